package net.DordeZa.Th3Br1x.RamigorJail;

import java.util.EnumMap;
import java.util.Map;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Holds the plugin's configuration files; every class asking for one gets the same object.
 */
public class RJConfig {

	public enum ConfigFile {
		CONFIG, JAILS, PLAYERS, MESSAGECONFIG
	}

	/**
	 * Static, so every caller shares one object per file; getConfig returns null before
	 * loadConfigs has run.
	 */
	private static final Map<ConfigFile, FileConfiguration> configs = new EnumMap<ConfigFile, FileConfiguration>(ConfigFile.class);

	/**
	 * Reads the files of the data folder; config.yml is the plugin's own, so saveConfig() writes it.
	 */
	public static void loadConfigs() {
		RamigorJail plugin = JavaPlugin.getPlugin(RamigorJail.class);
		configs.put(ConfigFile.CONFIG, plugin.getConfig());
		// Each call builds a new RJMsgConfig, so every file is read afresh here.
		configs.put(ConfigFile.JAILS, new RJMsgConfig(plugin, "Jails.yml").getConfig());
		configs.put(ConfigFile.PLAYERS, new RJMsgConfig(plugin, "Players.yml").getConfig());
		configs.put(ConfigFile.MESSAGECONFIG, new RJMsgConfig(plugin, "MessageConfig.yml").getConfig());
	}

	public static FileConfiguration getConfig(ConfigFile file) {
		return configs.get(file);
	}
}

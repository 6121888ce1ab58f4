package net.DordeZa.Th3Br1x.RamigorJail;

import java.io.File;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * A configuration file of the data folder other than config.yml
 */
public class RJMsgConfig {

	private RamigorJail plugin;
	private String fileName;
	private File configFile;
	private FileConfiguration config;

	/**
	 * The constructor only builds the path inside the data folder.
	 */
	public RJMsgConfig(RamigorJail plugin, String fileName) {
		this.plugin = plugin;
		this.fileName = fileName;
		this.configFile = new File(plugin.getDataFolder(), fileName);
	}

	/**
	 * Reads the file on first use
	 * @return the configuration
	 */
	public FileConfiguration getConfig() {
		if (config == null) {
			reloadConfig();
		}
		return config;
	}

	public void reloadConfig() {
		// This replaces the held object; anyone keeping the old one still sees the old values.
		config = YamlConfiguration.loadConfiguration(configFile);
	}

	/**
	 * Copies the file of that name out of the jar when the data folder has none
	 */
	public void saveDefaultConfig() {
		if (!configFile.exists()) {
			// false keeps an existing file from being overwritten.
			plugin.saveResource(fileName, false);
		}
	}
}

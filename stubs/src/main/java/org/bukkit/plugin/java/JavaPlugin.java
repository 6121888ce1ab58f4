// Stand-in (stubs/) for the host's JavaPlugin: the data folder, config.yml (with the jar's config.yml as
// its defaults), the jar's resources, commands and the server.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin {

	private static final Map<Class<?>, JavaPlugin> plugins = new HashMap<>();

	private Server server;
	private PluginDescriptionFile description;
	private File dataFolder;
	private FileConfiguration config;

	/** The server's call, before onEnable(). */
	public final void init(Server server, PluginDescriptionFile description, File dataFolder) {
		this.server = server;
		this.description = description;
		this.dataFolder = dataFolder;
		plugins.put(getClass(), this);
	}

	/**
	 * A class that never went through init gives null here, whereas the host throws instead of
	 * returning nothing.
	 */
	public static <T extends JavaPlugin> T getPlugin(Class<T> type) {
		return type.cast(plugins.get(type));
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public Server getServer() {
		return server;
	}

	public PluginDescriptionFile getDescription() {
		return description;
	}

	public File getDataFolder() {
		return dataFolder;
	}

	public PluginCommand getCommand(String name) {
		return server.getPluginCommand(name);
	}

	public FileConfiguration getConfig() {
		if (config == null) {
			reloadConfig();
		}
		return config;
	}

	/** A new configuration read from disk. */
	public void reloadConfig() {
		config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
		InputStream defaults = getResource("config.yml");
		if (defaults != null) {
			config.setDefaults(YamlConfiguration.loadConfiguration(new InputStreamReader(defaults, StandardCharsets.UTF_8)));
		}
	}

	public void saveConfig() {
		try {
			getConfig().save(new File(dataFolder, "config.yml"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public InputStream getResource(String name) {
		return getClass().getClassLoader().getResourceAsStream(name);
	}

	/** Copies a resource of the jar into the data folder; an existing file stays unless replace. */
	public void saveResource(String name, boolean replace) {
		File out = new File(dataFolder, name);
		// An existing file returns here before the resource is looked up, so a missing resource
		// goes unnoticed; the host checks the resource first and logs a warning when it keeps a
		// file.
		if (out.exists() && !replace) {
			return;
		}
		try (InputStream in = getResource(name)) {
			if (in == null) {
				throw new IllegalArgumentException("no resource " + name + " in the jar");
			}
			out.getParentFile().mkdirs();
			Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}

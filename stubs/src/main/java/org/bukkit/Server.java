// Stand-in (stubs/) for the host server: worlds, players, the plug-in's commands and events, driven by
// standin.Console. The plug-in's data folder is plugins/<name>/ under the server's folder.
package org.bukkit;

import java.io.File;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {

	/** The console as a command sender: what it receives is printed as "[console] text". */
	public final CommandSender console = new CommandSender() {
		@Override
		public void sendMessage(String text) {
			System.out.println("[console] " + ChatColor.stripColor(text));
		}
	};

	private final File folder;
	private final Map<String, World> worlds = new HashMap<>();
	private final Map<String, Player> known = new HashMap<>();
	private final Map<String, Player> online = new HashMap<>();
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private JavaPlugin plugin;

	public Server(File folder) {
		this.folder = folder;
		createWorld("world");
	}

	/**
	 * Reads plugin.yml through the loader, makes the plug-in's commands, and enables its main class.
	 */
	public JavaPlugin load(ClassLoader loader) throws Exception {
		Map<String, Object> yml;
		try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
			if (in == null) {
				throw new IllegalArgumentException("no plugin.yml");
			}
			yml = new Yaml().load(in);
		}
		PluginDescriptionFile description = new PluginDescriptionFile(yml);
		Object declared = yml.get("commands");
		if (declared instanceof Map) {
			for (Map.Entry<?, ?> entry : ((Map<?, ?>) declared).entrySet()) {
				Object usage = entry.getValue() instanceof Map ? ((Map<?, ?>) entry.getValue()).get("usage") : null;
				String name = entry.getKey().toString();
				commands.put(name.toLowerCase(), new PluginCommand(name, usage == null ? "/" + name : usage.toString()));
			}
		}
		plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).getDeclaredConstructor().newInstance();
		plugin.init(this, description, new File(folder, "plugins/" + description.getName()));
		plugin.onEnable();
		return plugin;
	}

	public void disable() {
		plugin.onDisable();
		scheduler.cancelTasks(plugin);
	}

	public World getWorld(String name) {
		return worlds.get(name);
	}

	public World createWorld(String name) {
		return worlds.computeIfAbsent(name, World::new);
	}

	/** An online player, the name matched without case; null when none. */
	public Player getPlayer(String name) {
		// This matches exact names only; Bukkit's getPlayer also matches a name's start.
		return online.get(name.toLowerCase());
	}

	public PluginCommand getPluginCommand(String name) {
		return commands.get(name.toLowerCase());
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public void broadcastMessage(String text) {
		for (Player player : online.values()) {
			player.sendMessage(text);
		}
		console.sendMessage(text);
	}

	/** NAME comes online where they last were (new players at 0 64 0 in "world"). */
	public Player join(String name, boolean op) {
		Player player = known.computeIfAbsent(name.toLowerCase(), key -> new Player(name, new Location(getWorld("world"), 0, 64, 0)));
		player.setOp(op);
		online.put(name.toLowerCase(), player);
		pluginManager.callEvent(new PlayerJoinEvent(player));
		return player;
	}

	public void quit(String name) {
		// No PlayerQuitEvent is fired here, unlike Bukkit.
		online.remove(name.toLowerCase());
	}

	/**
	 * Runs a command line (without its slash) for the sender: false from the executor sends the usage
	 * line; an exception is printed and the sender told of an internal error.
	 */
	public void dispatch(CommandSender sender, String line) {
		String[] words = line.trim().split("\\s+");
		// Aliases and plugin.yml permissions are ignored here; Bukkit honours both before the
		// executor runs.
		PluginCommand command = getPluginCommand(words[0]);
		if (command == null) {
			sender.sendMessage("Unknown command.");
			return;
		}
		try {
			if (!command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length))) {
				// The usage is sent as is; Bukkit first replaces <command> with the label.
				sender.sendMessage(command.getUsage());
			}
		} catch (RuntimeException e) {
			System.out.println("[server] /" + words[0] + " failed: " + e);
			sender.sendMessage("An internal error occurred while attempting to perform this command");
		}
	}
}

/*
 * Plugin entry point. On enable it sets config.yml defaults, creates and loads the message file,
 * has RJConfig load the shared configs, caches them, builds the player listener and binds six
 * command executors. On disable it writes the four cached configs back to their files in the data
 * folder.
 */
package net.DordeZa.Th3Br1x.RamigorJail;

import java.io.File;
import java.io.IOException;

import net.DordeZa.Th3Br1x.RamigorJail.Commands.CellCommand;
import net.DordeZa.Th3Br1x.RamigorJail.Commands.JailCommand;
import net.DordeZa.Th3Br1x.RamigorJail.Commands.JailworkerCommand;
import net.DordeZa.Th3Br1x.RamigorJail.Commands.RJCommand;
import net.DordeZa.Th3Br1x.RamigorJail.Commands.UnjailCommand;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * RamigorJail-class
 * 
 * This will be run by bukkit and is basically the most important file here :-)
 * It handles onEnable and onDisable
 */
public class RamigorJail extends JavaPlugin {

	public static Permission perms = null;

	File configFile;
	File playerFile;
	File jailsFile;
	File messageFile;
	
	FileConfiguration config;
	FileConfiguration jails;
	FileConfiguration players;
	FileConfiguration messages;
	
	private RJPlayerListener RJPL;
	private RJMsgConfig MessageConfig;

	@Override
	public void onEnable() {
		// The paths are set first because onDisable saves the cached configs to these same files.
		this.configFile = new File(getDataFolder(), "config.yml");
		this.playerFile = new File(getDataFolder(), "Players.yml");
		this.jailsFile = new File(getDataFolder(), "Jails.yml");
		this.messageFile = new File(getDataFolder(), "MessageConfig.yml");

		RJFunctions.writeConsole("Plugin Enabled!");
		//Configs etc..
		this.loadConfig();
		// registerMessageConfig must run before loadCustomConfig, which calls methods on the
		// RJMsgConfig it creates. In the other order, MessageConfig would still be null.
		this.registerMessageConfig();
		this.loadCustomConfig();
		RJConfig.loadConfigs();
		
		// These are cached so that onDisable can save each one to its matching file.
		jails = RJConfig.getConfig(RJConfig.ConfigFile.JAILS);
		players = RJConfig.getConfig(RJConfig.ConfigFile.PLAYERS);
		config = RJConfig.getConfig(RJConfig.ConfigFile.CONFIG);
		messages = RJConfig.getConfig(RJConfig.ConfigFile.MESSAGECONFIG);

		registerEvent();
		//Commands
		getCommand("rj").setExecutor(new RJCmds(this));
		getCommand("p7jail").setExecutor(new RJCommand(this));
		getCommand("jail").setExecutor(new JailCommand(this));
		getCommand("unjail").setExecutor(new UnjailCommand(this));
		getCommand("cell").setExecutor(new CellCommand(this));
		getCommand("jailwork").setExecutor(new JailworkerCommand(this));
	}

	@Override
	public void onDisable() {
		try {
			// All the saves share one try block, so a failure on one file skips the files after
			// it.
			jails.save(jailsFile);
			players.save(playerFile);
			config.save(configFile);
			messages.save(messageFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
		RJFunctions.writeConsole("Plugin Disabled!");

	}

	public void loadCustomConfig() {
		MessageConfig.getConfig();
		MessageConfig.saveDefaultConfig();
	}
		
	public void registerMessageConfig() {
		MessageConfig = new RJMsgConfig(this, "MessageConfig.yml");
	}
	
	/**
	 * Creates a config-file
	 */
	private void loadConfig (){
		// addDefault with copyDefaults(true) writes only keys missing from config.yml, so existing
		// values such as DefaultJail survive a restart.
		getConfig().options().header("This is the RamigorJail Configuration");
		getConfig().addDefault("Player", "");
		getConfig().addDefault("Jail", "");
		getConfig().addDefault("DefaultJail", "");
		getConfig().addDefault("Wand", 280);
		
		getConfig().options().copyHeader(true);
		getConfig().options().copyDefaults(true);
		saveConfig();
	}

	private void registerEvent() {
		RJPL = new RJPlayerListener(this);
	}

}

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

	public void onEnable() {
		this.configFile = new File(getDataFolder(), "config.yml");
		this.playerFile = new File(getDataFolder(), "Players.yml");
		this.jailsFile = new File(getDataFolder(), "Jails.yml");
		this.messageFile = new File(getDataFolder(), "MessageConfig.yml");

		RJFunctions.writeConsole("Plugin Enabled!");

		RJConfig.loadConfigs();
		
		jails = RJConfig.getConfig(RJConfig.ConfigFile.JAILS);
		players = RJConfig.getConfig(RJConfig.ConfigFile.PLAYERS);
		config = RJConfig.getConfig(RJConfig.ConfigFile.CONFIG);
		messages = RJConfig.getConfig(RJConfig.ConfigFile.MESSAGECONFIG);

		registerEvent();
		getCommand("p7jail").setExecutor(new RJCommand(this));
		getCommand("jail").setExecutor(new JailCommand(this));
		getCommand("unjail").setExecutor(new UnjailCommand(this));
		getCommand("cell").setExecutor(new CellCommand(this));
		getCommand("jailwork").setExecutor(new JailworkerCommand(this));
	}

	public void onDisable() {
		try {
			jails.save(jailsFile);
			players.save(playerFile);
			config.save(configFile);
			messages.save(messageFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
		RJFunctions.writeConsole("Plugin Disabled!");

	}

	private void registerEvent() {
		RJPL = new RJPlayerListener(this);
	}

}

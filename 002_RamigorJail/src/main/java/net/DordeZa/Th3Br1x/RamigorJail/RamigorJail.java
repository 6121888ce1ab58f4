package net.DordeZa.Th3Br1x.RamigorJail;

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
	private RJPlayerListener RJPL;
	private RJMsgConfig MessageConfig;
	
	@Override
	public void onEnable(){
		RJFunctions.writeConsole("Plugin Enabled!");
		//Configs etc..
		this.loadConfig();
		this.registerMessageConfig();
		this.loadCustomConfig();
		this.registerEvent();
		//Commands
		getCommand("rj").setExecutor(new RJCmds(this));
		getCommand("jail").setExecutor(new RJCmds(this));
		getCommand("unjail").setExecutor(new RJCmds(this));
	}
	
	@Override
	public void onDisable(){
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
		getConfig().options().header("This is the RamigorJail Configuration");
		getConfig().addDefault("Player", "");
		getConfig().addDefault("Jail", "");
		getConfig().addDefault("DefaultJail", "");
		getConfig().addDefault("Wand", 280);
		
		getConfig().options().copyHeader(true);
		getConfig().options().copyDefaults(true);
		saveConfig();
	}
	
	private void registerEvent(){
		RJPL = new RJPlayerListener(this);
	}
}

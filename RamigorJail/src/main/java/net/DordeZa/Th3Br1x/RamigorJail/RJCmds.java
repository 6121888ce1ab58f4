/*
 * Handles the player commands /rj, /jail and /unjail, keeping jails, the release point and each
 * player's jailed state in the plugin's main config and reading every user-facing text from a
 * separate message file. onCommand picks a branch by command name and then by the first argument,
 * and the branches call the helper methods below to write or read config paths. Jails live under
 * "Jail.<name>.x/y/z/world", the release point under "Release.*", and player state under
 * "Player.<display name>.*". Every write is followed by saveConfig, so changes reach disk at once.
 * The message file must be loaded, which the constructor does, before any command runs.
 */
package net.DordeZa.Th3Br1x.RamigorJail;

import java.util.Set;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.permissions.Permission;

/**
 * RJCommands-class
 */
public class RJCmds implements CommandExecutor{
	
	/**
	 * Owning plugin; gives access to the main config, the server and the scheduler.
	 */
	private RamigorJail plugin;
	public static Permission perms = null;
	/**
	 * Holds the texts loaded from MessageConfig.yml; each reply looks up a key here such as
	 * "InvalidJail" or "JailCreated".
	 */
	private RJMsgConfig MessageConfig;
	
	public RJCmds(RamigorJail plugin){
		this.plugin = plugin;
		RamigorJail.perms = perms;
		// Must run here, because onCommand reads MessageConfig on nearly every path.
		registerMessageConfig();
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		// Console and other non-player senders are turned away with true, so Bukkit prints no
		// usage text; the casts and getLocation calls below need a Player.
		if(!(sender instanceof Player)) {
			System.out.println(RJFunctions.consolePrefix + "This command is only useable by a player!");
			return true;
		}
		Player cmdSender = (Player) sender;
		/** RamigorJail - General Commands **/
		if(cmd.getName().equalsIgnoreCase("rj")){
			if(args.length == 0) {
				//let's say hello
				cmdSender.sendMessage(ChatColor.GOLD+"RamigorJail "+ChatColor.LIGHT_PURPLE+"v"+plugin.getDescription().getVersion()+
						ChatColor.GOLD+" coded by ExampleDev from ExampleStudio.");
			} else if(args[0].equalsIgnoreCase("reload")){
				//we want to reload the config
				plugin.reloadConfig();
				// Both files are reloaded, so edited message texts take effect without a restart.
				this.MessageConfig.reloadConfig();
			} else {
				//unknown command
				return false;
			}
		} 
		/** RamigorJail - Jail Commands **/
		if(cmd.getName().equalsIgnoreCase("jail")){
			// Accepts one to three arguments: a subcommand or player, then a jail name, then an
			// optional number of minutes; returning false makes Bukkit show the usage.
			if(args.length == 0 || args.length >= 4) {
				//wrong amount of arguments
				return false;
			}
			// These three subcommands read args[1], so one argument alone would throw an index
			// error below.
			if(args.length == 1 && (args[0].equalsIgnoreCase("create") || args[0].equalsIgnoreCase("remove") || args[0].equalsIgnoreCase("default"))) {
				//the jail name is missing
				return false;
			}
			
			if(args[0].equalsIgnoreCase("create")) { // to create a jail
				if(cmdSender.hasPermission("rj.jail.create")) { // if sender has permission "rj.jail.create"
					// Any casing of "Release" is refused as a jail name.
					if(args[1].equalsIgnoreCase("Release")){
						RJFunctions.sendMessage(cmdSender, MessageConfig.getConfig().getString("InvalidJail"));
						return true;
					}
					// Only x, y, z and the world name are stored, so yaw and pitch are not kept.
					createJail(args[1], cmdSender.getLocation().getX(), cmdSender.getLocation().getY(), cmdSender.getLocation().getZ(), cmdSender.getWorld().getName());
					RJFunctions.sendMessage(cmdSender, MessageConfig.getConfig().getString("JailCreated"));
					return true;
				}
				cmdSender.sendMessage(ChatColor.RED + MessageConfig.getConfig().getString("MissingPerms"));
			} else if(args[0].equalsIgnoreCase("remove")) {
				if(cmdSender.hasPermission("rj.jail.remove")) {
					RJFunctions.sendMessage(cmdSender, MessageConfig.getConfig().getString("JailRemoved"));
					removeJail(args[1]);
				}
			} else if(args[0].equalsIgnoreCase("list")) {
				// With no "Jail" section, getConfigurationSection returns null and getKeys would
				// throw.
				if(plugin.getConfig().getConfigurationSection("Jail") == null) {
					RJFunctions.sendMessage(cmdSender, MessageConfig.getConfig().getString("NoJailExists"));
					return true;
				} else {
					Set<String> jailList = plugin.getConfig().getConfigurationSection("Jail").getKeys(false);
					if(jailList.isEmpty()) {
						RJFunctions.sendMessage(cmdSender, MessageConfig.getConfig().getString("NoJailExists"));
						return true;
					}
					// The substring drops the brackets of Set.toString, so "[a, b]" is shown as
					// "a, b".
					RJFunctions.sendMessage(cmdSender, "Existing jails: "+ChatColor.AQUA+jailList.toString().substring(1, jailList.toString().length()-1));
				}
			} else if(args[0].equalsIgnoreCase("default")) {
				if(!cmdSender.hasPermission("rj.jail.default")) {
					cmdSender.sendMessage(ChatColor.RED + MessageConfig.getConfig().getString("MissingPerms"));
					return true;
				}
				// The name is stored as given, without checking that such a jail exists.
				plugin.getConfig().set("DefaultJail", args[1]);
				plugin.getConfig().options().copyDefaults(true);
				plugin.saveConfig();
				RJFunctions.sendMessage(cmdSender, MessageConfig.getConfig().getString("DefaultJail"));
			} else if(cmdSender.hasPermission("rj.jail")) {
				// Any other first word is taken as a player name; with no jail name the configured
				// DefaultJail is used.
				if(args.length == 1) { //if just one argument, it must be a playername
					Player player = plugin.getServer().getPlayer(args[0]);
					if(player == null){ //error if player is not on
						RJFunctions.sendMessage(cmdSender, MessageConfig.getConfig().getString("PlayerNotOnline"));
						return true;
					}
					// Checks that the default jail still has a world entry before teleporting to
					// it.
					if(plugin.getConfig().getString("Jail."+plugin.getConfig().getString("DefaultJail")+".world") == null){ //no default jail
						RJFunctions.sendMessage(cmdSender, MessageConfig.getConfig().getString("InvalidJail"));
						return true;
					}
					//sending player to jail
					player.teleport(getJailLoc(plugin.getConfig().getString("DefaultJail")), PlayerTeleportEvent.TeleportCause.COMMAND);
					//Saving player as jailed
					plugin.getConfig().set("Player."+player.getDisplayName()+".jailed", true);
					// Player state is keyed by display name, so the same name must be used when
					// looking it up later.
					plugin.getConfig().set("Player."+player.getDisplayName()+".jailName", plugin.getConfig().getString("DefaultJail"));
					plugin.getConfig().options().copyDefaults(true);
					plugin.saveConfig();
					//broadcast to server
					plugin.getServer().broadcastMessage(RJFunctions.chatPrefix+ChatColor.GOLD+player.getDisplayName()+" "+ChatColor.YELLOW+MessageConfig.getConfig().getString("JailPlayerBroadcast"));
					//message to player
					RJFunctions.sendMessage(player, MessageConfig.getConfig().getString("JailPlayerMsg"));
					return true;
				}
				// The second argument must name an existing jail section; otherwise the
				// InvalidJail message is sent.
				if(plugin.getConfig().get("Jail."+args[1]) != null){
					// At most nine digits, so parseInt cannot overflow: 999,999,999 is below
					// Integer.MAX_VALUE.
					if(args.length >= 3 && !args[2].matches("\\d{1,9}")){ //time must be a number of minutes
						return false;
					}
					Player player = plugin.getServer().getPlayer(args[0]);
					if(player == null){ //error if player is not on
						RJFunctions.sendMessage(cmdSender, MessageConfig.getConfig().getString("PlayerNotOnline"));
						return true;
					}
					//sending player to jail
					player.teleport(getJailLoc(args[1]), PlayerTeleportEvent.TeleportCause.COMMAND);
					//Saving player as jailed
					plugin.getConfig().set("Player."+player.getDisplayName()+".jailed", true);
					plugin.getConfig().set("Player."+player.getDisplayName()+".jailName", args[1]);
					plugin.getConfig().options().copyDefaults(true);
					plugin.saveConfig();
					//broadcast to server
					plugin.getServer().broadcastMessage(RJFunctions.chatPrefix+ChatColor.GOLD+player.getDisplayName()+" "+ChatColor.YELLOW+MessageConfig.getConfig().getString("JailPlayerBroadcast"));
					//message to player
					RJFunctions.sendMessage(player, MessageConfig.getConfig().getString("JailPlayerMsg"));
					//convert minutes into milliseconds for time-command
					if(args.length >= 3){
						// Multiplying in a long avoids int overflow; for example 5 minutes gives
						// 300,000 ms, and 300,000 / 50 = 6,000 ticks for the scheduler.
						long time2jail = Integer.parseInt(args[2]);
						time2jail *= 60000;
						// The stored jail time is in milliseconds, not minutes.
						plugin.getConfig().set("Player."+player.getDisplayName()+".jailTime", time2jail);
						//the release runs on the server thread, in ticks of 50 milliseconds
						plugin.getServer().getScheduler().runTaskLater(plugin, new RJTaskRelease(player, plugin), time2jail / 50);
					}
					return true;
				}
				RJFunctions.sendMessage(cmdSender, MessageConfig.getConfig().getString("InvalidJail"));
			} else {
				cmdSender.sendMessage(ChatColor.RED + MessageConfig.getConfig().getString("MissingPerms"));
			}
		}
		/** RamigorJail - Unjail Commands **/
		if(cmd.getName().equalsIgnoreCase("unjail")){
			// /unjail takes exactly one argument: create, remove or a player name.
			if(args.length == 0 ||args.length >= 2){
				return false;
			} else if(args.length == 1){
				if(args[0].equalsIgnoreCase("create")) {
					if(cmdSender.hasPermission("rj.unjail.create")) {
						// Uses the sender's current position as the single release point,
						// replacing any earlier one.
						createReleasePoint(cmdSender.getLocation().getX(), cmdSender.getLocation().getY(), cmdSender.getLocation().getZ(), cmdSender.getWorld().getName());
						RJFunctions.sendMessage(cmdSender, "");
					}
				} else if(args[0].equalsIgnoreCase("remove")) {
					if(cmdSender.hasPermission("rj.unjail.remove")) {
						removeReleasePoint();
						RJFunctions.sendMessage(cmdSender, "Release Point removed. Please make sure, you create another one with "+ChatColor.GREEN+ChatColor.BOLD+"/unjail create");
						RJFunctions.sendMessage(cmdSender, "Otherwise the jailed Players cannot be released!");
					}
				} else if(cmdSender.hasPermission("rj.unjail")) {
					Player player = plugin.getServer().getPlayer(args[0]);
					if(player == null) {
						RJFunctions.sendMessage(cmdSender, MessageConfig.getConfig().getString("PlayerNotOnline"));
						return true;
					}
					// getReleaseLoc would pass a null world name to getWorld without this check.
					if(plugin.getConfig().getString("Release.world") == null) { //no release point
						RJFunctions.sendMessage(cmdSender, MessageConfig.getConfig().getString("NoReleasePoint"));
						return true;
					}
					//Teleport player
					player.teleport(getReleaseLoc(), PlayerTeleportEvent.TeleportCause.COMMAND);
					//set Player no longer as jailed
					plugin.getConfig().set("Player."+player.getDisplayName()+".jailed", false);
					// An empty jailName, not null, is written, so the key stays present in the
					// file.
					plugin.getConfig().set("Player."+player.getDisplayName()+".jailName", "");
					plugin.getConfig().options().copyDefaults(true);
					plugin.saveConfig();
					//Send message to player
					RJFunctions.sendMessage(player, MessageConfig.getConfig().getString("UnjailPlayerMsg"));
					//Broadcast message
					plugin.getServer().broadcastMessage(RJFunctions.chatPrefix+ChatColor.GOLD+cmdSender.getDisplayName()+ChatColor.YELLOW+" released "+ChatColor.LIGHT_PURPLE+player.getDisplayName()+ChatColor.YELLOW+" from the jail!");
				}
			}
		}
		// Branches that do not return early end here with true, so no usage text is shown after
		// their own messages.
		return true;
	}
	
	/**
	 * Saves a jail at the given coordinates, overwriting any jail of the same name.
	 */
	public void createJail(String jailName, double x, double y, double z, String worldName) {
		// getString gives null for a missing key, so only an existing empty DefaultJail, as left
		// by removeJail, makes this new jail the default.
		if("".equals(plugin.getConfig().getString("DefaultJail"))){
			plugin.getConfig().set("DefaultJail", jailName);
			plugin.getConfig().options().copyDefaults(true);
			plugin.saveConfig();
		}
		plugin.getConfig().set("Jail."+jailName+".x", x);
		plugin.getConfig().set("Jail."+jailName+".y", y);
		plugin.getConfig().set("Jail."+jailName+".z", z);
		plugin.getConfig().set("Jail."+jailName+".world", worldName);
		// copyDefaults(true) copies default values into the config before saving, so they are
		// written to the file too.
		plugin.getConfig().options().copyDefaults(true);
		plugin.saveConfig();
	}
	
	public void createReleasePoint(double x, double y, double z, String worldName) {
		plugin.getConfig().set("Release.x", x);
		plugin.getConfig().set("Release.y", y);
		plugin.getConfig().set("Release.z", z);
		plugin.getConfig().set("Release.world", worldName);
		plugin.getConfig().options().copyDefaults(true);
		plugin.saveConfig();
	}
	
	/**
	 * Deleting the default jail clears DefaultJail to an empty string, so the next createJail call
	 * becomes the new default.
	 */
	public void removeJail(String jailName) {
		if(jailName.equals(plugin.getConfig().getString("DefaultJail"))) {
			plugin.getConfig().set("DefaultJail", "");
		}
		plugin.getConfig().set("Jail."+jailName+".x", null);
		plugin.getConfig().set("Jail."+jailName+".y", null);
		plugin.getConfig().set("Jail."+jailName+".z", null);
		plugin.getConfig().set("Jail."+jailName+".world", null);
		// Setting the parent path to null removes the now-empty section, so the name no longer
		// appears in /jail list.
		plugin.getConfig().set("Jail."+jailName, null);
		plugin.getConfig().options().copyDefaults(true);
		plugin.saveConfig();
	}
	
	public void removeReleasePoint() {
		plugin.getConfig().set("Release.x", null);
		plugin.getConfig().set("Release.y", null);
		plugin.getConfig().set("Release.z", null);
		plugin.getConfig().set("Release.world", null);
		plugin.getConfig().set("Release", null);
		plugin.getConfig().options().copyDefaults(true);
		plugin.saveConfig();
	}
	
	/**
	 * Builds a Location from stored values; getDouble yields 0 for a missing coordinate, and
	 * getWorld gives null for an unknown world name.
	 */
	public Location getJailLoc(String jailName){
		World world = plugin.getServer().getWorld(plugin.getConfig().getString("Jail."+jailName+".world"));
		return new Location(world, plugin.getConfig().getDouble("Jail."+jailName+".x"),plugin.getConfig().getDouble("Jail."+jailName+".y"),plugin.getConfig().getDouble("Jail."+jailName+".z"));
	}
	public Location getReleaseLoc(){
		World releaseWorld = plugin.getServer().getWorld(plugin.getConfig().getString("Release.world"));
		return new Location(releaseWorld, plugin.getConfig().getDouble("Release.x"),plugin.getConfig().getDouble("Release.y"),plugin.getConfig().getDouble("Release.z"));
	}
	
	/**
	 * Creates the message config wrapper for MessageConfig.yml.
	 */
	public void registerMessageConfig() {
		MessageConfig = new RJMsgConfig(plugin, "MessageConfig.yml");
	}
}

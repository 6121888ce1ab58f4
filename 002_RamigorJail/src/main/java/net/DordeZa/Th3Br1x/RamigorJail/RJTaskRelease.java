package net.DordeZa.Th3Br1x.RamigorJail;

import java.util.TimerTask;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerTeleportEvent;

/**
 * TimerTask class which will be used to release a jailed Player after a certain time
 */
public class RJTaskRelease extends TimerTask {
	
	private RamigorJail plugin;
	Player player;
	private RJMsgConfig MessageConfig;
	
	/**
	 * Constructor
	 * @param player - The player which has to be released
	 * @param plugin - The Plugin itself
	 */
	public RJTaskRelease(Player player, RamigorJail plugin) {
		this.player = player;
		this.plugin = plugin;
		registerMessageConfig();
	}
	
	@Override
	public void run() {
		player.teleport(getReleaseLoc(), PlayerTeleportEvent.TeleportCause.COMMAND);
		plugin.getConfig().set("Player."+player.getDisplayName()+".jailed", false);
		plugin.getConfig().set("Player."+player.getDisplayName()+".jailName", "");
		plugin.getConfig().set("Player."+player.getDisplayName()+".jailTime", "");
		plugin.getConfig().options().copyDefaults(true);
		plugin.saveConfig();
		RJFunctions.sendMessage(player, MessageConfig.getConfig().getString("UnJailPlayerMsg"));
		plugin.getServer().broadcastMessage(RJFunctions.chatPrefix+ChatColor.LIGHT_PURPLE+player.getDisplayName()+ChatColor.YELLOW+MessageConfig.getConfig().getString("TimedReleaseBroadcast"));
	}
	
	/**
	 * Tries to get the Release Location
	 * @return releaseLocation
	 */
	public Location getReleaseLoc(){
		World releaseWorld = plugin.getServer().getWorld(plugin.getConfig().getString("Release.world"));
		Location releaseLocation = new Location(releaseWorld, plugin.getConfig().getDouble("Release.x"),plugin.getConfig().getDouble("Release.y"),plugin.getConfig().getDouble("Release.z"));

		return releaseLocation;
	}
	
	public void registerMessageConfig() {
		MessageConfig = new RJMsgConfig(plugin, "MessageConfig.yml");
	}
}

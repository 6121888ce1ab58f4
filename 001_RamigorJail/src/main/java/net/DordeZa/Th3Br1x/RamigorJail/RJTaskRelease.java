package net.DordeZa.Th3Br1x.RamigorJail;

import java.util.TimerTask;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerTeleportEvent;

/**
 * TimerTask class which will be used to release a jailed Player after a certain time
 */
public class RJTaskRelease extends TimerTask {

	private RamigorJail plugin;
	private Player player;
	private FileConfiguration Jails;
	private FileConfiguration MessageConfig;
	private FileConfiguration Players;
	private String jail;
	
	/**
	 * Constructor
	 * @param player - The player which has to be released
	 * @param plugin - The Plugin itself
	 */
	public RJTaskRelease(Player player, RamigorJail plugin) {
		this(player, plugin, RJConfig.getConfig(RJConfig.ConfigFile.PLAYERS).getString(player.getDisplayName() + ".jailName"));
	}
	
	public RJTaskRelease(Player player, RamigorJail plugin, String jailName) {
		this.player = player;
		this.plugin = plugin;
		this.jail = jailName;
		MessageConfig = RJConfig.getConfig(RJConfig.ConfigFile.MESSAGECONFIG);
		Jails = RJConfig.getConfig(RJConfig.ConfigFile.JAILS);
		Players = RJConfig.getConfig(RJConfig.ConfigFile.PLAYERS);
	}
	
	@Override
	public void run() {
		if (Players.getBoolean(player.getDisplayName() + ".jailed")) {
			player.teleport(getReleaseLoc(jail), PlayerTeleportEvent.TeleportCause.COMMAND);
			Players.set(player.getDisplayName() + ".jailed", false);
			Players.set(player.getDisplayName() + ".jailName", "");
			Players.options().copyDefaults(true);
			plugin.saveConfig();
			RJFunctions.sendMessage(player, MessageConfig.getString("UnjailPlayerMsg"));
			plugin.getServer().broadcastMessage(RJFunctions.chatPrefix + ChatColor.LIGHT_PURPLE 
					+ ChatColor.YELLOW + MessageConfig.getString("TimedReleaseBroadcast").replace("%player", player.getDisplayName()));
		} else {
			cancel();
		}
	}	
	
	/**
	 * Tries to get the Release Location
	 * @return releaseLocation
	 */
	public Location getReleaseLoc(String jailName) {
		World releaseWorld = plugin.getServer().getWorld((Jails.getString("Jail." + jailName + ".release.world")));
		Location releaseLocation = new Location(releaseWorld, Jails.getDouble("Jail." + jailName + ".release.x"), Jails.getDouble("Jail." + jailName + ".release.y"), Jails.getDouble("Jail." + jailName + ".release.z"));
		return releaseLocation;
	}

}

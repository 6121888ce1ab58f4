/*
 * Runs once after a delay to let a jailed player out. If Players.yml still marks them jailed, it
 * teleports them to the jail's release point and passes the cell chest to Cell.getChestInventory
 * before clearing that chest. It then marks the cell empty in Jails.yml and resets the player's
 * jailed flag and jail name. Both files are saved, and the player and the server get the
 * configured messages. The jail name is fixed when the task is built, either passed in or read
 * from Players.yml by display name.
 */
package net.DordeZa.Th3Br1x.RamigorJail;

import java.io.File;
import java.io.IOException;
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
		// The jail name is read at construction, so later edits to the player's entry do not
		// change which jail this task releases from.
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
		// The flag is checked when the task runs, so a player released before the delay ends is
		// neither moved nor changed.
		if (Players.getBoolean(player.getDisplayName() + ".jailed")) {
			player.teleport(getReleaseLoc(jail), PlayerTeleportEvent.TeleportCause.COMMAND);
			// As on /unjail, the cell's chest gives the items back and the cell is free again
			Cell cell = new Cell(plugin);
			// cellNumber and jailTime stay in Players.yml after release. Only jailed and jailName
			// are reset.
			int cellNumber = Players.getInt(player.getDisplayName() + ".cellNumber");
			// Without a chest for that cell, the item step is skipped, but the cell is still
			// freed.
			if (cell.getChest(jail, cellNumber) != null) {
				cell.getChestInventory(player, cell.getChest(jail, cellNumber));
				cell.getChest(jail, cellNumber).getInventory().clear();
			}
			Jails.set("Jail." + jail + ".cells.cell" + cellNumber + ".isEmpty", true);
			Players.set(player.getDisplayName() + ".jailed", false);
			Players.set(player.getDisplayName() + ".jailName", "");
			Players.options().copyDefaults(true);
			try {
				Jails.save(new File(plugin.getDataFolder(), "Jails.yml"));
				Players.save(new File(plugin.getDataFolder(), "Players.yml"));
			} catch (IOException e) {
				e.printStackTrace();
			}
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
		// Reads Jail.<name>.release.world, x, y and z from Jails.yml. Missing coordinates come
		// back from getDouble as 0.0.
		World releaseWorld = plugin.getServer().getWorld(Jails.getString("Jail." + jailName + ".release.world"));
		return new Location(releaseWorld, Jails.getDouble("Jail." + jailName + ".release.x"), Jails.getDouble("Jail." + jailName + ".release.y"), Jails.getDouble("Jail." + jailName + ".release.z"));
	}

}

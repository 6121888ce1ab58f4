package net.DordeZa.Th3Br1x.RamigorJail;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Player-Event Listener-class
 * 
 * Contains Events for Player-Classes
 */
public class RJPlayerListener implements Listener {
	
	private RamigorJail RJail;
	private RJMsgConfig MessageConfig;
	
	/**
	 * Constructor, registers this listener with the plugin
	 * @param RJail - reference to the plugin
	 */
	public RJPlayerListener(RamigorJail RJail){
		this.RJail = RJail;
		RJail.getServer().getPluginManager().registerEvents(this, RJail);
		registerMessageConfig();
	}
	
	/**
	 * Jail Players correctly (If logged out and logs in again)
	 * @param evt - PlayerJoinEvent
	 */
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent evt){
		Player joinPlayer = evt.getPlayer();
		if(RJail.getConfig().get("Player."+joinPlayer.getDisplayName()+".jailed") == null){
			RJail.getConfig().set("Player."+joinPlayer.getDisplayName()+".jailName", "");
			RJail.getConfig().set("Player."+joinPlayer.getDisplayName()+".jailed", false);
			RJail.getConfig().options().copyDefaults(true);
			RJail.saveConfig();
			RJFunctions.writeConsole("Added Jail-Entry for: "+joinPlayer.getDisplayName());
		}else if(isPlayerJailed(joinPlayer.getDisplayName())){
			joinPlayer.teleport(this.getJailLoc(RJail.getConfig().getString("Player."+joinPlayer.getDisplayName()+".jailName")), PlayerTeleportEvent.TeleportCause.PLUGIN);
		}
	}
	
	/**
	 * Will be triggered, if a block is broken
	 * @param evt - BlockBreakEvent
	 */
	@EventHandler
	public void onBlockBreak(BlockBreakEvent evt) {
		if(!evt.getPlayer().hasPermission("rj.jail.break")){
			if(RJail.getConfig().getBoolean("Player."+evt.getPlayer().getDisplayName()+".jailed")){
				evt.setCancelled(true);
				RJFunctions.sendMessage(evt.getPlayer(), ChatColor.RED+"Prisoner, any attempt of breaking-out is pointless!");
			}
		}
	}
	
	/**
	 * Will be triggered, if a Player places a block
	 * @param evt - BlockPlaceEvent
	 */
	@EventHandler
	public void onBlockBreak(BlockPlaceEvent evt) {
		if(!evt.getPlayer().hasPermission("rj.jail.place")){
			if(RJail.getConfig().getBoolean("Player."+evt.getPlayer().getDisplayName()+".jailed")){
				evt.setCancelled(true);
				RJFunctions.sendMessage(evt.getPlayer(), ChatColor.RED+"Prisoner, you're not allowed to place blocks!");
				Player player = evt.getPlayer();
				player.updateInventory();
			}
		}
	}
	
	/**
	 * Jails Players by right-clicking them with the configured wand item in hand
	 * @param evt - PlayerInteractEntityEvent
	 */
	@EventHandler
	public void onRightClick(PlayerInteractEntityEvent evt){
		ItemStack stick = new ItemStack(RJail.getConfig().getInt("Wand"));
		if(evt.getPlayer().getItemInHand().isSimilar(stick)){
			if(!evt.getPlayer().hasPermission("rj.jail")){
				return;
			}
			if(!(evt.getRightClicked() instanceof Player)){
				return;
			}
			Player player = (Player) evt.getRightClicked();
			//sending player to jail
			player.teleport(getJailLoc(RJail.getConfig().getString("DefaultJail")), PlayerTeleportEvent.TeleportCause.COMMAND);
			//Saving player as jailed
			RJail.getConfig().set("Player."+player.getDisplayName()+".jailed", true);
			RJail.getConfig().set("Player."+player.getDisplayName()+".jailName", RJail.getConfig().getString("DefaultJail"));
			RJail.getConfig().options().copyDefaults(true);
			RJail.saveConfig();
			//broadcast to server
			RJail.getServer().broadcastMessage(RJFunctions.chatPrefix+ChatColor.GOLD+player.getDisplayName()+" "+ChatColor.YELLOW+MessageConfig.getConfig().getString("JailPlayerBroadcast"));
			//message to player
			RJFunctions.sendMessage(player, MessageConfig.getConfig().getString("JailPlayerMsg"));
		}
	}
	
	/**
	 * Gives a boolean value whether a Player is jailed or not
	 * @param player - String: The name of the Player
	 * @return boolean value, whether the Player is jailed or not
	 */
	private boolean isPlayerJailed(String player) {
		return RJail.getConfig().getBoolean("Player."+player+".jailed");
	}
	
	
	/**
	 * Builds the location of a jail from its name
	 * @param jailName - Name of the Jail you are trying to get
	 * @return location of the jail
	 */
	public Location getJailLoc(String jailName){
		World world = RJail.getServer().getWorld(RJail.getConfig().getString("Jail."+jailName+".world"));
		Location jailLocation = new Location(world, RJail.getConfig().getDouble("Jail."+jailName+".x"),RJail.getConfig().getDouble("Jail."+jailName+".y"),RJail.getConfig().getDouble("Jail."+jailName+".z"));

		return jailLocation;
	}
	
	public void registerMessageConfig() {
		MessageConfig = new RJMsgConfig(RJail, "MessageConfig.yml");
	}
	
}

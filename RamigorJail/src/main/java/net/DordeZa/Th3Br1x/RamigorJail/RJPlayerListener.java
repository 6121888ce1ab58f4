package net.DordeZa.Th3Br1x.RamigorJail;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Player-Event Listener-class
 * 
 * Contains Events for Player-Classes
 * 
 * Player entries are keyed by display name, so a name change loses the player's jail record.
 */
public class RJPlayerListener implements Listener{
	
	//File and File Configurations
	private File PlayerConfig;
	private FileConfiguration config, Jails, Players, MessageConfig;
	
	//Other classes
	private RamigorJail RJail;
	
	/**
	 * Constructor, registers this listener with the plugin
	 * 
	 * Registers itself, so constructing it twice would fire every handler twice.
	 * @param plugin - reference to the plugin
	 */
	public RJPlayerListener(RamigorJail plugin) {
		RJail = plugin;
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
		config = RJConfig.getConfig(RJConfig.ConfigFile.CONFIG);
		Jails = RJConfig.getConfig(RJConfig.ConfigFile.JAILS);
		Players = RJConfig.getConfig(RJConfig.ConfigFile.PLAYERS);
		MessageConfig = RJConfig.getConfig(RJConfig.ConfigFile.MESSAGECONFIG);
		PlayerConfig = new File(plugin.getDataFolder(),"Players.yml");
	}
	
	/**
	 * Jail Players correctly (If logged out and logs in again)
	 * @param evt - PlayerJoinEvent
	 */
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent evt){
		Player joinPlayer = evt.getPlayer();
		
		//If the player doesn't exist in the config, set him as not jailed
		if(Players.get(joinPlayer.getDisplayName() + ".jailed") == null){
			Players.set(joinPlayer.getDisplayName() + ".jailName", "");
			Players.set(joinPlayer.getDisplayName() + ".jailed", false);
			Players.options().copyDefaults(true);
			
			//Save changes back to the configuration file
			try {
				RJConfig.getConfig(RJConfig.ConfigFile.PLAYERS).save(PlayerConfig);
			}  catch (IOException e) {
				e.printStackTrace();
			}
			
			RJFunctions.writeConsole("Added Jail-Entry for: " + joinPlayer.getDisplayName());
		}else{
			if(isPlayerJailed(joinPlayer.getDisplayName())){	 
				// A stored jail time starts a release timer; 0 means no time limit, so the player
				// is only sent back to the jail.
				if(Players.getInt(joinPlayer.getDisplayName() + ".jailTime") != 0){
					// The release runs on the server thread; the stored value is in milliseconds, the
					// delay in server ticks of 50 ms.
					RJail.getServer().getScheduler().runTaskLater(RJail, new RJTaskRelease(joinPlayer, RJail, Players.getString(joinPlayer.getDisplayName() + ".jailName")), Players.getInt(joinPlayer.getDisplayName() + ".jailTime") / 50);
				}else{
					joinPlayer.teleport(getJailLoc(Players.getString(joinPlayer.getDisplayName() + ".jailName")),PlayerTeleportEvent.TeleportCause.PLUGIN);
				}
			}
		}
	}
	
	/**
	 * Will be triggered, if a block is broken
	 * @param evt - BlockBreakEvent
	 */
	@EventHandler
	public void onBlockBreak(BlockBreakEvent evt){
		// Only jailed players without the bypass permission are stopped.
		if(!evt.getPlayer().hasPermission("rj.jail.break") && Players.getBoolean(evt.getPlayer().getDisplayName() + ".jailed")){
			evt.setCancelled(true);
			RJFunctions.sendMessage(evt.getPlayer(),ChatColor.RED + "Prisoner, any attempt of breaking-out is pointless!");
		}
	}
	
	/**
	 * Will be triggered, if a Player places a block
	 * @param evt - BlockPlaceEvent
	 */
	@EventHandler
	public void onBlockPlace(BlockPlaceEvent evt){
		if(!evt.getPlayer().hasPermission("rj.jail.place") && Players.getBoolean(evt.getPlayer().getDisplayName() + ".jailed")){
			evt.setCancelled(true);
			RJFunctions.sendMessage(evt.getPlayer(),ChatColor.RED + "Prisoner, you're not allowed to place blocks!");
			// Resends the inventory so the cancelled placement does not leave the client showing a
			// missing item.
			evt.getPlayer().updateInventory();
		}
	}
	
	/**
	 * Jails Players by right-clicking them with the configured wand item in hand
	 * @param evt - PlayerInteractEntityEvent
	 */
	@EventHandler
	public void onRightClick(PlayerInteractEntityEvent evt){
		
		// The wand is rebuilt from config on each click, so a config change is matched at once;
		// isSimilar compares type, name and lore, not stack size.
		ItemStack wand = new ItemStack(config.getInt("Wand"));
		
		ItemMeta wandMeta = wand.getItemMeta();
		
		List<String> lore = config.getStringList("WandLore");
		
		wandMeta.setDisplayName(ChatColor.YELLOW + "" + ChatColor.BOLD + ChatColor.UNDERLINE + config.getString("WandDisplayName"));
		wandMeta.setLore(lore);
		wand.setItemMeta(wandMeta);
		
		if(evt.getPlayer().hasPermission("rj.wand.use")){
			if(evt.getPlayer().getItemInHand().isSimilar(wand) && evt.getRightClicked() instanceof Player){
				Player player = (Player)evt.getRightClicked();
				// Jails into the current default jail; if DefaultJail is empty the location is
				// built from missing keys.
				player.teleport(getJailLoc(config.getString("DefaultJail")),PlayerTeleportEvent.TeleportCause.COMMAND);
				Players.set(player.getDisplayName() + ".jailed", true);
				Players.set(player.getDisplayName() + ".jailName", config.getString("DefaultJail"));
				Players.options().copyDefaults(true);
				
				//Save changes back to the configuration file
				try {
					RJConfig.getConfig(RJConfig.ConfigFile.PLAYERS).save(PlayerConfig);
				}  catch (IOException e) {
					e.printStackTrace();
				}
				RJail.getServer().broadcastMessage(RJFunctions.chatPrefix + ChatColor.GOLD + player.getDisplayName() + " " + ChatColor.YELLOW + MessageConfig.getString("JailPlayerBroadcast"));
				RJFunctions.sendMessage(player, MessageConfig.getString("JailPlayerMsg"));
			}
		}
		else{
			// Players lacking the wand permission get this message on every entity right-click,
			// wand or not.
			evt.getPlayer().sendMessage(MessageConfig.getString("MissingPerms"));
		}
	}
	
	/**
	 * Gives a boolean value whether a Player is jailed or not
	 * @param player - String: The name of the Player
	 * @return boolean value, whether the Player is jailed or not
	 */
	private boolean isPlayerJailed(String player){
		return Players.getBoolean(player + ".jailed");
	}
	
	/**
	 * Builds the location of a jail from its name
	 * @param jailName - Name of the Jail you are trying to get
	 * @return location of the jail
	 */
	public Location getJailLoc(String jailName){
		
		World world = RJail.getServer().getWorld(Jails.getString("Jail." + jailName + ".world"));
		double jailX = Jails.getDouble("Jail." + jailName + ".x");
		double jailY = Jails.getDouble("Jail." + jailName + ".y");
		double jailZ = Jails.getDouble("Jail." + jailName + ".z");
		
		return new Location(world,jailX,jailY,jailZ);
	}
}

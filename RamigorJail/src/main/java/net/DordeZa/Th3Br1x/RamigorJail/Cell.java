package net.DordeZa.Th3Br1x.RamigorJail;

import java.io.File;
import java.io.IOException;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Chest;
import org.bukkit.block.Sign;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public class Cell {

	private RamigorJail plugin;
	private FileConfiguration Jails;
	private File jailConfig;
	
	public Cell(RamigorJail plugin){
		this.plugin = plugin;
		loadConfigs();
	}
	
	// Creates a new cell, sets the cells coordinates
	public void create(RamigorJail plugin,String jailName, double cellX, double cellY, double cellZ){
		
		this.plugin = plugin;
		jailConfig = new File(plugin.getDataFolder(),"Jails.yml");
		
		// Cells are numbered from 1; a missing counter reads as 0, so the first cell of a new jail
		// becomes cell1.
		int cellNumber = Jails.getInt("Jail." + jailName + ".cellNumber");
		cellNumber++;
		
		//Set world of the cell, save X,Y,Z coordinates, set empty flag
		Jails.set("Jail." + jailName + ".cells.cell" + cellNumber + ".world", Jails.getString("Jail." + jailName + ".world"));
		Jails.set("Jail." + jailName + ".cells.cell" + cellNumber + ".x",cellX);
		Jails.set("Jail." + jailName + ".cells.cell" + cellNumber + ".y",cellY);
		Jails.set("Jail." + jailName + ".cells.cell" + cellNumber + ".z", cellZ);
		Jails.set("Jail." + jailName + ".cells.cell" + cellNumber + ".isEmpty",true);
		// The counter is the highest cell number, not the cell count; other methods loop
		// 1..cellNumber, so it must stay in step with the cell keys.
		Jails.set("Jail." + jailName + ".cellNumber", cellNumber);
		
		Jails.options().copyDefaults(true);
		
		//Save changes back to the configuration file
		try {
			Jails.save(jailConfig);
		}  catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public void setSign(Location signLoc,String jailName,int cellNumber){
		
		Jails.set("Jail." + jailName + ".cells.cell" + cellNumber + ".sign.x", signLoc.getX());
		Jails.set("Jail." + jailName + ".cells.cell" + cellNumber + ".sign.y", signLoc.getY());
		Jails.set("Jail." + jailName + ".cells.cell" + cellNumber + ".sign.z", signLoc.getZ());
		
		//Save changes back to the configuration file
		try {
			Jails.save(jailConfig);
		}  catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public Sign getSign(String jailName,int cellNumber){
		// The sign is looked up in the jail's world, not the cell's own world entry; a missing
		// sign position reads as 0,0,0.
		Location signLoc = new Location(plugin.getServer().getWorld(Jails.getString("Jail." + jailName + ".world")),Jails.getDouble("Jail." + jailName + ".cells.cell" + cellNumber + ".sign.x"),Jails.getDouble("Jail." + jailName + ".cells.cell" + cellNumber + ".sign.y"),Jails.getDouble("Jail." + jailName + ".cells.cell" + cellNumber + ".sign.z"));
		
		// Returns null unless the block is still a wall sign or sign post, so callers must check
		// for null before writing text.
		if(signLoc.getBlock() != null && (signLoc.getBlock().getType() == Material.WALL_SIGN || signLoc.getBlock().getType() == Material.SIGN_POST)){
			return (Sign)signLoc.getBlock().getState();
		}
		return null;
	}
	
	/**
	 * Overwrites all four lines and pushes the change with update(); without update() players
	 * would not see the new text.
	 */
	public void setJailedSignText(String playername,Sign sign,int cellNumber){
		sign.setLine(0, "");
		sign.setLine(1, "Cell " + cellNumber);
		sign.setLine(2, playername);
		sign.setLine(3, "");
		sign.update();
	}
	
	public void setCreatedSignText(int cellNumber,Sign sign){
		sign.setLine(0, "");
		sign.setLine(1, "Cell " + cellNumber);
		sign.setLine(2, "- Empty -");
		sign.setLine(3, "");
		sign.update();
	}
	
	public void setChest(Location chestLoc,String jailName,int cellNumber){
		
		Jails.set("Jail." + jailName + ".cells.cell" + cellNumber + ".chest.x", chestLoc.getX());
		Jails.set("Jail." + jailName + ".cells.cell" + cellNumber + ".chest.y", chestLoc.getY());
		Jails.set("Jail." + jailName + ".cells.cell" + cellNumber + ".chest.z", chestLoc.getZ());
		
		//Save changes back to the configuration file
		try {
			Jails.save(jailConfig);
		}  catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public Chest getChest(String jailName,int cellNumber){
		// Same as getSign: the jail's world is used and a missing chest position falls back to
		// 0,0,0.
		Location chestLoc = new Location(plugin.getServer().getWorld(Jails.getString("Jail." + jailName + ".world")),Jails.getDouble("Jail." + jailName + ".cells.cell" + cellNumber + ".chest.x"),Jails.getDouble("Jail." + jailName + ".cells.cell" + cellNumber + ".chest.y"),Jails.getDouble("Jail." + jailName + ".cells.cell" + cellNumber + ".chest.z"));
		
		if(chestLoc.getBlock() != null && chestLoc.getBlock().getType() == Material.CHEST){
			return (Chest)chestLoc.getBlock().getState();
		}
		return null;
	}
	
	/**
	 * The chest is cleared first so items from an earlier prisoner are not mixed in. Slots keep
	 * their index; a slot beyond a smaller chest (a single chest has 27) goes into its first free slot.
	 */
	public void setChestInventory(Player player, Chest cellChest){
		Inventory playerInv = player.getInventory();
		Inventory chestInv = cellChest.getInventory();
		
		//Clear the cell-chest
		chestInv.clear();
		
		//Copy items to chest 0-35 = Inventory,36-39 = Armor
		for(int i = 0; i < 40; i++){
			// Null and air slots are skipped, leaving those chest slots empty.
			if(playerInv.getItem(i) != null && playerInv.getItem(i).getType() != Material.AIR){
				if(i >= chestInv.getSize()){
					chestInv.addItem(playerInv.getItem(i));
					continue;
				}
				chestInv.setItem(i, playerInv.getItem(i));
				//copy ItemMeta, enchantments,name,lore,etc...
				chestInv.getItem(i).setItemMeta(playerInv.getItem(i).getItemMeta());
			}
		}
	}
	
	/**
	 * Reverse of setChestInventory: the player's inventory is wiped before restore, so anything
	 * picked up while jailed is lost. Slot i of the chest goes back to slot i of the player.
	 */
	public void getChestInventory(Player player, Chest cellChest){
		Inventory playerInv = player.getInventory();
		Inventory chestInv = cellChest.getInventory();
		
		//Reset Player's Inventory
		playerInv.clear();
		
		//Copy over the items and their meta
		for(int i = 0; i < 40 && i < chestInv.getSize(); i++){
			if(chestInv.getItem(i) != null && chestInv.getItem(i).getType() != Material.AIR){
				playerInv.setItem(i, chestInv.getItem(i));
				playerInv.getItem(i).setItemMeta(chestInv.getItem(i).getItemMeta());
			}
		}
	}
	
	public void remove(String jailName, int cellNumber){
		String path = "Jail." + jailName + ".cells.cell" + cellNumber;
		
		Jails.set(path + ".chest.x", null);
		Jails.set(path + ".chest.y", null);
		Jails.set(path + ".chest.z", null);
		Jails.set(path+".chest",null);
		Jails.set(path + ".sign.x", null);
		Jails.set(path + ".sign.y", null);
		Jails.set(path + ".sign.z", null);
		Jails.set(path+".sign",null);
		Jails.set(path+".x",null);
		Jails.set(path+".y",null);
		Jails.set(path+".z",null);
		Jails.set(path + ".isEmpty",null);
		Jails.set(path,null);
		// Only removing the highest cell lowers the counter, so the next cell never takes the number
		// of one that still stands.
		if(cellNumber == Jails.getInt("Jail." + jailName + ".cellNumber")){
			Jails.set("Jail." + jailName + ".cellNumber", Jails.getInt("Jail." + jailName + ".cellNumber") - 1);
		}
		
		try {
			Jails.save(jailConfig);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public boolean isEmpty(String jailName, int cellNumber){
		// A missing cell reads as false, i.e. occupied.
		return Jails.getBoolean("Jail." + jailName + ".cells.cell" + cellNumber + ".isEmpty");
	}
	
	/**
	 * Reads the shared Jails configuration; changes made here are seen by every class holding the
	 * same object.
	 */
	public void loadConfigs(){
		Jails = RJConfig.getConfig(RJConfig.ConfigFile.JAILS);
		jailConfig = new File(plugin.getDataFolder(),"Jails.yml");
	}
}

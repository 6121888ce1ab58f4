package net.DordeZa.Th3Br1x.RamigorJail;

import java.io.File;
import java.io.IOException;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;

public class Jail {

	private RamigorJail plugin;
	//File and File Configurations
	private File pluginConfig,jailConfig;
	private FileConfiguration config,Jails;
	
	//Other classes
	private Cell Cell;
	
	public Jail(RamigorJail plugin){
		this.plugin = plugin;
		Cell = new Cell(plugin);
		loadConfigs();
	}
	
	/* Sets the configuration in the
	provided jailConfig(Jails.yml) the 
	values that are put in the methods 
	parameters.
	*/
	public void create(String jailName, double x, double y, double z, String worldName){
		
		// The first jail created becomes the default when DefaultJail is an empty string.
		if (config.getString("DefaultJail").length() == 0) {
			config.set("DefaultJail", jailName);
			config.options().copyDefaults(true);
			
			try {
				config.save(pluginConfig);
			}  catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		// Sets the X - Y - Z coordinates as well as the world for the newly created jail
		Jails.set("Jail." + jailName + ".x", x);
		Jails.set("Jail." + jailName + ".y", y);
		Jails.set("Jail." + jailName + ".z", z);
		Jails.set("Jail." + jailName + ".world", worldName);
		// A new jail starts with no cells; getNextFreeCell relies on 0 meaning none.
		Jails.set("Jail." + jailName + ".cellNumber", 0);
		Jails.options().copyDefaults(true);
		//Save changes back to the configuration file
		try {
			Jails.save(jailConfig);
		}  catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/* Removes the jail that is specified
	* from the configuration file.
	*/
	public void remove(String jailName){
		// Reloads before reading DefaultJail so the comparison uses the current value.
		loadConfigs();
		String defaultJail = config.getString("DefaultJail");
		// A removed default jail leaves no default, and config.yml is saved.
		if(jailName.equals(defaultJail)){
			config.set("DefaultJail", "");
			try {
				config.save(pluginConfig);
			}  catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		Jails.set("Jail." + jailName + ".x", null);
		Jails.set("Jail." + jailName + ".y", null);
		Jails.set("Jail." + jailName + ".z", null);
		Jails.set("Jail." + jailName + ".world", null);
		// Setting the jail path to null drops its whole section, including cells and release
		// point.
		Jails.set("Jail." + jailName, null);
		Jails.options().copyDefaults(true);
		
		//Save changes back to the configuration file
		try {
			Jails.save(jailConfig);
		}  catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public void createReleasePoint(String jailName, double x, double y, double z, String worldName){

		// Sets the X - Y - Z coordinates as well as the world for the release point of the jail
		Jails.set("Jail." + jailName + ".release.x", x);
		Jails.set("Jail." + jailName + ".release.y", y);
		Jails.set("Jail." + jailName + ".release.z", z);
		Jails.set("Jail." + jailName + ".release.world", worldName);
		Jails.options().copyDefaults(true);
		//Save changes back to the configuration file
		try {
			Jails.save(jailConfig);
		}  catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public void removeReleasePoint(String jailName){
		Jails.set("Jail." + jailName + ".release.x", null);
		Jails.set("Jail." + jailName + ".release.y", null);
		Jails.set("Jail." + jailName + ".release.z", null);
		Jails.set("Jail." + jailName + ".release.world", null);
		Jails.set("Jail." + jailName + ".release" , null);
		Jails.options().copyDefaults(true);
		
		//Save changes back to the configuration file
		try {
			RJConfig.getConfig(RJConfig.ConfigFile.JAILS).save(jailConfig);
		}  catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public Location getJailLoc(String jailName){
		
		World world = plugin.getServer().getWorld(Jails.getString("Jail." + jailName + ".world"));
		double jailX = Jails.getDouble("Jail." + jailName + ".x");
		double jailY = Jails.getDouble("Jail." + jailName + ".y");
		double jailZ = Jails.getDouble("Jail." + jailName + ".z");
		
		return new Location(world,jailX,jailY,jailZ);
	}
	
	/**
	 * Returns null when the jail has no cells. If every cell is occupied, freeCell stays 0 and the
	 * location is built from the unset cell0 path, giving 0,0,0.
	 */
	public Location getNextFreeCell(String jailName){
		int freeCell = 0;
		//If there are no cells the method will return null.
		if(Jails.getInt("Jail." + jailName + ".cellNumber") == 0){
			return null;
		}
		
		//Find the next empty cell and set the variable 'freeCell' to the number of that cell.
		for(int i = 1; i <= Jails.getInt("Jail." + jailName + ".cellNumber"); i++){
			if(Cell.isEmpty(jailName, i)){
				freeCell = i;
				break;
			}
		}
		
		return new Location(plugin.getServer().getWorld(Jails.getString("Jail." + jailName + ".world")),Jails.getDouble("Jail." + jailName + ".cells.cell" + freeCell + ".x"),Jails.getDouble("Jail." + jailName + ".cells.cell" + freeCell + ".y"),Jails.getDouble("Jail." + jailName + ".cells.cell" + freeCell + ".z"));
	}
	
	/**
	 * 0 means no free cell, since valid cell numbers start at 1.
	 */
	public int getNextFreeCellNumber(String jailName){
		int freeCell = 0;
		//Find the next empty cell and set the variable 'freeCell' to the number of that cell.
		for(int i = 1; i <= Jails.getInt("Jail." + jailName + ".cellNumber"); i++){
			if(Cell.isEmpty(jailName, i)){
				freeCell = i;
				break;
			}
		}
		//Returns the cell-number this will be used to set the path to the cell and other methods
		return freeCell;
	}
	
	public Location getReleaseLoc(String jailName){
		
		// The release point has its own world entry, unlike cells, which use the jail's world.
		World releaseWorld = plugin.getServer().getWorld(Jails.getString("Jail." + jailName + ".release" + ".world"));
		double releaseX = Jails.getDouble("Jail." + jailName + ".release.x");
		double releaseY = Jails.getDouble("Jail." + jailName + ".release.y");
		double releaseZ = Jails.getDouble("Jail." + jailName + ".release.z");
		
		return new Location(releaseWorld,releaseX,releaseY,releaseZ);
	}
	
	public int getCellNumber(String jailName){
		return Jails.getInt("Jail." + jailName + ".cellNumber");
	}
	
	//Loads both files into the configuration
	public void loadConfigs(){
		config = RJConfig.getConfig(RJConfig.ConfigFile.CONFIG);
		Jails = RJConfig.getConfig(RJConfig.ConfigFile.JAILS);
		jailConfig = new File(plugin.getDataFolder(),"Jails.yml");
		pluginConfig = new File(plugin.getDataFolder(),"config.yml");
	}
}

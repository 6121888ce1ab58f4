/*
 * Handles the player-only /jail command. The subcommands create, remove, list, default and wand
 * manage jails and config.yml, and any other first argument is taken as the name of an online
 * player to jail. Jailing checks that the target jail has cells and that the cell from
 * Jail.getNextFreeCellNumber has a chest and a sign. It then teleports the player there, passes
 * the player and that chest to Cell.setChestInventory, clears inventory and armor, writes the
 * sign, records the player in Players.yml and marks the cell occupied in Jails.yml. A third
 * argument schedules an RJTaskRelease after that many minutes.
 */
package net.DordeZa.Th3Br1x.RamigorJail.Commands;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Set;

import net.DordeZa.Th3Br1x.RamigorJail.Cell;
import net.DordeZa.Th3Br1x.RamigorJail.Jail;
import net.DordeZa.Th3Br1x.RamigorJail.RJConfig;
import net.DordeZa.Th3Br1x.RamigorJail.RJFunctions;
import net.DordeZa.Th3Br1x.RamigorJail.RJTaskRelease;
import net.DordeZa.Th3Br1x.RamigorJail.RamigorJail;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class JailCommand implements CommandExecutor {

	private RamigorJail plugin;
	private Jail Jail;
	private Cell Cell;
	/**
	 * These are shared config objects from RJConfig. The two File fields below are where PLAYERS
	 * and JAILS are written back after a jailing.
	 */
	private FileConfiguration Jails;
	private FileConfiguration Players;
	private FileConfiguration config;
	private FileConfiguration MessageConfig;
	private File PlayerConfig;
	private File jailConfig;

	@SuppressWarnings("deprecation")
	public JailCommand(RamigorJail plugin) {
		this.plugin = plugin;
		this.Jail = new Jail(plugin);
		this.Cell = new Cell(plugin);
		this.config = RJConfig.getConfig(RJConfig.ConfigFile.CONFIG);
		this.Jails = RJConfig.getConfig(RJConfig.ConfigFile.JAILS);
		this.Players = RJConfig.getConfig(RJConfig.ConfigFile.PLAYERS);
		this.MessageConfig = RJConfig.getConfig(RJConfig.ConfigFile.MESSAGECONFIG);
		// These are the same file names that RamigorJail saves to in onDisable.
		this.PlayerConfig = new File(plugin.getDataFolder(), "Players.yml");
		this.jailConfig = new File(plugin.getDataFolder(), "Jails.yml");
	}

	@SuppressWarnings("deprecation")
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String cmdLabel, String[] args) {

		if (!(sender instanceof Player)) {
			System.out.println(RJFunctions.consolePrefix + "This command is only useable by a player!");
			return true;
		}

		Player cmdSender = (Player) sender;
		if (cmd.getName().equalsIgnoreCase("jail")) {
			// Valid counts are one to three: a subcommand with its parameter, a player name alone,
			// or player, jail and minutes.
			if (args.length == 0 || args.length >= 4) {
				return false;
			} else if (args[0].equalsIgnoreCase("create")) {
				if (args.length != 2) {
					return false;
				} else {
					// The sender's x, y and z and their world's name are stored under the given
					// jail name.
					if (cmdSender.hasPermission("rj.jail.create")) {
						Jail.create(args[1], 
								cmdSender.getLocation().getX(), 
								cmdSender.getLocation().getY(),
								cmdSender.getLocation().getZ(), 
								cmdSender.getWorld().getName());
						RJFunctions.sendMessage(cmdSender, MessageConfig.getString("JailCreated"));
						return true;
					} else {
						cmdSender.sendMessage(ChatColor.RED + MessageConfig.getString("MissingPerms"));
					}
				}
			} else if (args[0].equalsIgnoreCase("remove")) {
				if (args.length != 2) {
					return false;
				} else {
					// Without rj.jail.remove, no reply is sent at all.
					if (cmdSender.hasPermission("rj.jail.remove")) {
						RJFunctions.sendMessage(cmdSender, MessageConfig.getString("JailRemoved"));
						Jail.remove(args[1]);
					}
				}
			} else if (args[0].equalsIgnoreCase("list")) {
				if (args.length == 1) {
					// A missing Jail section means no jail has been stored yet. Checking for it
					// keeps getKeys from being called on null.
					if (Jails.getConfigurationSection("Jail") == null) {
						RJFunctions.sendMessage(cmdSender, MessageConfig.getString("NoJailExists"));
						return true;
					}
					// getKeys(false) returns only the direct children of Jail, which are the jail
					// names, and not their nested keys.
					Set<String> jailList = Jails.getConfigurationSection("Jail").getKeys(false);
					// Set.toString gives text like "[A, B]". The substring drops the first and
					// last characters, leaving "A, B".
					if (jailList.isEmpty())
						RJFunctions.sendMessage(cmdSender, MessageConfig.getString("NoJailExists"));
					else
						RJFunctions.sendMessage(cmdSender, "Existing jails: " 
								+ ChatColor.AQUA + jailList.toString().substring(1, jailList.toString().length() - 1));

				} else {
					cmdSender.sendMessage(ChatColor.RED + MessageConfig.getString("MissingPerms"));
				}
			} else if (args[0].equalsIgnoreCase("wand")) {
				if (cmdSender.hasPermission("rj.wand.get")) {
					// The item id comes from the Wand entry, whose default is set in
					// RamigorJail.loadConfig. It is passed to the numeric-id ItemStack
					// constructor, hence the deprecation suppression on the method.
					ItemStack wand = new ItemStack(config.getInt("Wand"), 1);
					ItemMeta wandMeta = wand.getItemMeta();
					// getItemMeta returns a copy, so the name and lore take effect only once
					// setItemMeta writes that copy back.
					List<String> lore = config.getStringList("WandLore");
					wandMeta.setDisplayName(ChatColor.YELLOW + "" + ChatColor.BOLD + ChatColor.UNDERLINE + config.getString("WandDisplayName"));
					wandMeta.setLore(lore);
					wand.setItemMeta(wandMeta);
					cmdSender.getInventory().addItem(wand);
				}
			} else if (args[0].equalsIgnoreCase("default")) {
				if (args.length != 2) {
					cmdSender.sendMessage(RJFunctions.chatPrefix + "Invalid Arguments!");
				} else if (!cmdSender.hasPermission("rj.jail.default")) {
					cmdSender.sendMessage(ChatColor.RED + MessageConfig.getString("MissingPerms"));
				} else {
					// The name is stored as given, without checking that it exists in Jails.
					// copyDefaults keeps default keys in the config.yml that saveConfig writes.
					config.set("DefaultJail", args[1]);
					config.options().copyDefaults(true);
					plugin.saveConfig();
					RJFunctions.sendMessage(cmdSender, MessageConfig.getString("DefaultJail"));
				}
			} else if (!cmdSender.hasPermission("rj.jail")) {
				cmdSender.sendMessage(ChatColor.RED + MessageConfig.getString("MissingPerms"));
			} else if (args.length == 1) {
				// getPlayer looks among online players by name, so an offline name yields null.
				Player player = plugin.getServer().getPlayer(args[0]);
				if (player == null) {
					RJFunctions.sendMessage(cmdSender, MessageConfig.getString("PlayerNotOnline"));
					return true;
				} else {
					// With a single argument, the jail is DefaultJail from config.yml. It needs at
					// least one cell and a release point before anyone is moved, and the prisoner
					// is also told when the release point is missing.
					if (Jail.getCellNumber(config.getString("DefaultJail")) == 0) {
						cmdSender.sendMessage(RJFunctions.chatPrefix + ChatColor.RED + MessageConfig.getString("NoCells"));
						return true;
					} else if (Jail.getReleaseLoc(config.getString("DefaultJail")) == null) {
						cmdSender.sendMessage(RJFunctions.chatPrefix + ChatColor.RED + MessageConfig.getString("NoReleasePoint"));
						player.sendMessage(RJFunctions.chatPrefix + ChatColor.YELLOW + MessageConfig.getString("PrisonerNoReleasePoint"));
						return true;
					}
					// Both the chest and the sign of the cell chosen by getNextFreeCellNumber must
					// exist, because the steps below store the items and the sign text in them.
					if (Cell.getChest(config.getString("DefaultJail"), Jail.getNextFreeCellNumber(config.getString("DefaultJail"))) == null) {
						cmdSender.sendMessage("NO CHEST!");
						return true;
					}
					if (Cell.getSign(config.getString("DefaultJail"), Jail.getNextFreeCellNumber(config.getString("DefaultJail"))) == null) {
						cmdSender.sendMessage("NO SIGN!");
						return true;
					}
					// The cell number is looked up again at each step instead of being kept in a
					// variable. The cell is marked occupied only after all the other steps.
					player.teleport(Jail.getNextFreeCell(config.getString("DefaultJail")), PlayerTeleportEvent.TeleportCause.COMMAND);
					Cell.setChestInventory(player, Cell.getChest(config.getString("DefaultJail"), Jail.getNextFreeCellNumber(config.getString("DefaultJail"))));
					player.getInventory().clear();
					// A single stack built from id 0 is placed in all four armor slots.
					ItemStack armor = new ItemStack(0);
					player.getInventory().setHelmet(armor);
					player.getInventory().setChestplate(armor);
					player.getInventory().setLeggings(armor);
					player.getInventory().setBoots(armor);
					Cell.setJailedSignText(player.getDisplayName(), Cell.getSign(config.getString("DefaultJail"), Jail.getNextFreeCellNumber(config.getString("DefaultJail"))), Jail.getNextFreeCellNumber(config.getString("DefaultJail")));
					player.getInventory().clear();
					// State is keyed by display name. RJTaskRelease reads these same keys by
					// display name. jailTime starts at 0.
					Players.set(player.getDisplayName() + ".jailed", true);
					Players.set(player.getDisplayName() + ".jailName", config.getString("DefaultJail"));
					Players.set(player.getDisplayName() + ".cellNumber", Jail.getNextFreeCellNumber(config.getString("DefaultJail")));
					Players.set(player.getDisplayName() + ".jailTime", 0);
					Players.options().copyDefaults(true);
					try {
						// A failed write is only printed, and the jailing continues with the Jails
						// save and the messages.
						RJConfig.getConfig(RJConfig.ConfigFile.PLAYERS).save(PlayerConfig);
					} catch (IOException e) {
						e.printStackTrace();
					}
					// The key has the shape Jail.<jail>.cells.cell<N>.isEmpty. For example, cell 2
					// of jail Main sets Jail.Main.cells.cell2.isEmpty to false.
					Jails.set("Jail." + config.getString("DefaultJail") + ".cells.cell" + Jail.getNextFreeCellNumber(config.getString("DefaultJail")) + ".isEmpty", false);
					Jails.options().copyDefaults(true);
					try {
						RJConfig.getConfig(RJConfig.ConfigFile.JAILS).save(jailConfig);
					} catch (IOException e) {
						e.printStackTrace();
					}
					plugin.getServer().broadcastMessage(RJFunctions.chatPrefix + ChatColor.GOLD + player.getDisplayName() + " " + ChatColor.YELLOW + MessageConfig.getString("JailPlayerBroadcast"));
					RJFunctions.sendMessage(player, MessageConfig.getString("JailPlayerMsg"));
				}
			} else if (Jails.get("Jail." + args[1]) != null) {
				// Minutes must be 1 to 9 digits, so the value fits an int (at most 999,999,999)
				// before parseInt runs.
				if (args.length == 3 && !args[2].matches("\\d{1,9}")) {
					return false;
				}
				Player player = plugin.getServer().getPlayer(args[0]);
				if (player == null) {
					RJFunctions.sendMessage(cmdSender, MessageConfig.getString("PlayerNotOnline"));
					return true;
				} else {
					if (Jail.getCellNumber(args[1]) == 0) {
						cmdSender.sendMessage(RJFunctions.chatPrefix + ChatColor.RED + MessageConfig.getString("NoCells"));
						return true;
					}
					if (Cell.getChest(args[1], Jail.getNextFreeCellNumber(args[1])) == null) {
						cmdSender.sendMessage("NO CHEST!");
						return true;
					}
					if (Cell.getSign(args[1], Jail.getNextFreeCellNumber(args[1])) == null) {
						cmdSender.sendMessage("NO SIGN!");
						return true;
					}	
					player.teleport(Jail.getNextFreeCell(args[1]), PlayerTeleportEvent.TeleportCause.COMMAND);
					Cell.setChestInventory(player, Cell.getChest(args[1], Jail.getNextFreeCellNumber(args[1])));
					player.getInventory().clear();
					ItemStack armor = new ItemStack(0);
					player.getInventory().setHelmet(armor);
					player.getInventory().setChestplate(armor);
					player.getInventory().setLeggings(armor);
					player.getInventory().setBoots(armor);
					Cell.setJailedSignText(player.getDisplayName(), Cell.getSign(args[1], Jail.getNextFreeCellNumber(args[1])), Jail.getNextFreeCellNumber(args[1]));
					player.getInventory().clear();
					Players.set(player.getDisplayName() + ".jailed", true);
					Players.set(player.getDisplayName() + ".jailName", args[1]);
					Players.set(player.getDisplayName() + ".cellNumber", Jail.getNextFreeCellNumber(args[1]));
					Players.set(player.getDisplayName() + ".jailTime", 0);
					Players.options().copyDefaults(true);
					try {
						RJConfig.getConfig(RJConfig.ConfigFile.PLAYERS).save(PlayerConfig);
					} catch (IOException e) {
						e.printStackTrace();
					}
					Jails.set("Jail." + args[1] + ".cells.cell" + Jail.getNextFreeCellNumber(args[1]) + ".isEmpty", false);
					try {
						RJConfig.getConfig(RJConfig.ConfigFile.JAILS).save(jailConfig);
					} catch (IOException e) {
						e.printStackTrace();
					}
					plugin.getServer().broadcastMessage(RJFunctions.chatPrefix + ChatColor.GOLD 
							+ player.getDisplayName() + " " 
							+ ChatColor.YELLOW + MessageConfig.getString("JailPlayerBroadcast"));
					RJFunctions.sendMessage(player, MessageConfig.getString("JailPlayerMsg"));
					// optional third argument: jail time in minutes
					if (args.length != 2) {
						// The 20L*60 factor widens the product to long. For example, 5 minutes
						// gives 6000 ticks, and 999,999,999 minutes does not overflow.
						long time2jail = Integer.parseInt(args[2]) * (20L * 60); // in server ticks, 20 a second
						// The jail name is read back from Players, where it was just set to
						// args[1]. The task runs once, on the server thread, after the delay.
						plugin.getServer().getScheduler().runTaskLater(this.plugin, new RJTaskRelease(player, this.plugin, Players.getString(player.getDisplayName() + ".jailName")), time2jail);
					}
					return true;
				}
			} else {
				// Any other two- or three-argument form names a jail that has no entry under Jail
				// in Jails.yml.
				RJFunctions.sendMessage(cmdSender, MessageConfig.getString("InvalidJail"));
			} 
		} 
		return true;
	}

}

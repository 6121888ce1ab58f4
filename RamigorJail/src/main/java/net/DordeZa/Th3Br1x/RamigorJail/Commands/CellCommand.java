/*
 * Handles the player-only /cell command, which edits the cells of a jail through a Cell helper and
 * replies with texts from the message config. The first argument picks the action. "create" stores
 * a cell at the sender's x, y and z. "change" binds the chest or sign the sender is looking at to
 * a numbered cell of a named jail. "remove" deletes such a cell. Returning false for a wrong
 * argument count makes Bukkit show the command's usage text.
 */
package net.DordeZa.Th3Br1x.RamigorJail.Commands;

import net.DordeZa.Th3Br1x.RamigorJail.Cell;
import net.DordeZa.Th3Br1x.RamigorJail.Jail;
import net.DordeZa.Th3Br1x.RamigorJail.RJConfig;
import net.DordeZa.Th3Br1x.RamigorJail.RJFunctions;
import net.DordeZa.Th3Br1x.RamigorJail.RamigorJail;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class CellCommand implements CommandExecutor {

	private RamigorJail plugin;
	/**
	 * The Cell and Jail helpers are built once for this executor and reused by every command it
	 * handles.
	 */
	private Cell Cell;
	private Jail Jail;
	private FileConfiguration MessageConfig;

	public CellCommand(RamigorJail plugin) {
		this.plugin = plugin;
		this.Cell = new Cell(plugin);
		this.Jail = new Jail(plugin);
		this.MessageConfig = RJConfig.getConfig(RJConfig.ConfigFile.MESSAGECONFIG);
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String cmdLabel, String[] args) {
		// A console sender gets a note in the server log and true is returned, so no usage text is
		// printed.
		if (!(sender instanceof Player)) {
			System.out.println(RJFunctions.consolePrefix + "This command is only useable by a player!");
			return true;
		}
		Player cmdSender = (Player) sender;

		if (cmd.getName().equalsIgnoreCase("cell")) {
			// No arguments, or five or more, shows usage. Each action then checks its own exact
			// count.
			if (args.length == 0 || args.length >= 5) {
				return false;
			} else if (args[0].equalsIgnoreCase("create")) {
				if (args.length != 2) {
					return false;
				} else {
					// Only the coordinates are passed, not the world. In the reply, %cell becomes
					// whatever Jail.getCellNumber returns for the jail name, turned into text by
					// appending an empty string.
					Cell.create(plugin, args[1], cmdSender.getLocation().getX(), cmdSender.getLocation().getY(), cmdSender.getLocation().getZ());
					cmdSender.sendMessage(RJFunctions.chatPrefix + MessageConfig.getString("CellCreated").replace("%cell", Jail.getCellNumber(args[1]) + ""));
				}
			} 
		} 
		// Expected form is "change chest|sign <jail> <cell number>". A cell number that is not
		// numeric throws NumberFormatException from Integer.parseInt.
		if (args[0].equalsIgnoreCase("change")) {
			if (args.length != 4) {
				return false;
			} else {
				if (args[1].equalsIgnoreCase("chest")) {
					// With a null set, getTargetBlock follows the player's line of sight for at
					// most 20 blocks and treats only air as see-through.
					if (cmdSender.getTargetBlock(null, 20).getType() != Material.CHEST) {
						cmdSender.sendMessage(RJFunctions.chatPrefix + ChatColor.RED + MessageConfig.getString("WrongTargetBlock").replace("%target", ChatColor.LIGHT_PURPLE + Material.CHEST.name()));
					} else {
						Cell.setChest(cmdSender.getTargetBlock(null, 20).getLocation(), args[2], Integer.parseInt(args[3]));
						cmdSender.sendMessage(RJFunctions.chatPrefix + MessageConfig.getString("CellChestChange"));
					} 
				} else if (args[1].equalsIgnoreCase("sign")) {
					// Any of the three sign materials is accepted, but the error text names only
					// SIGN.
					if (cmdSender.getTargetBlock(null, 20).getType() != Material.SIGN && cmdSender.getTargetBlock(null, 20).getType() != Material.WALL_SIGN && cmdSender.getTargetBlock(null, 20).getType() != Material.SIGN_POST) {
						cmdSender.sendMessage(RJFunctions.chatPrefix + ChatColor.RED + MessageConfig.getString("WrongTargetBlock").replace("%target", ChatColor.LIGHT_PURPLE + Material.SIGN.name()));
					} else {
						Cell.setSign(cmdSender.getTargetBlock(null, 20).getLocation(), args[2], Integer.parseInt(args[3]));
						cmdSender.sendMessage(RJFunctions.chatPrefix + MessageConfig.getString("CellSignChange"));
						// The stored sign is read back for the same jail and number and, when
						// found, is passed with that number to setCreatedSignText.
						if (Cell.getSign(args[2], Integer.parseInt(args[3])) != null) {
							Cell.setCreatedSignText(Integer.parseInt(args[3]), Cell.getSign(args[2], Integer.parseInt(args[3])));
						}
					}
				}
			}
		} 
		// Expected form is "remove <jail> <cell number>". The reply's %cell is the number exactly
		// as typed, and this reply carries no chat prefix.
		if (args[0].equalsIgnoreCase("remove")) {
			if (args.length != 3) {
				return false;
			} else {
				Cell.remove(args[1], Integer.parseInt(args[2]));
				sender.sendMessage(MessageConfig.getString("CellRemoved").replace("%cell", args[2]));
			}
		} 
		return true;
	}
}

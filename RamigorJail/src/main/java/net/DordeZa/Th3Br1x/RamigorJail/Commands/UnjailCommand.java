/*
 * Handles /unjail. With two arguments it creates or removes a named release point through Jail.
 * With one argument it releases an online prisoner. It reads the prisoner's jail name and cell
 * number from Players.yml, keyed by display name, then teleports them to that jail's release point
 * and empties the cell chest through Cell. It then marks the cell empty in Jails.yml, resets the
 * player's entry and saves both files. The config objects are fetched from RJConfig once, in the
 * constructor, and reused on every command.
 */
package net.DordeZa.Th3Br1x.RamigorJail.Commands;

import java.io.File;
import java.io.IOException;

import net.DordeZa.Th3Br1x.RamigorJail.Cell;
import net.DordeZa.Th3Br1x.RamigorJail.Jail;
import net.DordeZa.Th3Br1x.RamigorJail.RJConfig;
import net.DordeZa.Th3Br1x.RamigorJail.RJFunctions;
import net.DordeZa.Th3Br1x.RamigorJail.RamigorJail;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.permissions.Permission;

public class UnjailCommand implements CommandExecutor {

    private RamigorJail plugin;

    /**
     * Prisoner records, keyed by display name with the subkeys jailed, jailName, cellNumber and
     * jailTime.
     */
    private FileConfiguration Players;
    private FileConfiguration MessageConfig;

    /**
     * Target file used when the players config is saved after a release.
     */
    private File PlayerConfig;

    private Jail Jail;

    private Cell Cell;

    public static Permission perms = null;
    
    public UnjailCommand(RamigorJail plugin) {
        this.plugin = plugin;

        RamigorJail.perms = perms;
        this.Jail = new Jail(plugin);
        this.Cell = new Cell(plugin);
        
        this.Players = RJConfig.getConfig(RJConfig.ConfigFile.PLAYERS);
        this.MessageConfig = RJConfig.getConfig(RJConfig.ConfigFile.MESSAGECONFIG);

        PlayerConfig = new File(plugin.getDataFolder(), "Players.yml");
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
        // As in RJCommand, console and command blocks are turned away before the cast to Player.
        if (!(sender instanceof Player)) {
            System.out.println(RJFunctions.consolePrefix + "This command is only useable by a player!");
            return true;
        }
        Player cmdSender = (Player) sender;
        if (cmd.getName().equalsIgnoreCase("unjail")) {
            // Returning false for zero or three or more arguments lets Bukkit show the usage text.
            if (args.length == 0 || args.length >= 3) {
                return false;
            }
            
            if (args.length == 2) {
                if (args[0].equalsIgnoreCase("create")) {
                    if (cmdSender.hasPermission("rj.unjail.create")) {
                        // The release point is the sender's current position and world, stored
                        // under the name given in args[1].
                        Jail.createReleasePoint(args[1], cmdSender.getLocation().getX(), cmdSender.getLocation().getY(), cmdSender.getLocation().getZ(), cmdSender.getWorld().getName());
                        RJFunctions.sendMessage(cmdSender, MessageConfig.getString("ReleasePointCreated"));
                    } else {
                        RJFunctions.sendMessage(cmdSender, MessageConfig.getString("MissingPerms"));
                    }
                } else if (args[0].equalsIgnoreCase("remove")) {
                    if (cmdSender.hasPermission("rj.unjail.remove")) {
                        Jail.removeReleasePoint(args[1]);
                        RJFunctions.sendMessage(cmdSender, "Release Point removed. Please make sure, you create another one with " + ChatColor.GREEN+ChatColor.BOLD + "/unjail create");
                        RJFunctions.sendMessage(cmdSender, "Otherwise the jailed Players cannot be released!");
                    }
                }
            } else if (args.length == 1) {
                if (cmdSender.hasPermission("rj.unjail")) {
                    // Bukkit looks up only online players here, so offline prisoners cannot be
                    // released by this command.
                    Player player = plugin.getServer().getPlayer(args[0]);
                    if (player == null) {
                        RJFunctions.sendMessage(cmdSender, MessageConfig.getString("PlayerNotOnline"));
                        return true;
                    }
                    // The prisoner's jailName picks the jail. If no release world is stored under
                    // it, the command stops before anything is teleported, cleared or saved.
                    if (RJConfig.getConfig(RJConfig.ConfigFile.JAILS).getString("Jail." + Players.getString(player.getDisplayName() + ".jailName") + ".release.world") == null) {
                        RJFunctions.sendMessage(cmdSender, MessageConfig.getString("NoReleasePoint"));
                        return true;
                    }
                    // Teleport player to release Location
                    player.teleport(Jail.getReleaseLoc(Players.getString(player.getDisplayName() + ".jailName")), PlayerTeleportEvent.TeleportCause.COMMAND);
                    
                    // The chest is the one of the cell saved for this player; without one (a prisoner
                    // jailed by the wand has no cell) no items come back, but the release goes on.
                    if (Cell.getChest(Players.getString(player.getDisplayName() + ".jailName"), Players.getInt(player.getDisplayName() + ".cellNumber")) == null) {
                    	// Sends a literal text, not a message from the message config.
                    	cmdSender.sendMessage("NO CHEST!");
                    } else {
                        Cell.getChestInventory(player, Cell.getChest(Players.getString(player.getDisplayName() + ".jailName"), Players.getInt(player.getDisplayName() + ".cellNumber")));
                        // Clearing the chest after Cell.getChestInventory has used it means the
                        // next prisoner of this cell starts with an empty chest.
                        Cell.getChest(Players.getString(player.getDisplayName() + ".jailName"), Players.getInt(player.getDisplayName() + ".cellNumber")).getInventory().clear();
                    }
                    
                    // Mark the cell as empty again in Jails.yml
                    RJConfig.getConfig(RJConfig.ConfigFile.JAILS).set("Jail." + Players.getString(player.getDisplayName() + ".jailName") + ".cells.cell" + Players.getInt(player.getDisplayName() + ".cellNumber") + ".isEmpty", true);
                    // A failed save is only printed. The in-memory config already holds the empty
                    // cell and the release goes on.
                    try {
                        RJConfig.getConfig(RJConfig.ConfigFile.JAILS).save(new File(plugin.getDataFolder(), "Jails.yml"));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    // Reset player info in Players.yml
                    Players.set(player.getDisplayName() + ".jailed", false);
                    // jailName becomes an empty string and jailTime 0. cellNumber stays stored but
                    // now points into no jail.
                    Players.set(player.getDisplayName() + ".jailName", "");
                    Players.set(player.getDisplayName() + ".jailTime", 0);
                    Players.options().copyDefaults(true);
                    try {
                        // Saves the players config held by RJConfig into Players.yml, the same
                        // config that Players was taken from in the constructor.
                        RJConfig.getConfig(RJConfig.ConfigFile.PLAYERS).save(PlayerConfig);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    RJFunctions.sendMessage(player, MessageConfig.getString("UnjailPlayerMsg"));
                    // The release is broadcast to every player on the server, naming both the
                    // sender and the prisoner.
                    plugin.getServer().broadcastMessage(RJFunctions.chatPrefix + ChatColor.GOLD + cmdSender.getDisplayName() + ChatColor.YELLOW + " released " + ChatColor.LIGHT_PURPLE + player.getDisplayName() + ChatColor.YELLOW + " from the jail!");
                }
            }
        }
        
        // Every path that gets this far returns true, so usage text only comes from the
        // argument-count check.
        return true;
    }
}

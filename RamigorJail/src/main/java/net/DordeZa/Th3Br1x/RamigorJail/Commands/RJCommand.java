/*
 * Handles the plugin's base command for players. With no arguments it shows the plugin name and
 * the version from the plugin description. With any arguments it returns false, which makes Bukkit
 * send the command's usage text.
 */
package net.DordeZa.Th3Br1x.RamigorJail.Commands;

import net.DordeZa.Th3Br1x.RamigorJail.RJFunctions;
import net.DordeZa.Th3Br1x.RamigorJail.RamigorJail;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class RJCommand implements CommandExecutor {

    private RamigorJail plugin;
    
    public RJCommand(RamigorJail plugin) {
        this.plugin = plugin;
    }
    
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String commandlabel, String[] args) {
        // A non-player sender gets a console line instead of a reply, and returns true so no usage
        // text is shown.
        if (!(sender instanceof Player)) {
            System.out.println(RJFunctions.consolePrefix + "This command is only useable by a player!");
            return true;
        }
        Player cmdSender = (Player) sender;
        if (args.length == 0) {
            cmdSender.sendMessage(ChatColor.GOLD + "P7Jail " + ChatColor.LIGHT_PURPLE + "v" + plugin.getDescription().getVersion() + ChatColor.GOLD + " coded by ExampleDev");
            return true;
        } else {
            return false;
        }
    }
    
}

/*
 * Placeholder for /jailwork that tells every sender the command is not ready. Players get the
 * notice in chat with the plugin prefix, and other senders get it in the server log. It always
 * returns true, so no usage text is shown.
 */
package net.DordeZa.Th3Br1x.RamigorJail.Commands;

import net.DordeZa.Th3Br1x.RamigorJail.RJFunctions;
import net.DordeZa.Th3Br1x.RamigorJail.RamigorJail;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class JailworkerCommand implements CommandExecutor {

	@SuppressWarnings("unused")
	private RamigorJail plugin;
	
	public JailworkerCommand(RamigorJail plugin) {
		this.plugin = plugin;
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String cmdLabel, String[] args) {
		
		if (!(sender instanceof Player)) {
			System.out.println(RJFunctions.consolePrefix + "This command is not ready to use!");
			return true;
		}
		
		Player cmdSender = (Player) sender;
		
		cmdSender.sendMessage(RJFunctions.chatPrefix
				+ ChatColor.RED + "This command is not ready to use!");
		
		return true;
	}

}

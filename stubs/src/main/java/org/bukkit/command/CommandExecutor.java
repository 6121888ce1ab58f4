// Stand-in (stubs/) for the host's CommandExecutor: false sends the command's usage line.
package org.bukkit.command;

public interface CommandExecutor {

	boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}

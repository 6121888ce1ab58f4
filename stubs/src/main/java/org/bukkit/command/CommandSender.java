// Stand-in (stubs/) for the host's CommandSender: a player or the console.
package org.bukkit.command;

public interface CommandSender {

	void sendMessage(String text);
}

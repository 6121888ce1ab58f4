package net.DordeZa.Th3Br1x.RamigorJail;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

/**
 * RJ Functions-class
 */
public class RJFunctions {
	
	public static String consolePrefix = "[RamigorJail] ";
	/**
	 * The tag shows green, then the color switches to yellow so the appended message text is
	 * yellow.
	 */
	public static String chatPrefix = ChatColor.GREEN + "[RamigorJail] " + ChatColor.YELLOW;
	
	/**
	 * sends a message to the console
	 * @param writeText - the message
	 */
	public static void writeConsole(String writeText){
		System.out.println(consolePrefix+writeText);
	}
	
	/**
	 * This function sends a message to a player.
	 * @param receiver - the player who should receive the message
	 * @param text - the message
	 */
	public static void sendMessage(Player receiver, String text){
		// receiver must not be null; the chat prefix is added here.
		receiver.sendMessage(chatPrefix+text);
	}
}

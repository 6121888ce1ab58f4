// Stand-in (stubs/) for the host's PlayerTeleportEvent: only its causes are used.
package org.bukkit.event.player;

public class PlayerTeleportEvent {

	public enum TeleportCause {
		PLUGIN, COMMAND
	}
}

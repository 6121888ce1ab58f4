// Stand-in (stubs/) for the host's BlockBreakEvent: the block turns to AIR unless it is cancelled.
package org.bukkit.event.block;

import org.bukkit.entity.Player;

public class BlockBreakEvent extends BlockEvent {

	public BlockBreakEvent(Player player) {
		super(player);
	}
}

// Stand-in (stubs/) for the host's BlockPlaceEvent: the block is set unless it is cancelled.
package org.bukkit.event.block;

import org.bukkit.entity.Player;

public class BlockPlaceEvent extends BlockEvent {

	public BlockPlaceEvent(Player player) {
		super(player);
	}
}

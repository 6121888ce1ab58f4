// Stand-in (stubs/) for the host's BlockState: what getState() gives for a block.
package org.bukkit.block;

public class BlockState {

	protected final Block block;

	BlockState(Block block) {
		this.block = block;
	}
}

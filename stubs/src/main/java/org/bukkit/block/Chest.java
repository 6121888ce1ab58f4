// Stand-in (stubs/) for the host's Chest: a large chest's 54 slots, kept by the block.
package org.bukkit.block;

import org.bukkit.inventory.Inventory;

public class Chest extends BlockState {

	Chest(Block block) {
		super(block);
	}

	public Inventory getInventory() {
		return block.chestInventory;
	}
}

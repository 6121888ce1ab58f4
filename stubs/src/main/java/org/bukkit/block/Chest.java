// Stand-in (stubs/) for the host's Chest: a single chest's 27 slots, kept by the block; beside another
// chest (along x or z) the two are one large chest of 54 slots, the lower one's first.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Chest extends BlockState {

	Chest(Block block) {
		super(block);
	}

	public Inventory getInventory() {
		Location at = block.getLocation();
		World world = at.getWorld();
		int x = (int) at.getX(), y = (int) at.getY(), z = (int) at.getZ();
		for (int[] step : new int[][] { { -1, 0 }, { 0, -1 }, { 1, 0 }, { 0, 1 } }) {
			Block other = world.getBlockAt(x + step[0], y, z + step[1]);
			if (other.getType() == Material.CHEST) {
				boolean lower = step[0] + step[1] < 0;
				return new LargeChest(lower ? other.chestInventory : block.chestInventory, lower ? block.chestInventory : other.chestInventory);
			}
		}
		return block.chestInventory;
	}

	/** The two halves' slots as one inventory. */
	private static class LargeChest extends Inventory {

		private final Inventory first, second;

		LargeChest(Inventory first, Inventory second) {
			super(0, 54);
			this.first = first;
			this.second = second;
		}

		@Override
		public int getSize() {
			return 54;
		}

		@Override
		public ItemStack getItem(int slot) {
			return slot < 27 ? first.getItem(slot) : second.getItem(slot - 27);
		}

		@Override
		public void setItem(int slot, ItemStack item) {
			if (slot < 27) {
				first.setItem(slot, item);
			} else {
				second.setItem(slot - 27, item);
			}
		}

		@Override
		public void clear() {
			first.clear();
			second.clear();
		}
	}
}

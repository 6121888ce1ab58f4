// Stand-in (stubs/) for the host's Inventory: numbered slots (null when empty) that keep copies of the
// items put in them.
package org.bukkit.inventory;

import java.util.Arrays;

import org.bukkit.Material;

public class Inventory {

	private final ItemStack[] items;
	private final int storage;

	/** storage: the slots that addItem fills. */
	public Inventory(int size, int storage) {
		items = new ItemStack[size];
		this.storage = storage;
	}

	public int getSize() {
		return items.length;
	}

	public ItemStack getItem(int slot) {
		return items[slot];
	}

	public void setItem(int slot, ItemStack item) {
		items[slot] = item == null ? null : item.clone();
	}

	public void clear() {
		Arrays.fill(items, null);
	}

	/** Each item goes into the first free slot. */
	public void addItem(ItemStack... add) {
		// No stacking onto similar items and no leftovers returned, unlike Bukkit.
		for (ItemStack item : add) {
			for (int slot = 0; slot < storage; slot++) {
				if (getItem(slot) == null || getItem(slot).getType() == Material.AIR) {
					setItem(slot, item);
					break;
				}
			}
		}
	}
}

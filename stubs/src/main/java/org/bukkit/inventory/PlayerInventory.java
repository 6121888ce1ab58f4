// Stand-in (stubs/) for the host's PlayerInventory: slots 0-35, boots 36, leggings 37, chestplate 38,
// helmet 39; addItem fills 0-35.
package org.bukkit.inventory;

public class PlayerInventory extends Inventory {

	public PlayerInventory() {
		super(40, 36);
	}

	public void setBoots(ItemStack item) {
		setItem(36, item);
	}

	public void setLeggings(ItemStack item) {
		setItem(37, item);
	}

	public void setChestplate(ItemStack item) {
		setItem(38, item);
	}

	public void setHelmet(ItemStack item) {
		setItem(39, item);
	}
}

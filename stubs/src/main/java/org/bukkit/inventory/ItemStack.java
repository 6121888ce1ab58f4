// Stand-in (stubs/) for the host's ItemStack: a material, an amount and its meta (display name, lore).
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack implements Cloneable {

	private final Material type;
	private final int amount;
	private ItemMeta meta = new ItemMeta();

	public ItemStack(int id) {
		this(id, 1);
	}

	public ItemStack(int id, int amount) {
		this(Material.getMaterial(id), amount);
	}

	public ItemStack(Material type, int amount) {
		this.type = type;
		this.amount = amount;
	}

	public Material getType() {
		return type;
	}

	/** A copy: changes count once given back with setItemMeta. */
	public ItemMeta getItemMeta() {
		// Never null here, even for AIR, unlike Bukkit.
		return meta.clone();
	}

	public boolean setItemMeta(ItemMeta meta) {
		this.meta = meta == null ? new ItemMeta() : meta.clone();
		return true;
	}

	/** Same type and meta, whatever the amount. */
	public boolean isSimilar(ItemStack other) {
		return other != null && type == other.type && meta.equals(other.meta);
	}

	@Override
	public ItemStack clone() {
		try {
			ItemStack copy = (ItemStack) super.clone();
			copy.meta = meta.clone();
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}

	@Override
	public String toString() {
		return type + " x" + amount + meta;
	}
}

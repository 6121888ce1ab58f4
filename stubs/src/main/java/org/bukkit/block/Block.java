// Stand-in (stubs/) for the host's Block: a material, and the sign lines or chest contents it keeps.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.inventory.Inventory;

public class Block {

	private final Location location;
	private Material type = Material.AIR;
	String[] signLines = { "", "", "", "" };
	final Inventory chestInventory = new Inventory(27, 27);

	public Block(Location location) {
		this.location = location;
	}

	public Material getType() {
		return type;
	}

	public void setType(Material type) {
		// This keeps sign text and chest items, unlike Bukkit.
		this.type = type;
	}

	public Location getLocation() {
		return location;
	}

	/** A sign's state is a copy that update() writes back; a chest's inventory is the block's own. */
	public BlockState getState() {
		if (type == Material.SIGN_POST || type == Material.WALL_SIGN) {
			return new Sign(this);
		}
		return type == Material.CHEST ? new Chest(this) : new BlockState(this);
	}
}

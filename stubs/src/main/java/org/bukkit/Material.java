// Stand-in (stubs/) for the host's materials: only those the plug-in uses, with their item ids.
package org.bukkit;

public enum Material {
	AIR(0), CHEST(54), SIGN_POST(63), WALL_SIGN(68), STICK(280), SIGN(323);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	/** The material with that item id; an id the stand-in doesn't know is refused. */
	public static Material getMaterial(int id) {
		for (Material material : values()) {
			if (material.id == id) {
				return material;
			}
		}
		// Bukkit returns null here instead.
		throw new IllegalArgumentException("no material with id " + id);
	}
}

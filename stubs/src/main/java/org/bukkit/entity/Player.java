// Stand-in (stubs/) for the host's Player: a name, a place, permissions (an op has all), an inventory
// and the block it looks at. What it receives is printed as "[NAME] text".
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Player implements Entity, CommandSender {

	private final String name;
	private Location location;
	private boolean op;
	private final Set<String> permissions = new HashSet<>();
	private final PlayerInventory inventory = new PlayerInventory();
	private Block target;

	public Player(String name, Location location) {
		this.name = name;
		this.location = location;
	}

	public String getName() {
		return name;
	}

	public String getDisplayName() {
		return name;
	}

	public Location getLocation() {
		return location;
	}

	public World getWorld() {
		return location.getWorld();
	}

	/** A location without a world is refused, as the host does. */
	public boolean teleport(Location to, PlayerTeleportEvent.TeleportCause cause) {
		if (to == null || to.getWorld() == null) {
			throw new IllegalArgumentException("location has no world");
		}
		// No teleport event is raised here, unlike Bukkit.
		location = to;
		return true;
	}

	public boolean hasPermission(String permission) {
		return op || permissions.contains(permission);
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	public void addPermission(String permission) {
		permissions.add(permission);
	}

	@Override
	public void sendMessage(String text) {
		System.out.println("[" + name + "] " + ChatColor.stripColor(text));
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	/** Slot 0; AIR when empty. */
	public ItemStack getItemInHand() {
		ItemStack hand = inventory.getItem(0);
		return hand == null ? new ItemStack(Material.AIR, 1) : hand;
	}

	/** There is no client to resend the inventory to. */
	public void updateInventory() {
	}

	/** The block set with the console's look line, else the block the player stands in. */
	public Block getTargetBlock(Set<Material> transparent, int maxDistance) {
		// Ignores both arguments, unlike Bukkit, which traces along the player's line of sight.
		return target == null ? location.getBlock() : target;
	}

	public void setTarget(Block target) {
		this.target = target;
	}
}

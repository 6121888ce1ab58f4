// Stand-in (stubs/) console of the host server: java -jar standin.jar <plug-in jar> enables the plug-in
// and reads lines from standard input until "stop" or the end of input (the lines: README.md).
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Console {

	private final Server server;

	public Console(Server server) {
		this.server = server;
	}

	public static void main(String[] args) throws Exception {
		if (args.length != 1) {
			System.out.println("usage: java -jar standin.jar <plug-in jar>");
			return;
		}
		Server server = new Server(new File("."));
		server.load(new URLClassLoader(new URL[] { new File(args[0]).toURI().toURL() }, Console.class.getClassLoader()));
		Console console = new Console(server);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null && console.handle(line)) {
			// each line is carried out by handle
		}
		server.disable();
	}

	/** Carries out one console line, after the tasks that are due; false at "stop". */
	public boolean handle(String line) {
		String[] w = line.trim().split("\\s+");
		try {
			server.getScheduler().tick();
			switch (w[0]) {
			case "":
				break;
			case "stop":
				return false;
			case "join":
				server.join(w[1], w.length > 2 && w[2].equals("op"));
				break;
			case "quit":
				server.quit(w[1]);
				break;
			case "perm":
				player(w[1]).addPermission(w[2]);
				break;
			case "move":
				Player mover = player(w[1]);
				World world = w.length > 5 ? server.createWorld(w[5]) : mover.getWorld();
				mover.teleport(new Location(world, Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4])),
						PlayerTeleportEvent.TeleportCause.COMMAND);
				break;
			case "block":
				block(w.length > 5 ? server.createWorld(w[5]) : server.getWorld("world"), w, 1).setType(material(w[4]));
				break;
			case "look":
				player(w[1]).setTarget(block(player(w[1]).getWorld(), w, 2));
				break;
			case "give":
				player(w[1]).getInventory().addItem(new ItemStack(material(w[2]), w.length > 3 ? Integer.parseInt(w[3]) : 1));
				break;
			case "click":
				server.getPluginManager().callEvent(new PlayerInteractEntityEvent(player(w[1]), player(w[2])));
				break;
			case "break":
			case "place":
				Player actor = player(w[1]);
				Block block = block(actor.getWorld(), w, 2);
				BlockEvent event = w[0].equals("break") ? new BlockBreakEvent(actor) : new BlockPlaceEvent(actor);
				server.getPluginManager().callEvent(event);
				// Handlers run before the block changes, so during a place event the block still
				// has its old type. In the host, the placed block is already in the world when
				// BlockPlaceEvent is raised, and cancelling puts the old block back.
				if (!event.isCancelled()) {
					block.setType(w[0].equals("break") ? Material.AIR : material(w[5]));
				}
				break;
			case "show":
				show(w);
				break;
			case "wait":
				long end = System.currentTimeMillis() + (long) (Double.parseDouble(w[1]) * 1000);
				while (System.currentTimeMillis() < end) {
					Thread.sleep(50);
					server.getScheduler().tick();
				}
				break;
			default:
				if (w[0].startsWith("/")) {
					server.dispatch(server.console, line.trim().substring(1));
				} else if (w[0].endsWith(":") && w.length > 1 && w[1].startsWith("/")) {
					server.dispatch(player(w[0].substring(0, w[0].length() - 1)), line.substring(line.indexOf('/') + 1));
				} else {
					throw new IllegalArgumentException("unknown line");
				}
			}
		} catch (RuntimeException | InterruptedException e) {
			System.out.println("? can't read \"" + line.trim() + "\": " + e);
		}
		return true;
	}

	private Player player(String name) {
		Player player = server.getPlayer(name);
		if (player == null) {
			throw new IllegalArgumentException(name + " is not online");
		}
		return player;
	}

	private static Material material(String name) {
		return Material.valueOf(name.toUpperCase());
	}

	private static Block block(World world, String[] w, int from) {
		return world.getBlockAt(Integer.parseInt(w[from]), Integer.parseInt(w[from + 1]), Integer.parseInt(w[from + 2]));
	}

	/** show NAME: place and filled slots; show X Y Z [WORLD]: material, sign lines or filled chest slots. */
	private void show(String[] w) {
		if (w.length < 4) {
			Player player = player(w[1]);
			Location at = player.getLocation();
			System.out.println(player.getName() + " " + at.getWorld().getName() + " " + at.getX() + " " + at.getY() + " " + at.getZ());
			slots(player.getInventory());
			return;
		}
		Block block = block(w.length > 4 ? server.getWorld(w[4]) : server.getWorld("world"), w, 1);
		System.out.println(block.getType());
		if (block.getState() instanceof Sign) {
			for (String text : ((Sign) block.getState()).getLines()) {
				System.out.println("  | " + text);
			}
		} else if (block.getState() instanceof Chest) {
			slots(((Chest) block.getState()).getInventory());
		}
	}

	private static void slots(Inventory inventory) {
		for (int slot = 0; slot < inventory.getSize(); slot++) {
			ItemStack item = inventory.getItem(slot);
			if (item != null && item.getType() != Material.AIR) {
				System.out.println("  slot " + slot + ": " + item);
			}
		}
	}
}

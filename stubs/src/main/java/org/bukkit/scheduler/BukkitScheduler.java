// Stand-in (stubs/) for the host's BukkitScheduler: a task runs on the server's own thread at the first
// tick after its delay (20 ticks a second); the console ticks before each line and while it waits.
package org.bukkit.scheduler;

import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {

	/** Each task with the time (ms) it is due. */
	private final List<Map.Entry<Long, Runnable>> tasks = new ArrayList<>();

	public void runTaskLater(JavaPlugin plugin, Runnable task, long delay) {
		tasks.add(new SimpleEntry<>(System.currentTimeMillis() + delay * 50, task));
	}

	/** Runs the tasks that are due; a task's exception is printed and the server goes on. */
	public void tick() {
		long now = System.currentTimeMillis();
		List<Runnable> due = new ArrayList<>();
		tasks.removeIf(task -> task.getKey() <= now && due.add(task.getValue()));
		for (Runnable task : due) {
			try {
				task.run();
			} catch (RuntimeException e) {
				System.out.println("[server] a scheduled task failed: " + e);
			}
		}
	}

	/** The host drops a plug-in's tasks when it disables the plug-in. */
	public void cancelTasks(JavaPlugin plugin) {
		// Drops every task, whatever the plug-in.
		tasks.clear();
	}
}

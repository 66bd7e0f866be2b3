// Stand-in for Bukkit and its server, written for the gm4 plugins: not the real API.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.plugin.Plugin;

/** Runs the tasks that fall due as tick() advances the server's time. */
public class BukkitScheduler {

	private final Map<Integer, ScheduledTask> tasks = new LinkedHashMap<>();
	private int nextId = 1;
	private long currentTick;

	public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
		return scheduleSyncRepeatingTask(plugin, task, delay, 0);
	}

	/** A delay below one tick runs on the next tick; a period of 0 runs once. */
	public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
		tasks.put(nextId, new ScheduledTask(task, currentTick + Math.max(1, delay), period));
		return nextId++;
	}

	public void cancelTask(int taskId) {
		tasks.remove(taskId);
	}

	public void tick(int ticks) {
		for (int i = 0; i < ticks; i++) {
			currentTick++;
			for (Map.Entry<Integer, ScheduledTask> entry : new ArrayList<>(tasks.entrySet())) {
				ScheduledTask task = entry.getValue();
				if (tasks.get(entry.getKey()) == task && task.next <= currentTick) {
					if (task.period > 0) {
						task.next += task.period;
					} else {
						tasks.remove(entry.getKey());
					}
					task.runnable.run();
				}
			}
		}
	}

	private static final class ScheduledTask {

		private final Runnable runnable;
		private final long period;
		private long next;

		ScheduledTask(Runnable runnable, long next, long period) {
			this.runnable = runnable;
			this.next = next;
			this.period = period;
		}
	}
}

/*
 * Drives all repeating DelayedTasks from one Bukkit task that runs every server tick. addTask and
 * removeTask only queue changes and set dirty. Each run merges queued adds, then queued removals,
 * into activeTasks, and then calls tick() on every active task. The constructor, reached directly
 * or via getInstance, stores itself as the shared instance.
 */
package me.fenvelor.gm4.task;

import java.util.ArrayList;

import org.bukkit.Bukkit;

/**
 * Ticks all registered tasks from a single repeating Bukkit task.
 */
public final class TaskManager {
	private static TaskManager instance;
	ArrayList<DelayedTask> activeTasks = new ArrayList<DelayedTask>();
	ArrayList<DelayedTask> pendingAdds = new ArrayList<DelayedTask>();
	ArrayList<DelayedTask> pendingRemovals = new ArrayList<DelayedTask>();

	private int taskId = 0;
	boolean dirty = false;

	/**
	 * Gets the singleton TaskManager instance.
	 */
	public static TaskManager getInstance() {
		if (instance == null) {
			instance = new TaskManager();
		}
		return instance;
	}

	/**
	 * Starts a repeating task that applies pending changes and ticks every
	 * active task once per server tick.
	 */
	public TaskManager() {

		instance = this;
		taskId = Bukkit.getScheduler().scheduleSyncRepeatingTask(DelayedTask.plugin, new Runnable() {
			@Override
			public void run() {
				// Merging happens here, outside the loop below, because tick() can call cancel()
				// and removeTask while activeTasks is being iterated; editing the list there
				// directly would throw ConcurrentModificationException.
				if (dirty) {
					for (DelayedTask i : pendingAdds) {
						activeTasks.add(i);
					}
					pendingAdds.clear();
					for (DelayedTask i : pendingRemovals) {
						activeTasks.remove(i);
					}
					pendingRemovals.clear();
					dirty = false;
				}
				for (DelayedTask task : activeTasks) {
					task.tick();
				}
			}
		}, 0, 1);

	}

	private void startScheduler() {

		taskId = Bukkit.getScheduler().scheduleSyncRepeatingTask(DelayedTask.plugin, new Runnable() {
			@Override
			public void run() {
				if (dirty) {
					for (DelayedTask i : pendingAdds) {
						activeTasks.add(i);
					}
					pendingAdds.clear();
					for (DelayedTask i : pendingRemovals) {
						activeTasks.remove(i);
					}
					pendingRemovals.clear();
					dirty = false;
				}
				for (DelayedTask task : activeTasks) {
					task.tick();
				}
			}
		}, 0, 1);
	}

	private void stopScheduler() {
		Bukkit.getScheduler().cancelTask(taskId);
	}

	public final void addTask(DelayedTask task) {
		pendingAdds.add(task);
		dirty = true;

	}

	/**
	 * Only tasks already active are queued; one-shot DelayedTasks never enter activeTasks, so
	 * their cancel() does nothing here.
	 */
	public final void removeTask(DelayedTask task) {
		if (activeTasks.contains(task)) {
			pendingRemovals.add(task);
			dirty = true;
		}
	}
}

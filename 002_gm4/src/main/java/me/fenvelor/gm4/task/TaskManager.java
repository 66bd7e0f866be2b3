package me.fenvelor.gm4.task;

import java.util.ArrayList;

import org.bukkit.Bukkit;

/**
 * Updates all registered tasks from a single repeating Bukkit task.
 */
public final class TaskManager
{
	private static TaskManager instance;
	private ArrayList<Task> tasks = new ArrayList<Task>();
	private ArrayList<Task> pendingRegistrations = new ArrayList<Task>();
	private ArrayList<Task> pendingRemovals = new ArrayList<Task>();

	/**
	 * @return The TaskManager that updates the tasks
	 */
	public static TaskManager getInstance()
	{
		if (instance == null)
		{
			instance = new TaskManager();
		}
		return instance;
	}

	/**
	 * Starts a repeating task that, every tick, applies pending registrations
	 * and removals, then updates every registered task.
	 */
	public TaskManager()
	{
		instance = this;

		Bukkit.getScheduler().scheduleSyncRepeatingTask(Task.plugin, new Runnable()
		{
			@Override
			public void run()
			{
				tasks.addAll(pendingRegistrations);
				pendingRegistrations.clear();
				tasks.removeAll(pendingRemovals);
				pendingRemovals.clear();

				for (Task task : tasks)
				{
					task.update();
				}
			}
		}, 0, 1);
	}

	public void register(Task task)
	{
		this.pendingRegistrations.add(task);
	}

	public void unregister(Task task)
	{
		this.pendingRemovals.add(task);
	}
}

package me.fenvelor.gm4.task;

import me.fenvelor.gm4.LightningRods;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class Task
{
	private static int created = 0;
	public static int MODE_MANAGED = 1;

	/**
	 * This is read once at class load. If Task loads before onEnable sets the instance, it stays
	 * null.
	 */
	public static Plugin plugin = LightningRods.instance;
	private int period;
	private int elapsed;
	private int age;
	private int cancelAfter;

	public int runs = 0;

	private boolean cancelled;

	/**
	 * A task to execute on the Bukkit main thread after a defined interval. Can
	 * be run in normal mode, which uses Bukkit's scheduler or in managed mode,
	 * which uses a single repeating task and a custom scheduling system.
	 *
	 * @param mode
	 *            The mode run in. Either 0 (Bukkit's scheduler) or
	 *            Task.MODE_MANAGED
	 * @param tickRate
	 *            The rate in ticks to run this task at.
	 */
	private Task(int mode, int tickRate)
	{
		this.period = tickRate;
		this.elapsed = 0;
		this.age = 0; // how long this task has been alive in ticks.
		this.cancelAfter = 0;

		this.cancelled = false;

		// Only 0 selects Bukkit's scheduler, and every other value is managed. In this mode the
		// task runs once after tickRate ticks, and cancelAfter is ignored.
		if (mode == 0)
		{
			// Use Bukkit's scheduler.
			Bukkit.getScheduler().scheduleSyncDelayedTask(plugin,
					new Runnable()
					{
						@Override
						public void run()
						{
							// The scheduled runnable still fires after an earlier cancel(), so
							// this flag is what suppresses the run.
							if (!isCancelled())
							{
								tick();
								cancel();
							}
						}
					}, tickRate);
		}
		else
		{
			// Use the custom scheduler.
			TaskManager.getInstance().register(this);
		}
	}

	/**
	 * A task to execute on the Bukkit main thread after a defined interval. Can
	 * be run in normal mode, which uses Bukkit's scheduler or in managed mode,
	 * which uses a single repeating task and a custom scheduling system.
	 *
	 * @param mode
	 *            The mode run in. Either 0 (Bukkit's scheduler) or
	 *            Task.MODE_MANAGED
	 * @param tickRate
	 *            The rate in ticks to run this task at.
	 * @param autoCancel
	 *            Automatically cancels this task after a number of ticks. Set
	 *            to 0 to run indefinitely.
	 */
	public Task(int mode, int tickRate, int autoCancel)
	{
		this.period = tickRate;
		this.elapsed = 0;
		this.age = 0; // how long this task has been alive in ticks.
		this.cancelAfter = autoCancel;

		this.cancelled = false;

		if (mode == 0)
		{
			// Use Bukkit's scheduler.
			Bukkit.getScheduler().scheduleSyncDelayedTask(plugin,
					new Runnable()
					{
						@Override
						public void run()
						{
							if (!isCancelled())
							{
								tick();
								cancel();
							}
						}
					}, tickRate);
		}
		else
		{
			// Use the custom scheduler.
			TaskManager.getInstance().register(this);
		}
	}

	/**
	 * The function which runs each time the tick rate has elapsed. Must be
	 * defined.
	 */
	public abstract void tick();

	/**
	 * Should only be called by the TaskManager, once per tick.
	 */
	public final void update()
	{
		this.elapsed++;
		this.age++;

		// If period is 0 or less, this is always true and tick() runs on every update. For
		// example, with period 20 and cancelAfter 60, tick() runs on updates 20, 40 and 60.
		if (this.elapsed >= this.period)
		{
			this.elapsed = 0;
			this.runs++;
			this.tick();
		}

		// Handle auto-cancel.
		if (this.cancelAfter > 0 && this.age >= this.cancelAfter)
		{
			this.cancel();
		}
	}

	/**
	 * Allows you to change when this task cancels.
	 *
	 * @param cancelAfter
	 *            The number of ticks to cancel after
	 */
	private void setCancelAfter(int cancelAfter)
	{
		this.cancelAfter = cancelAfter;
	}

	/**
	 * Cancels this task and removes it from the TaskManager.
	 */
	public final void cancel()
	{
		// update() never reads this flag. Managed tasks stop only by being unregistered.
		this.cancelled = true;

		// Un-register the task from the TaskManager
		TaskManager.getInstance().unregister(this);
	}

	/**
	 * @return True if task is cancelled
	 */
	private boolean isCancelled()
	{
		return this.cancelled;
	}

	/**
	 * @param isCancelled
	 *            Whether to set as cancelled.
	 */
	private void setCancelled(boolean isCancelled)
	{
		this.cancelled = isCancelled;
	}
}

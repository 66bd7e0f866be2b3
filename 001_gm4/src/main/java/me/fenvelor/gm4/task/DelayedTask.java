package me.fenvelor.gm4.task;

import me.fenvelor.gm4.BetterFire;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

/**
 * A task that either runs once through the Bukkit scheduler or is ticked every
 * server tick by the {@link TaskManager}.
 */
public abstract class DelayedTask {

	public static int instanceCount = 0;
	private static int nextId = 0;

	private int elapsed; // Number of ticks passed since last update.
	private int period; // Number of ticks between updates.

	private int ticksRun; // Total number of ticks run.
	private int maxTicks;

	private int runCount = 0;
	private boolean cancelled = false;

	/**
	 * Read once, at class load. BetterFire.instance must already be set, or scheduling gets no
	 * plugin.
	 */
	public static Plugin plugin = BetterFire.instance;

	/**
	 * With {@code runType} 0 the task runs once after {@code tickRate} ticks,
	 * otherwise it is registered with the TaskManager and runs every
	 * {@code tickRate} ticks.
	 * 
	 * @param runType
	 *            0 for a single delayed run.
	 * @param tickRate
	 *            ticks.
	 */
	public DelayedTask(int runType, int tickRate) {
		this.elapsed = 0;
		this.period = tickRate;
		this.ticksRun = 0;
		this.maxTicks = 0;
		this.cancelled = false;
		// runType 0 uses a Bukkit one-shot after tickRate ticks and never joins the TaskManager.
		// Any other value joins at the next manager tick.
		if (runType == 0) {
			Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
				@Override
				public void run() {
					onTick();
					cancel();
				}
			}, tickRate);
		} else {
			TaskManager.getInstance().addTask(this);
		}
	}

	/**
	 * Same as {@link #DelayedTask(int, int)}, but the task is cancelled after
	 * {@code cancelTicks} ticks when ticked by the TaskManager.
	 * 
	 * @param runType
	 *            0 for a single delayed run.
	 * @param tickRate
	 *            ticks.
	 * @param cancelTicks
	 *            ticks before the task is cancelled.
	 */
	private DelayedTask(int runType, int tickRate, int cancelTicks) {
		// maxTicks is only checked in tick(), so it has no effect when runType is 0.
		this.elapsed = 0;
		this.period = tickRate;
		this.ticksRun = 0;
		this.maxTicks = cancelTicks;
		this.cancelled = false;
		if (runType == 0) {
			Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
				@Override
				public void run() {
					onTick();
					cancel();
				}
			}, tickRate);
		} else {
			TaskManager.getInstance().addTask(this);
		}
	}

	public abstract void onTick(); // The code you want to run.

	/*
	 * Called every server tick; runs the task once the period has passed.
	 */
	public final void tick() {
		// With period 3, onTick runs on ticks 3, 6, 9. A period of 0 or less runs it every tick.
		elapsed++; // Increment time elapsed
		ticksRun++;
		if (elapsed >= period) { // Time to run!
			elapsed = 0;
			runCount++;
			onTick();
		}

		// maxTicks 0 means no automatic cancel. With maxTicks 10 and period 3, onTick runs three
		// times and the task is cancelled on tick 10.
		if (maxTicks > 0) {
			if (ticksRun >= maxTicks) {
				cancel();
			}
		}
	}

	/**
	 * Total number of ticks the task will run for before it is automatically
	 * cancelled.
	 * 
	 * @param cancelTicks
	 */
	private void setMaxTicks(int cancelTicks) {
		maxTicks = cancelTicks;
	}

	/**
	 * Cancel future runs of this task (does not include any currently running
	 * instances)
	 */
	public final void cancel() {
		// tick() never reads this flag. The task stops only once the TaskManager applies the
		// removal on a later tick.
		cancelled = true;
		TaskManager.getInstance().removeTask(this);
	}

	private boolean isCancelled() {
		return cancelled;
	}

	/**
	 * Set a cancelled flag to stop/start task.
	 * 
	 * @param isCancelled
	 */
	private void setCancelled(boolean isCancelled) {
		cancelled = isCancelled;
	}

}

/*
 * Counts a landed Lightning Rod down once per second and strikes lightning at its position on the
 * last step.
 */
package me.fenvelor.gm4;

import me.fenvelor.gm4.task.Task;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Effect;
import org.bukkit.Sound;
import org.bukkit.entity.Item;

final class RodWarning extends Task
{
	private LightningRods rods;
	private final Item item;

	RodWarning(LightningRods rods, int mode, int period,
			int cancelAfter, final Item ent)
	{
		super(mode, period, cancelAfter);
		this.item = ent;
	}

	@Override
	public final void tick()
	{
		if (this.item.isDead())
		{
			this.item.remove();
			this.cancel();
		}

		// runs is incremented before tick. With period 20, the label reads 2 at tick 20, 1 at tick
		// 40 and 0 at tick 60, when runs reaches 3.
		this.item.setCustomName(ChatColor.RED + "<" + ChatColor.GOLD
				+ (3 - this.runs) + ChatColor.RED + ">");

		for (int i = 0; i < 5; i++)
		{
			this.item.getWorld().playEffect(
					this.item.getLocation().clone().add(0, 0.5, 0),
					Effect.CRIT, 15);
		}

		this.item.getWorld().playSound(this.item.getLocation(), Sound.CLICK, 1f,
				1f);

		if (!this.item.isCustomNameVisible())
		{
			this.item.setCustomNameVisible(true);
		}

		// The strike comes before Task.update's auto-cancel at age 60, because update calls tick
		// first.
		if (this.runs == 3)
		{
			this.item.getWorld().strikeLightning(this.item.getLocation());
			this.cancel();
		}
	}
}

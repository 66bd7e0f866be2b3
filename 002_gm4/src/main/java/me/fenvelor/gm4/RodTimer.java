/*
 * Polls a dropped Lightning Rod each tick until it lands. It then freezes the rod, shows a "<3>"
 * label with crit particles and a click, and hands off to LightningRods.startWarning before
 * cancelling itself.
 */
package me.fenvelor.gm4;

import me.fenvelor.gm4.task.Task;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Effect;
import org.bukkit.Sound;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;

final class RodTimer extends Task
{
	private LightningRods rods;

	private final Item item;
	private final ItemStack stack;

	RodTimer(LightningRods rods, int mode, int period,
			int cancelAfter, final Item ent, final ItemStack i)
	{
		super(mode, period, cancelAfter);
		this.rods = rods;
		this.item = ent;
		this.stack = i;
	}

	@Override
	public final void tick()
	{
		if (this.item.isDead())
		{
			this.item.remove();
			this.cancel();
		}

		// Landing is the trigger. Zeroing the velocity stops the rod from sliding, so the
		// countdown and the strike happen where it settled.
		if (this.item.isOnGround())
		{
			this.item.setVelocity(new Vector(0, 0, 0));
			this.item.setCustomName(ChatColor.RED + "<" + ChatColor.GOLD + 3
					+ ChatColor.RED + ">");
			this.item.getWorld().playEffect(this.item.getLocation(), Effect.CRIT,
					1);

			if (!this.item.isCustomNameVisible())
			{
				this.item.setCustomNameVisible(true);
			}

			this.item.getWorld().playSound(this.item.getLocation(), Sound.CLICK,
					1f, 1f);

			for (int i = 0; i < 5; i++)
			{
				this.item.getWorld().playEffect(
						this.item.getLocation().clone().add(0, 0.5, 0),
						Effect.CRIT, 15);
			}

			this.rods.startWarning(this.item);
			// Cancelling here ends polling, so only one RodWarning is started per rod.
			this.cancel();
		}
	}
}

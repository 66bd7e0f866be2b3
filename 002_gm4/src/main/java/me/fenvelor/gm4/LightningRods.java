/*
 * Turns a named blaze rod into a thrown lightning charge. onEnable registers this class as a
 * listener. It adds two shaped recipes, a blaze rod or a stick ringed by eight blaze powder, whose
 * result carries a yellow "Lightning Rod" name and a purple lore line. The craft handler blanks
 * that result for players without sgm4.lightrod.craft. Dropping a single rod starts a RodTimer
 * that waits for it to land and then calls startWarning, which runs the RodWarning countdown that
 * ends in a lightning strike. Recognition compares both the name and the lore text, so a rod that
 * was renamed or lost its lore counts as a plain blaze rod.
 */
package me.fenvelor.gm4;

import java.util.Arrays;
import java.util.UUID;

import me.fenvelor.gm4.task.Task;
import me.fenvelor.gm4.task.TaskManager;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class LightningRods extends JavaPlugin implements Listener
{
	/**
	 * Set in onEnable. Task copies it into its static plugin field when the Task class
	 * initializes, so it must be assigned before any Task is created.
	 */
	public static LightningRods instance;

	@Override
	public void onEnable()
	{
		instance = this;

		this.getServer().getPluginManager().registerEvents(this, this);

		////////////////
		// Add recipe //
		////////////////

		ItemStack rod = new ItemStack(Material.BLAZE_ROD, 1);
		ItemMeta rodMeta = rod.getItemMeta();
		rodMeta.setDisplayName(ChatColor.YELLOW + "Lightning Rod");
		rodMeta.setLore(Arrays.asList(ChatColor.DARK_PURPLE + "Throw for boom!"));
		rod.setItemMeta(rodMeta);

		ShapedRecipe rodRecipe = new ShapedRecipe(rod);
		rodRecipe.shape("BBB", "BAB", "BBB");
		rodRecipe.setIngredient('A', Material.BLAZE_ROD);
		rodRecipe.setIngredient('B', Material.BLAZE_POWDER);
		Bukkit.getServer().addRecipe(rodRecipe);
		addRodRecipe();

		new TaskManager();
	}

	@EventHandler
	private void onPlayerDropItem(PlayerDropItemEvent e)
	{
		final Item ent = e.getItemDrop();
		final ItemStack i = e.getItemDrop().getItemStack();

		// Same test as isLightningRod: the material, the exact name ignoring case (colour codes
		// included) and the lore line must all match.
		boolean isRod = i.getType() == Material.BLAZE_ROD && i.getItemMeta() != null && i.getItemMeta().hasDisplayName() && i.getItemMeta().hasLore() && i.getItemMeta().getDisplayName().equalsIgnoreCase(ChatColor.YELLOW + "Lightning Rod") && i.getItemMeta().getLore().contains(ChatColor.DARK_PURPLE + "Throw for boom!");

		if (isRod)
		{
			// Throwing is gated on the crafting permission, and cancelling the drop keeps the rod
			// in the player's inventory.
			if (!e.getPlayer().hasPermission("sgm4.lightrod.craft"))
			{
				e.setCancelled(true);
				e.getPlayer().getWorld().playSound(e.getPlayer().getLocation(), Sound.ITEM_BREAK, 1, 1);
				e.getPlayer().sendMessage(ChatColor.DARK_GRAY + "SGM4> " + ChatColor.RED + "You do not have sufficent permission to use a Lightning Rod!");
				return;
			}
			// A stack of several rods is only labelled and then drops as an ordinary item, and no
			// timer starts.
			if (i.getAmount() > 1)
			{
				ent.setCustomName(ChatColor.RED + "<" + ChatColor.GOLD + "Too many Rods!" + ChatColor.RED + ">");
				ent.setCustomNameVisible(true);
				return;
			}
			else if (i.getAmount() == 1)
			{
				ItemMeta meta = i.getItemMeta();

				// The random name makes the stack fail the rod check, so it is not recognised as a
				// Lightning Rod again.
				meta.setDisplayName(UUID.randomUUID().toString());
				i.setItemMeta(meta);

				// The Integer.MAX_VALUE pickup delay keeps the armed rod from being picked back up
				// before it explodes.
				ent.setPickupDelay(Integer.MAX_VALUE);
				i.setAmount(1);

				startRodTimer(ent, i);
			}
		}
	}

	@EventHandler
	private void onPrepareItemCraft(PrepareItemCraftEvent e) {
		if (e.getRecipe() != null && isLightningRod(e.getRecipe().getResult())) {
			Player p = (Player) e.getView().getPlayer();
			if (!p.hasPermission("sgm4.lightrod.craft")) {
				p.getWorld().playSound(p.getLocation(), Sound.ITEM_BREAK, 1, 1);
				p.sendMessage(ChatColor.DARK_GRAY + "SGM4> " + ChatColor.RED + "You do not have sufficent permission to craft a Lightning Rod!");
				e.getInventory().setResult(null);
			}
		}
	}

	private void startRodTimer(final Item ent, final ItemStack i)
	{
		// Runs every tick (period 1) for at most 200 ticks. If the item has not landed by then,
		// the task auto-cancels and no warning starts.
		new RodTimer(this, Task.MODE_MANAGED, 1, 200, ent, i);
	}

	public final void startWarning(final Item ent)
	{
		new RodWarning(this, Task.MODE_MANAGED, 20, 60, ent);
	}

	private static boolean isLightningRod(ItemStack i)
	{
		if (i.getType() == Material.BLAZE_ROD && i.getItemMeta() != null)
		{
			ItemMeta meta = i.getItemMeta();

			if (meta.hasDisplayName() && meta.hasLore() && meta.getDisplayName().equalsIgnoreCase(ChatColor.YELLOW + "Lightning Rod") && meta.getLore().contains(ChatColor.DARK_PURPLE + "Throw for boom!"))
			{
				return true;
			}
		}
		return false;
	}

	private static void registerRecipe()
	{
		ItemStack rod = new ItemStack(Material.BLAZE_ROD, 1);
		ItemMeta rodMeta = rod.getItemMeta();
		rodMeta.setDisplayName(ChatColor.YELLOW + "Lightning Rod");
		rodMeta.setLore(Arrays.asList(ChatColor.DARK_PURPLE + "Throw for boom!"));
		rod.setItemMeta(rodMeta);

		ShapedRecipe rodRecipe = new ShapedRecipe(rod);
		rodRecipe.shape("BBB", "BAB", "BBB");
		rodRecipe.setIngredient('A', Material.BLAZE_ROD);
		rodRecipe.setIngredient('B', Material.BLAZE_POWDER);
		Bukkit.getServer().addRecipe(rodRecipe);
	}

	private static void addRodRecipe() {
		ItemStack rod = new ItemStack(Material.BLAZE_ROD, 1);
		ItemMeta rodMeta = rod.getItemMeta();
		rodMeta.setDisplayName(ChatColor.YELLOW + "Lightning Rod");
		rodMeta.setLore(Arrays.asList(ChatColor.DARK_PURPLE + "Throw for boom!"));
		rod.setItemMeta(rodMeta);

		ShapedRecipe recipe1 = new ShapedRecipe(rod);
		recipe1.shape("BBB","BAB","BBB");
		recipe1.setIngredient('A', Material.STICK);
		recipe1.setIngredient('B', Material.BLAZE_POWDER);

		Bukkit.getServer().addRecipe(recipe1);
	}
}

/*
 * Turns a crafted Flame bow into a weapon that sets fire and blows up creepers. On enable it
 * registers for events, adds the bow's recipe and starts the shared TaskManager. Arrows fired
 * while that bow is held are recorded by UUID in trackedArrows. A landing arrow sets fire near its
 * resting block, and an arrow hitting a creeper detonates it. Creepers hurt by fire, lava or
 * lightning are detonated without a shooter.
 */
package me.fenvelor.gm4;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.fenvelor.gm4.task.DelayedTask;
import me.fenvelor.gm4.task.TaskManager;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.Player;
import org.bukkit.entity.TNTPrimed;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.entity.ProjectileLaunchEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.BlockIterator;

public class BetterFire extends JavaPlugin implements Listener {

	public static BetterFire instance;

	@Override
	public void onEnable() {

		// This must come before new TaskManager(): DelayedTask.plugin is copied from this field
		// when DelayedTask is first loaded inside that constructor, so a null here would give the
		// scheduler a null plugin.
		instance = this;

		getServer().getPluginManager().registerEvents(this, this);

		addFireBowRecipe();

		new TaskManager();

	}

	/**
	 * Matches what addFireBowRecipe builds: a bow with a display name, lore and Flame, the aqua
	 * "Bow" name compared ignoring case, and the purple line anywhere in the lore.
	 */
	private static boolean isFireBow(ItemStack item) {

		if (item.getType() != Material.BOW) {
			return false;
		}

		if (item.getItemMeta() == null) {
			return false;
		}
		ItemMeta meta = item.getItemMeta();
		if (!meta.hasDisplayName() || !meta.hasLore()) {
			return false;
		}
		if (!item.containsEnchantment(Enchantment.ARROW_FIRE)) {
			return false;
		}
		if (!meta.getDisplayName().equalsIgnoreCase(ChatColor.AQUA + "Bow")) {
			return false;
		}
		if (!meta.getLore().contains(ChatColor.DARK_PURPLE + "Shoot for better Fire!")) {
			return false;
		}
		return true;
	}

	/**
	 * Holds arrow UUID strings: added on launch, removed when the arrow damages an entity or 60
	 * ticks after it hits.
	 */
	public List<String> trackedArrows = new ArrayList<String>();

	@EventHandler
	private void onProjectileLaunch(ProjectileLaunchEvent e) {
		if (!(e.getEntity() instanceof Arrow)) {
			return;
		}
		final Arrow arrow = (Arrow) e.getEntity();

		if (!(arrow.getShooter() instanceof Player)) {
			return;
		}
		Player p = (Player) arrow.getShooter();
		if (p.getItemInHand() == null) {
			return;
		}

		// Check If Fire Bow
		ItemStack hand = p.getItemInHand();
		if (hand.getType() != Material.BOW) {
			return;
		}
		if (hand.getItemMeta() == null) {
			return;
		}
		ItemMeta meta = hand.getItemMeta();
		if (!meta.hasDisplayName() || !meta.hasLore()) {
			return;
		}
		if (!hand.containsEnchantment(Enchantment.ARROW_FIRE)) {
			return;
		}
		if (!meta.getDisplayName().equalsIgnoreCase(ChatColor.AQUA + "Bow")) {
			return;
		}
		if (!meta.getLore().contains(ChatColor.DARK_PURPLE + "Shoot for better Fire!")) {
			return;
		}

		// Track the Arrow
		trackedArrows.add(arrow.getUniqueId().toString());

	}

	@EventHandler
	private void onProjectileHit(ProjectileHitEvent e) {

		if (!(e.getEntity() instanceof Arrow)) {
			return;
		}

		final Arrow arrow = (Arrow) e.getEntity();

		if (!(trackedArrows.contains(arrow.getUniqueId().toString()))) {
			return;
		}

		// Fire is placed only when the arrow's own block is air; otherwise only the delayed
		// untracking runs.
		if (arrow.getLocation().getBlock().getType() == Material.AIR) {

			Block block = arrow.getLocation().getBlock();
			Block testblock = null;

			// Walks up to 4 blocks along the normalized velocity; testblock ends as the first air
			// block, or the last block visited if none is air.
			BlockIterator iterator = new BlockIterator(e.getEntity().getWorld(), arrow.getLocation().toVector(), arrow
					.getVelocity().normalize(), 0.0D, 4);

			// Walk along the arrow's path until the first air block
			while (iterator.hasNext()) {
				testblock = iterator.next();

				if (testblock.getType() == Material.AIR) {
					break;
				}
			}

			// getFace is null unless testblock touches the arrow's block; with a face, fire goes
			// on that neighbour, otherwise on the arrow's own block if still air.
			BlockFace face = arrow.getLocation().getBlock().getFace(testblock);

			if (face != null) {
				arrow.getLocation().getBlock().getRelative(face).setType(Material.FIRE);
			} else if (block.getType() == Material.AIR) {
				block.setType(Material.FIRE);
			}
		}

		// Stop tracking the arrow 60 ticks after it hits
		new DelayedTask(0, 60) {

			// With runType 0 this runs once via the Bukkit scheduler; until then
			// onEntityDamageByEntity can still recognise the arrow.
			@Override
			public void onTick() {

				trackedArrows.remove(arrow.getUniqueId().toString());

			}

		};
	}

	@EventHandler
	private void onEntityDamage(EntityDamageEvent e) {
		if (e.getEntity() instanceof Creeper) {

			final Creeper creeper = ((Creeper) e.getEntity());

			if (e.getCause() == DamageCause.FIRE || e.getCause() == DamageCause.FIRE_TICK
					|| e.getCause() == DamageCause.LAVA || e.getCause() == DamageCause.LIGHTNING) {
				// Ignite the creeper immediately
				igniteCreeper(null, creeper, creeper.getLocation());
			}
		}
	}

	@EventHandler
	private void onEntityDamageByEntity(EntityDamageByEntityEvent e) {

		if (e.getDamager() instanceof Arrow) {
			Arrow arrow = (Arrow) e.getDamager();

			if (!(trackedArrows.contains(arrow.getUniqueId().toString()))) {
				return;
			}

			if (!(arrow.getShooter() instanceof Player)) {
				return;
			}

			if (e.getEntity() instanceof Creeper) {
				// Ignite the creeper immediately
				Player p = (Player) arrow.getShooter();
				Creeper creeper = ((Creeper) e.getEntity());

				igniteCreeper(p, creeper, creeper.getLocation());
			}
			// Removed for any entity hit, so each tracked arrow detonates at most one creeper.
			trackedArrows.remove(arrow.getUniqueId().toString());
		}
	}

	/**
	 * Spawns zero-fuse primed TNT with yield 3 one block below loc, e.g. a creeper at y=64 gives
	 * TNT at y=63, then deals 20 damage credited to shooter if given; setY shifts loc itself.
	 */
	private static void igniteCreeper(Player shooter, Creeper creeper, Location loc) {

		World world = loc.getWorld();

		TNTPrimed tnt = world.spawn(loc, TNTPrimed.class);
		tnt.setFuseTicks(0);
		loc.setY(loc.getY() - 1);
		tnt.teleport(loc);
		tnt.setYield(3);
		if (shooter != null) {
			creeper.damage(20, shooter);
		} else {
			creeper.damage(20);
		}
	}

	private static void addFireBowRecipe() {
		ItemStack bow = new ItemStack(Material.BOW, 1);
		ItemMeta bowMeta = bow.getItemMeta();
		bowMeta.setDisplayName(ChatColor.AQUA + "Bow");
		bowMeta.setLore(Arrays.asList(ChatColor.DARK_PURPLE + "Shoot for better Fire!"));
		bow.setItemMeta(bowMeta);
		bow.addEnchantment(Enchantment.ARROW_FIRE, 1);
		// Rows top to bottom: flint, iron ingot, flint; a bow in the middle; the bottom row is
		// empty.
		ShapedRecipe recipe1 = new ShapedRecipe(bow);
		recipe1.shape("CBC", " A ", "   ");
		recipe1.setIngredient('A', Material.BOW);
		recipe1.setIngredient('B', Material.IRON_INGOT);
		recipe1.setIngredient('C', Material.FLINT);
		Bukkit.getServer().addRecipe(recipe1);
	}

}

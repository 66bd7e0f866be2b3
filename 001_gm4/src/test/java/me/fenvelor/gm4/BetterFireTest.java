/*
 * Checks the fire-bow plugin by loading it from target/classes, then driving it only through
 * events sent to the plugin manager and by stepping the scheduler. shootAndLand launches and lands
 * an arrow held by the player, and hitCreeper reports that arrow damaging a new creeper. primedTnt
 * reads back any TNT that appeared. The assertions look at blocks, creeper health and the world's
 * entity list, never at plugin internals.
 */
package me.fenvelor.gm4;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.TNTPrimed;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.entity.ProjectileLaunchEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.PluginManager;
import org.bukkit.util.Vector;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class BetterFireTest {

	/**
	 * JUnit creates a new test instance for each test method, so every test gets its own server,
	 * recipe list, scheduler and world; enable then points the static Bukkit accessor at this
	 * server.
	 */
	private final Server server = new Server();
	private final PluginManager plugins = server.getPluginManager();
	private final World world = new World("world");
	private final Player player = new Player("Alex");

	@BeforeEach
	void enable() throws Exception {
		Bukkit.setServer(server);
		// The compiled plugin must already be in target/classes; enabling it registers the recipe
		// and listeners that fireBow and every callEvent depend on.
		plugins.enablePlugin(plugins.loadPlugin(new File("target/classes")));
		player.teleport(new Location(world, 0, 64, 0));
	}

	private ItemStack fireBow() {
		// Index 0 is valid only because the plugin registers exactly one recipe, as the first test
		// asserts.
		return server.getRecipes().get(0).getResult();
	}

	private Arrow shootAndLand(ItemStack bow, int x) {
		player.setItemInHand(bow);
		// The first test expects fire at block (x, 65, 0), the block that contains this spawn
		// point.
		Arrow arrow = world.spawn(new Location(world, x + 0.5, 65.5, 0.5), Arrow.class);
		arrow.setShooter(player);
		arrow.setVelocity(new Vector(0, -1, 1));
		// Launch is sent before hit while the bow is in the player's hand; the plain-bow test
		// shows that this held item decides whether the landing has any effect.
		plugins.callEvent(new ProjectileLaunchEvent(arrow));
		plugins.callEvent(new ProjectileHitEvent(arrow));
		return arrow;
	}

	private Creeper hitCreeper(Arrow arrow) {
		Creeper creeper = world.spawn(new Location(world, 5, 64, 5), Creeper.class);
		// The arrow, not the player, is the damager here, yet the first test expects the player
		// credited, so the plugin has to resolve the arrow to its shooter.
		plugins.callEvent(new EntityDamageByEntityEvent(arrow, creeper, DamageCause.PROJECTILE));
		return creeper;
	}

	private List<Entity> primedTnt() {
		// Filtering by type is needed because the same list also holds every arrow and creeper the
		// helpers spawned.
		return world.getEntities().stream().filter(entity -> entity instanceof TNTPrimed).collect(Collectors.toList());
	}

	@Test
	void fireBowFromRecipeSetsFireWhereItsArrowLandsAndItsArrowIgnitesCreeper() {
		ShapedRecipe recipe = server.getRecipes().get(0);
		assertEquals(1, server.getRecipes().size());
		// In the three grid rows, 'A' is the bow in the middle of the second row; the C and B keys
		// of the first row are not checked.
		assertArrayEquals(new String[] { "CBC", " A ", "   " }, recipe.getShape());
		assertEquals(Material.BOW, recipe.getIngredientMap().get('A').getType());

		Arrow arrow = shootAndLand(fireBow(), 0);
		assertEquals(Material.FIRE, world.getBlockAt(0, 65, 0).getType());

		Creeper creeper = hitCreeper(arrow);
		// get(0) fails the test if no TNT was primed; the checks that follow expect no fuse delay,
		// yield 3 and y 63, one below the creeper's 64.
		TNTPrimed tnt = (TNTPrimed) primedTnt().get(0);
		assertEquals(0, tnt.getFuseTicks());
		assertEquals(3, tnt.getYield());
		assertEquals(63, tnt.getLocation().getY());
		assertEquals(0, creeper.getHealth());
		assertSame(player, ((EntityDamageByEntityEvent) creeper.getLastDamageCause()).getDamager());
	}

	@Test
	void plainBowArrowNeitherSetsFireNorIgnites() {
		Arrow arrow = shootAndLand(new ItemStack(Material.BOW, 1), 0);
		assertEquals(Material.AIR, world.getBlockAt(0, 65, 0).getType());
		assertEquals(20, hitCreeper(arrow).getHealth());
		assertTrue(primedTnt().isEmpty());
	}

	@Test
	void creeperIgnitesWhenHurtByFireFireTickLavaOrLightningOnly() {
		// Each cause gets a fresh creeper, and the cause name labels any failing assert; the four
		// igniting causes leave one TNT apiece, which gives the count of 4 after the loop.
		for (DamageCause cause : DamageCause.values()) {
			Creeper creeper = world.spawn(new Location(world, 5, 64, 5), Creeper.class);
			plugins.callEvent(new EntityDamageEvent(creeper, cause));
			boolean ignites = cause == DamageCause.FIRE || cause == DamageCause.FIRE_TICK || cause == DamageCause.LAVA
					|| cause == DamageCause.LIGHTNING;
			assertEquals(ignites ? 0 : 20, creeper.getHealth(), cause.name());
		}
		assertEquals(4, primedTnt().size());
	}

	@Test
	void arrowIsTrackedUntilSixtyTicksAfterItsHit() {
		Arrow first = shootAndLand(fireBow(), 0);
		Arrow second = shootAndLand(fireBow(), 2);
		// Both arrows landed at tick 0; at tick 59 the first still ignites, and one tick later, at
		// 60, the second no longer does, so the TNT count stays at 1.
		server.getScheduler().tick(59);
		hitCreeper(first);
		assertEquals(1, primedTnt().size());
		server.getScheduler().tick(1);
		assertEquals(20, hitCreeper(second).getHealth());
		assertEquals(1, primedTnt().size());
	}
}

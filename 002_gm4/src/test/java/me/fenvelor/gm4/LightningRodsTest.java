/*
 * Exercises the lightning-rod plugin through drop and crafting events while the scheduler is
 * stepped by hand. A single dropped rod shows a countdown label and causes one strike, a larger
 * stack never strikes, and a player without op can neither drop nor craft it. The last test builds
 * a Task directly and checks that cancelling it before it starts keeps it from ticking.
 */
package me.fenvelor.gm4;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.UUID;

import me.fenvelor.gm4.task.Task;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.PluginManager;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class LightningRodsTest {

	private final Server server = new Server();
	private final PluginManager plugins = server.getPluginManager();
	private final World world = new World("world");
	private final Player player = new Player("Alex");

	@BeforeEach
	void enable() throws Exception {
		Bukkit.setServer(server);
		plugins.enablePlugin(plugins.loadPlugin(new File("target/classes")));
		player.teleport(new Location(world, 3, 64, 3));
		// drop puts the rod at (0.5, 64, 0.5), right on this dirt block, the ground the countdown
		// test refers to.
		world.getBlockAt(0, 63, 0).setType(Material.DIRT);
	}

	private PlayerDropItemEvent drop(int amount) {
		// The first recipe's result is resized: an amount of 1 gives the striking rod, and 2 gives
		// the stack labelled as too many.
		ItemStack rods = server.getRecipes().get(0).getResult();
		rods.setAmount(amount);
		Item item = world.spawn(new Location(world, 0.5, 64, 0.5), Item.class);
		item.setItemStack(rods);
		PlayerDropItemEvent event = new PlayerDropItemEvent(player, item);
		plugins.callEvent(event);
		return event;
	}

	private static String label(Item item) {
		// Labels carry colour codes, so they are stripped before being compared with the plain
		// text the tests expect.
		return ChatColor.stripColor(item.getCustomName());
	}

	@Test
	void bothRecipesMakeTheRod() {
		assertEquals(2, server.getRecipes().size());
		assertEquals(Material.BLAZE_ROD, server.getRecipes().get(0).getIngredientMap().get('A').getType());
		assertEquals(Material.STICK, server.getRecipes().get(1).getIngredientMap().get('A').getType());
		for (ShapedRecipe recipe : server.getRecipes()) {
			assertEquals(ChatColor.YELLOW + "Lightning Rod", recipe.getResult().getItemMeta().getDisplayName());
		}
	}

	@Test
	void droppedRodCountsDownOnTheGroundThenLightningStrikes() {
		player.setOp(true);
		Item item = drop(1).getItemDrop();
		// Dropping is expected to replace the display name with a UUID string; UUID.fromString
		// throws on anything else, so the parse itself is the check.
		assertNotNull(UUID.fromString(item.getItemStack().getItemMeta().getDisplayName()));

		// Timeline: tick 1 shows <3>, and each further 20 ticks lowers the label by one, so <2> at
		// 21 and <1> at 41; there is still no strike at 60, and at 61 the label reads <0> and
		// lightning hits at the item's x of 0.5.
		server.getScheduler().tick(1);
		assertEquals("<3>", label(item));
		assertTrue(item.isCustomNameVisible());
		server.getScheduler().tick(20);
		assertEquals("<2>", label(item));
		server.getScheduler().tick(20);
		assertEquals("<1>", label(item));
		server.getScheduler().tick(19);
		assertTrue(world.getLightningStrikes().isEmpty());
		server.getScheduler().tick(1);
		assertEquals("<0>", label(item));
		assertEquals(1, world.getLightningStrikes().size());
		assertEquals(0.5, world.getLightningStrikes().get(0).getX());
		// A hundred more ticks add no strike, so a rod strikes only once.
		server.getScheduler().tick(100);
		assertEquals(1, world.getLightningStrikes().size());
	}

	@Test
	void moreThanOneRodIsLabelledAndNeverStrikes() {
		player.setOp(true);
		Item item = drop(2).getItemDrop();
		server.getScheduler().tick(100);
		assertEquals("<Too many Rods!>", label(item));
		assertTrue(world.getLightningStrikes().isEmpty());
	}

	@Test
	void withoutPermissionTheRodCanBeNeitherDroppedNorCrafted() {
		assertTrue(drop(1).isCancelled());
		server.getScheduler().tick(100);
		assertTrue(world.getLightningStrikes().isEmpty());

		// A grid with no recipe is sent first, so the craft handler must cope with a null recipe
		// without throwing.
		plugins.callEvent(new PrepareItemCraftEvent(new CraftingInventory(null), new InventoryView(player)));
		CraftingInventory grid = new CraftingInventory(server.getRecipes().get(1));
		plugins.callEvent(new PrepareItemCraftEvent(grid, new InventoryView(player)));
		// The player is not op yet, and hasPermission returns only the op flag, so the permission
		// check fails and the result is cleared.
		assertNull(grid.getResult());

		player.setOp(true);
		grid = new CraftingInventory(server.getRecipes().get(1));
		plugins.callEvent(new PrepareItemCraftEvent(grid, new InventoryView(player)));
		// Once the player is op, the drop goes through and the stick recipe keeps its blaze-rod
		// result.
		assertFalse(drop(1).isCancelled());
		assertEquals(Material.BLAZE_ROD, grid.getResult().getType());
	}

	@Test
	void aScheduledTaskCancelledBeforeItsDelayNeverRuns() {
		// A one-element array lets the anonymous class bump a counter, since a captured local must
		// be effectively final.
		int[] ticked = { 0 };
		Task task = new Task(0, 5, 0) {
			@Override
			public void tick() {
				ticked[0]++;
			}
		};
		// Cancelled right after construction, so 10 ticks later tick must never have run.
		task.cancel();
		server.getScheduler().tick(10);
		assertEquals(0, ticked[0]);
	}
}

/*
 * Tests the undead-players plugin on player deaths: die makes a new player at (0, 64, 0),
 * optionally with one dirt block in slot 20, and sends a death event. The tests expect a zombie
 * ridden by a snowball labelled with the player's name for a death with items in world, and no
 * entity at all otherwise. config.yml is deleted before each enable so the plugin starts from its
 * defaults.
 */
package me.fenvelor.gm4;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.entity.Snowball;
import org.bukkit.entity.Zombie;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class UndeadPlayersTest {

	private final Server server = new Server();
	private final PluginManager plugins = server.getPluginManager();
	private final World world = new World("world");

	@BeforeEach
	void enable() throws Exception {
		Bukkit.setServer(server);
		new File("target/UndeadPlayers/config.yml").delete();
		plugins.enablePlugin(plugins.loadPlugin(new File("target/classes")));
	}

	private void die(World world, boolean withItems) {
		// A new Player on each call, so no inventory carries over between the two deaths in one
		// test.
		Player player = new Player("Alex");
		player.teleport(new Location(world, 0, 64, 0));
		if (withItems) {
			player.getInventory().setItem(20, new ItemStack(Material.DIRT, 1));
		}
		plugins.callEvent(new PlayerDeathEvent(player));
	}

	@Test
	void deathWithItemsSpawnsAZombieCarryingTheNamedSnowball() {
		die(world, true);
		// The zombie is picked by type from the world's entities, and get() fails the test when
		// none appeared.
		Zombie zombie = (Zombie) world.getEntities().stream().filter(entity -> entity instanceof Zombie).findFirst().get();
		Snowball snowball = (Snowball) zombie.getPassenger();
		// The colour codes are part of the expected name: dark green before "Undead ", red before
		// the player name.
		assertEquals(ChatColor.DARK_GREEN + "Undead " + ChatColor.RED + "Alex", snowball.getCustomName());
		assertTrue(snowball.isCustomNameVisible());
	}

	@Test
	void nothingForAnEmptyInventoryNorInAnUnlistedWorld() {
		die(world, false);
		World nether = new World("world_nether");
		die(nether, true);
		// The empty-inventory death must leave world empty, and the death with items must leave
		// world_nether empty.
		assertTrue(world.getEntities().isEmpty());
		assertTrue(nether.getEntities().isEmpty());
	}
}

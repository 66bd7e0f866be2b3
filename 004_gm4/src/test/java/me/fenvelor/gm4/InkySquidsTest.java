/*
 * Tests squid inking. Setup puts water at the player's feet at (0, 64, 0) and a squid two blocks
 * east, and each test sends move events and reads the player's potion effects. Whether the block
 * at head height, (0, 65, 0), is water decides which outcome a test expects.
 */
package me.fenvelor.gm4;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.entity.Squid;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class InkySquidsTest {

	private final Server server = new Server();
	private final PluginManager plugins = server.getPluginManager();
	private final World world = new World("world");
	private final Player player = new Player("Alex");

	@BeforeEach
	void enable() throws Exception {
		Bukkit.setServer(server);
		plugins.enablePlugin(plugins.loadPlugin(new File("target/classes")));
		world.getBlockAt(0, 64, 0).setType(Material.WATER);
		world.spawn(new Location(world, 2.5, 64, 0.5), Squid.class);
		player.teleport(new Location(world, 0.5, 64, 0.5));
	}

	@Test
	void submergedPlayerNearASquidIsInkedThenCoolsDown() {
		// Water at head height submerges the eyes; the second test shows that water at the feet
		// alone is not enough.
		world.getBlockAt(0, 65, 0).setType(Material.STATIONARY_WATER);
		plugins.callEvent(new PlayerMoveEvent(player));
		// Durations are in ticks: 100 of blindness and 160 of confusion.
		assertEquals(100, player.getPotionEffect(PotionEffectType.BLINDNESS).getDuration());
		assertEquals(160, player.getPotionEffect(PotionEffectType.CONFUSION).getDuration());

		// The effects are removed by hand so the second move, straight after the first, can show
		// that a cooldown keeps new ones from being applied.
		player.removePotionEffect(PotionEffectType.BLINDNESS);
		player.removePotionEffect(PotionEffectType.CONFUSION);
		plugins.callEvent(new PlayerMoveEvent(player));
		assertNull(player.getPotionEffect(PotionEffectType.BLINDNESS));
		assertNull(player.getPotionEffect(PotionEffectType.CONFUSION));
	}

	@Test
	void playerWithEyesOutOfTheWaterIsNotInked() {
		plugins.callEvent(new PlayerMoveEvent(player));
		assertNull(player.getPotionEffect(PotionEffectType.BLINDNESS));
	}
}

/*
 * Tests boots that act on the block under the wearer. enableAndWear equips the crafted boots and
 * puts an item in hotbar index 8, and moveTo places the player in a block column and sends a move
 * event. Seeds in that slot become crops on farmland, one per block, and grass turns dirt to grass
 * unless the config disables it. start deletes the config so that only the case that writes the
 * file sees a non-default value.
 */
package me.fenvelor.gm4;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.File;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

class OstaraBootsTest {

	private final Server server = new Server();
	private final PluginManager plugins = server.getPluginManager();
	private final World world = new World("world");
	private final Player player = new Player("Alex");
	private final File config = new File("target/OstaraBoots/config.yml");

	@BeforeEach
	void start() {
		Bukkit.setServer(server);
		config.delete();
	}

	/**
	 * The plugin is enabled here rather than in start so a test can write config.yml first; the
	 * boots are the result of the single registered recipe.
	 */
	private void enableAndWear(ItemStack slotNine) throws Exception {
		plugins.enablePlugin(plugins.loadPlugin(new File("target/classes")));
		player.getEquipment().setBoots(server.getRecipes().get(0).getResult());
		player.getInventory().setItem(8, slotNine);
	}

	private void moveTo(int x) {
		// Standing at y 64, the player is over the block at y 63, and crops are expected at y 64.
		player.teleport(new Location(world, x + 0.5, 64, 0.5));
		plugins.callEvent(new PlayerMoveEvent(player));
	}

	@Test
	void bootsFromRecipePlantSeedsOnFarmlandUsingOneEach() throws Exception {
		ItemStack seeds = new ItemStack(Material.SEEDS, 2);
		enableAndWear(seeds);
		assertEquals(1, server.getRecipes().size());
		assertEquals(Material.LEATHER_BOOTS, server.getRecipes().get(0).getIngredientMap().get('A').getType());
		world.getBlockAt(0, 63, 0).setType(Material.SOIL);
		world.getBlockAt(1, 63, 0).setType(Material.SOIL);

		moveTo(0);
		assertEquals(Material.CROPS, world.getBlockAt(0, 64, 0).getType());
		// One seed is used per block: 2 becomes 1, and after the second planting the slot is
		// expected to be null rather than a stack of 0.
		assertEquals(1, seeds.getAmount());
		moveTo(1);
		assertEquals(Material.CROPS, world.getBlockAt(1, 64, 0).getType());
		assertNull(player.getInventory().getItem(8));
	}

	@ParameterizedTest
	@ValueSource(booleans = { true, false })
	void grassInSlotNineTurnsDirtToGrassOnlyWhenConfigured(boolean fertilization) throws Exception {
		if (!fertilization) {
			config.getParentFile().mkdirs();
			// Written before enable so the plugin loads false; the true case leaves the file
			// absent and relies on the default.
			Files.write(config.toPath(), "grass-fertilization: false\n".getBytes());
		}
		enableAndWear(new ItemStack(Material.GRASS, 1));
		world.getBlockAt(0, 63, 0).setType(Material.DIRT);
		moveTo(0);
		assertEquals(fertilization ? Material.GRASS : Material.DIRT, world.getBlockAt(0, 63, 0).getType());
	}
}

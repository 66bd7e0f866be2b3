/*
 * Checks the snowball-damage plugin by having a player-owned snowball damage a new target in one
 * projectile event, then reading the target's health, its last damage cause and the plugin's
 * config file. Enabling the plugin after config.yml is deleted makes it write the file that the
 * first test reads back as its damage bounds.
 */
package me.fenvelor.gm4;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Snowball;
import org.bukkit.entity.Snowman;
import org.bukkit.entity.Zombie;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.plugin.PluginManager;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.yaml.snakeyaml.Yaml;

class DamageSnowballsTest {

	private final Server server = new Server();
	private final PluginManager plugins = server.getPluginManager();
	private final Player thrower = new Player("Alex");

	@BeforeEach
	void enable() throws Exception {
		Bukkit.setServer(server);
		// Deleting before enable ensures the file read later comes from this enable and not from
		// an earlier run.
		new File("target/DamageSnowballs/config.yml").delete();
		plugins.enablePlugin(plugins.loadPlugin(new File("target/classes")));
	}

	private <T extends LivingEntity> T hit(World world, Class<T> type) {
		Location location = new Location(world, 0, 64, 0);
		T target = world.spawn(location, type);
		Snowball snowball = world.spawn(location, Snowball.class);
		snowball.setShooter(thrower);
		// The event names the snowball as damager, so crediting the thrower is up to the plugin.
		plugins.callEvent(new EntityDamageByEntityEvent(snowball, target, DamageCause.PROJECTILE));
		return target;
	}

	@Test
	void snowballDamageLiesBetweenTheConfiguredBoundsAndIsCreditedToTheThrower() throws Exception {
		Map<String, Object> config;
		try (FileInputStream in = new FileInputStream("target/DamageSnowballs/config.yml")) {
			config = new Yaml().load(in);
		}
		Zombie zombie = hit(new World("world"), Zombie.class);
		// Targets start at 20 health, so the loss is the damage dealt; for example, health 17.5
		// means 2.5 damage.
		double damage = 20 - zombie.getHealth();
		// Casting to Double needs the bounds stored as YAML decimals; a whole number would load as
		// Integer and the cast would throw.
		assertTrue(damage >= (Double) config.get("snowball-damage-minimum"), "damage " + damage);
		assertTrue(damage <= (Double) config.get("snowball-damage-maximum"), "damage " + damage);
		assertSame(thrower, ((EntityDamageByEntityEvent) zombie.getLastDamageCause()).getDamager());
	}

	@Test
	void noDamageInAnUnlistedWorldNorToSnowmen() {
		// A hit in world_nether, and a hit on a snowman in world, must both leave health at 20.
		assertEquals(20, hit(new World("world_nether"), Zombie.class).getHealth());
		assertEquals(20, hit(new World("world"), Snowman.class).getHealth());
	}
}

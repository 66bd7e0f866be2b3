// Stand-in for Bukkit and its server, written for the gm4 plugins: not the real API.
package org.bukkit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

/** Holds its blocks (air until set), its entities and where lightning struck. */
public class World {

	private final String name;
	private final Map<List<Integer>, Block> blocks = new HashMap<>();
	private final List<Entity> entities = new ArrayList<>();
	private final List<Location> lightningStrikes = new ArrayList<>();

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Block getBlockAt(int x, int y, int z) {
		return blocks.computeIfAbsent(Arrays.asList(x, y, z), key -> new Block(this, x, y, z));
	}

	public List<Entity> getEntities() {
		return entities;
	}

	public <T extends Entity> T spawn(Location location, Class<T> type) {
		try {
			T entity = type.getConstructor().newInstance();
			entity.teleport(location);
			entities.add(entity);
			return entity;
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException("Cannot spawn " + type, e);
		}
	}

	public Entity spawnEntity(Location location, EntityType type) {
		return spawn(location, type.getEntityClass());
	}

	/** Effects are not rendered. */
	public void playEffect(Location location, Effect effect, int data) {
	}

	/** Sounds are not rendered. */
	public void playSound(Location location, Sound sound, float volume, float pitch) {
	}

	/** Lightning is only recorded where it struck. */
	public void strikeLightning(Location location) {
		lightningStrikes.add(location.clone());
	}

	public List<Location> getLightningStrikes() {
		return lightningStrikes;
	}
}

// Stand-in for Bukkit and its server, written for the gm4 plugins: not the real API.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.util.Vector;

public class Entity {

	private final UUID uniqueId = UUID.randomUUID();
	private Location location;
	private Vector velocity = new Vector(0, 0, 0);
	private String customName;
	private boolean customNameVisible;
	private boolean dead;
	private Entity passenger;

	public UUID getUniqueId() {
		return uniqueId;
	}

	public String getName() {
		return getClass().getSimpleName();
	}

	public Location getLocation() {
		return location.clone();
	}

	public World getWorld() {
		return location.getWorld();
	}

	public boolean teleport(Location location) {
		this.location = location.clone();
		return true;
	}

	public Vector getVelocity() {
		return velocity.clone();
	}

	public void setVelocity(Vector velocity) {
		this.velocity = velocity.clone();
	}

	/** On the ground when the block just beneath its feet is not air. */
	public boolean isOnGround() {
		// Bukkit reads the server's own physics flag; this stub only tests the block type.
		return getLocation().subtract(0, 0.05, 0).getBlock().getType() != Material.AIR;
	}

	/** The other entities of its world within the given distances on each axis. */
	public List<Entity> getNearbyEntities(double x, double y, double z) {
		// Bukkit measures against bounding boxes; this stub compares entity positions only.
		List<Entity> nearby = new ArrayList<>();
		for (Entity entity : getWorld().getEntities()) {
			Location other = entity.location;
			if (entity != this && Math.abs(other.getX() - location.getX()) <= x
					&& Math.abs(other.getY() - location.getY()) <= y && Math.abs(other.getZ() - location.getZ()) <= z) {
				nearby.add(entity);
			}
		}
		return nearby;
	}

	public String getCustomName() {
		return customName;
	}

	public void setCustomName(String customName) {
		this.customName = customName;
	}

	public boolean isCustomNameVisible() {
		return customNameVisible;
	}

	public void setCustomNameVisible(boolean customNameVisible) {
		this.customNameVisible = customNameVisible;
	}

	public Entity getPassenger() {
		return passenger;
	}

	public boolean setPassenger(Entity passenger) {
		this.passenger = passenger;
		return true;
	}

	public boolean isDead() {
		return dead;
	}

	public void remove() {
		// Bukkit drops a removed entity from its world later; this stub drops it at once.
		dead = true;
		getWorld().getEntities().remove(this);
	}
}

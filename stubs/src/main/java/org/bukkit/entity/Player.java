// Stand-in for Bukkit and its server, written for the gm4 plugins: not the real API.
package org.bukkit.entity;

import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Player extends LivingEntity {

	private final String name;
	private final PlayerInventory inventory = new PlayerInventory();
	private final Spigot spigot = new Spigot();
	private boolean op;

	public Player(String name) {
		this.name = name;
	}

	@Override
	public String getName() {
		return name;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	/** The first hotbar slot is the one held. */
	public ItemStack getItemInHand() {
		return inventory.getItem(0);
	}

	public void setItemInHand(ItemStack item) {
		inventory.setItem(0, item);
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	/** Permissions that no plugin declares are given to operators only. */
	public boolean hasPermission(String permission) {
		// Every permission here follows the op flag alone; Bukkit also honours attachments and
		// declared defaults.
		return op;
	}

	public void sendMessage(String message) {
		System.out.println("[to " + name + "] " + message);
	}

	public Spigot spigot() {
		return spigot;
	}

	public class Spigot {

		/** Particles are not rendered. */
		public void playEffect(Location location, Effect effect, int id, int data, float offsetX, float offsetY,
				float offsetZ, float speed, int particleCount, int radius) {
		}
	}
}

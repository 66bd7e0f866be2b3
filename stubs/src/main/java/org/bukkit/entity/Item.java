// Stand-in for Bukkit and its server, written for the gm4 plugins: not the real API.
package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;

public class Item extends Entity {

	private ItemStack itemStack;
	private int pickupDelay;

	public ItemStack getItemStack() {
		return itemStack;
	}

	public void setItemStack(ItemStack itemStack) {
		this.itemStack = itemStack;
	}

	public void setPickupDelay(int pickupDelay) {
		this.pickupDelay = pickupDelay;
	}
}

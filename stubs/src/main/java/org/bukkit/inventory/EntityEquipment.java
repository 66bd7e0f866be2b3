// Stand-in for Bukkit and its server, written for the gm4 plugins: not the real API.
package org.bukkit.inventory;

/**
 * Boots only; Bukkit's interface covers every slot.
 */
public class EntityEquipment {

	private ItemStack boots;

	public ItemStack getBoots() {
		return boots;
	}

	public void setBoots(ItemStack boots) {
		this.boots = boots;
	}
}

// Stand-in for Bukkit and its server, written for the gm4 plugins: not the real API.
package org.bukkit.inventory;

/** The 36 slots of a player, 0 to 8 being the hotbar. */
public class PlayerInventory {

	/**
	 * Only 36 slots; Bukkit's contents also hold armour and off hand.
	 */
	private final ItemStack[] contents = new ItemStack[36];

	public ItemStack getItem(int slot) {
		return contents[slot];
	}

	public void setItem(int slot, ItemStack item) {
		contents[slot] = item;
	}

	public ItemStack[] getContents() {
		return contents.clone();
	}

	public void remove(ItemStack item) {
		for (int slot = 0; slot < contents.length; slot++) {
			if (item.equals(contents[slot])) {
				contents[slot] = null;
			}
		}
	}
}

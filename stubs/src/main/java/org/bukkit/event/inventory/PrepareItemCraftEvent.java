// Stand-in for Bukkit and its server, written for the gm4 plugins: not the real API.
package org.bukkit.event.inventory;

import org.bukkit.event.Event;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ShapedRecipe;

public class PrepareItemCraftEvent extends Event {

	private final CraftingInventory inventory;
	private final InventoryView view;

	public PrepareItemCraftEvent(CraftingInventory inventory, InventoryView view) {
		this.inventory = inventory;
		this.view = view;
	}

	public CraftingInventory getInventory() {
		return inventory;
	}

	public InventoryView getView() {
		return view;
	}

	/**
	 * Bukkit returns the general Recipe type; here only ShapedRecipe.
	 */
	public ShapedRecipe getRecipe() {
		return inventory.getRecipe();
	}
}

// Stand-in for Bukkit and its server, written for the gm4 plugins: not the real API.
package org.bukkit.inventory;

/** A crafting grid holding a recipe's ingredients (null if they match none), showing its result. */
public class CraftingInventory {

	private final ShapedRecipe recipe;
	private ItemStack result;

	/**
	 * A class built from one recipe; in Bukkit this is an interface.
	 */
	public CraftingInventory(ShapedRecipe recipe) {
		this.recipe = recipe;
		this.result = recipe == null ? null : recipe.getResult();
	}

	public ShapedRecipe getRecipe() {
		return recipe;
	}

	public ItemStack getResult() {
		return result;
	}

	public void setResult(ItemStack result) {
		this.result = result;
	}
}

/*
 * Adds craftable leather boots that plant crops as their wearer walks. onEnable loads the config,
 * caches the grass flag, registers this class as a listener and adds the boots recipe. On each
 * move, onPlayerMove checks the boots by display name and lore, then reads the item in inventory
 * slot 8. A seed, carrot or potato there is planted into air above farmland and one is taken from
 * the stack. Grass there turns dirt below the player into grass.
 */
package me.fenvelor.gm4;

import java.util.Arrays;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class OstaraBoots extends JavaPlugin implements Listener {
	/**
	 * Cached once in onEnable, so config edits made after enabling are not seen by the move
	 * handler.
	 */
	private boolean fertilizeGrass;

	@Override
	public void onEnable(){

		// Copying defaults and saving the bundled config when none exists lets the
		// grass-fertilization key be read on first start.
		getConfig().options().copyDefaults(true);
		saveDefaultConfig();

		fertilizeGrass = isGrassFertilization();
		getServer().getPluginManager().registerEvents(this, this);

		{
			// The name and lore set here are exactly what the boots checks compare against;
			// changing either string in one place breaks recognition.
			ItemStack boots = new ItemStack(Material.LEATHER_BOOTS, 1);
			ItemMeta bootsMeta = boots.getItemMeta();
			bootsMeta.setDisplayName(ChatColor.AQUA + "Boots of Ostara");
			bootsMeta.setLore(Arrays.asList(ChatColor.DARK_PURPLE + "Brings Abundance Beneath You!"));
			boots.setItemMeta(bootsMeta);

			// Grass sits on top, carrot left, boots centre, potato right and seeds below, with
			// empty corners.
			ShapedRecipe recipe1 = new ShapedRecipe(boots).shape(" B ", "CAD", " E ");
			recipe1.setIngredient('A', Material.LEATHER_BOOTS);
			recipe1.setIngredient('B', Material.GRASS);
			recipe1.setIngredient('C', Material.CARROT_ITEM);
			recipe1.setIngredient('D', Material.POTATO_ITEM);
			recipe1.setIngredient('E', Material.SEEDS);

			getServer().addRecipe(recipe1);
		}

	}

	@EventHandler
	private void onPlayerMove(final PlayerMoveEvent e) {

		final Player p = e.getPlayer();

		if (isPlayerWearingBootsOfOstara(p)) {
			// Null means slot 8 is empty or holds an item with no planting mapping, so the move
			// does nothing.
			if (getPlantMaterial(p) == null) {
				return;
			}

			// Grass in slot 8 selects fertilizing rather than planting, and no item is used up.
			if (getPlantMaterial(p) == Material.GRASS) {

				// The location is cloned before subtracting 1 from Y so the player's own location
				// object is not shifted; the block checked is the one under the feet.
				if (fertilizeGrass && p.getLocation().clone().subtract(0,1,0).getBlock().getType() == Material.DIRT) {

					p.getLocation().clone().subtract(0,1,0).getBlock().setType(Material.GRASS);

				}
			} else if (p.getLocation().clone().subtract(0,1,0).getBlock().getType() == Material.SOIL) {
				// Planting goes into the feet block only when it is air, so existing crops are not
				// overwritten.
				if (p.getLocation().getBlock().getType() == Material.AIR) {

					final Block block = p.getLocation().getBlock();

					// With 5 carrots the stack drops to 4; with 1 left the stack is removed
					// instead of being set to 0.
					if (getPlantItem(p).getAmount() > 1) {

						block.setType(getPlantMaterial(p));
						getPlantItem(p).setAmount(getPlantItem(p).getAmount() - 1);

					} else {

						block.setType(getPlantMaterial(p));
						p.getInventory().remove(getPlantItem(p));

					}
				}
			}
		}
	}
	/**
	 * Same planting and fertilizing steps as onPlayerMove, taking a player directly instead of an
	 * event.
	 */
	private void applyBootsEffect(final Player p) {
		if (isPlayerWearingBootsOfOstara(p)) {
			if (getPlantMaterial(p) == null) {
				return;
			}
			if (getPlantMaterial(p) == Material.GRASS) {
				if (fertilizeGrass && p.getLocation().clone().subtract(0,1,0).getBlock().getType() == Material.DIRT) {
					p.getLocation().clone().subtract(0,1,0).getBlock().setType(Material.GRASS);
				}
			} else if (p.getLocation().clone().subtract(0,1,0).getBlock().getType() == Material.SOIL) {
				if (p.getLocation().getBlock().getType() == Material.AIR) {
					final Block block = p.getLocation().getBlock();
					if (getPlantItem(p).getAmount() > 1) {
						block.setType(getPlantMaterial(p));
						getPlantItem(p).setAmount(getPlantItem(p).getAmount() - 1);
					} else {
						block.setType(getPlantMaterial(p));
						p.getInventory().remove(getPlantItem(p));
					}
				}
			}
		}
	}

	/**
	 * Returns the slot 8 stack, or null when that slot is empty.
	 */
	private static ItemStack getPlantItem(final Player p) {

		if (p.getInventory().getItem(8) != null) {

			return p.getInventory().getItem(8);

		} else {

			return null;

		}
	}


	/**
	 * Turns an inventory item into the block to place, for example seeds to CROPS; GRASS maps to
	 * itself and serves as the fertilize signal.
	 */
	private static Material getPlantMaterial(final Player p) {
		if (p.getInventory().getItem(8) != null) {

			final Material mat = p.getInventory().getItem(8).getType();

			if (mat == Material.SEEDS) {
				return Material.CROPS;
			} else if (mat == Material.CARROT_ITEM) {
				return Material.CARROT;
			} else if (mat == Material.POTATO_ITEM) {
				return Material.POTATO;
			} else if (mat == Material.GRASS) {
				return Material.GRASS;
			} else {
				return null;
			}
		} else {
			return null;
		}
	}

	/**
	 * Both the case-insensitive display name and the lore line must match, so the counter has to
	 * reach 2; renamed plain leather boots fail.
	 */
	public static boolean isPlayerWearingBootsOfOstara(final Player p) {

		if (p.getEquipment().getBoots() != null) {

			final ItemStack boots = p.getEquipment().getBoots();

			boolean success = false;

			if (boots.getType() == Material.LEATHER_BOOTS) {
				if (boots.getItemMeta() != null) {
					final ItemMeta itemMeta = boots.getItemMeta();

					if (itemMeta.hasDisplayName() && itemMeta.hasLore()) {
						int loreMatches = 0;
						if (itemMeta.getDisplayName().equalsIgnoreCase(ChatColor.AQUA + "Boots of Ostara")) {

							loreMatches++;

						}
						if (itemMeta.getLore().contains(ChatColor.DARK_PURPLE + "Brings Abundance Beneath You!")) {

							loreMatches++;

						}

						if (loreMatches >= 2) {

							success = true;

						}
					}
				}
			}
			// If success then return true
			return success;

		} else {

			// If is not wearing boots then return false
			return false;

		}
	}

	/**
	 * Applies the same name and lore test to any stack; the item must not be null.
	 */
	private static boolean isBootsOfOstara(ItemStack item) {

		if (item.getType() == Material.LEATHER_BOOTS) {
			if (item.getItemMeta() != null) {
				final ItemMeta meta = item.getItemMeta();

				if (meta.hasDisplayName() && meta.hasLore()) {
					int loreMatches = 0;
					if (meta.getDisplayName().equalsIgnoreCase(ChatColor.AQUA + "Boots of Ostara")) {

						loreMatches++;

					}
					if (meta.getLore().contains(ChatColor.DARK_PURPLE + "Brings Abundance Beneath You!")) {

						loreMatches++;

					}

					return loreMatches >= 2;
				}
			}
		}
		return false;
	}

	/**
	 * Builds the same recipe as onEnable but goes through the static Bukkit server.
	 */
	private static void registerRecipe() {

		ItemStack boots = new ItemStack(Material.LEATHER_BOOTS, 1);
		ItemMeta bootsMeta = boots.getItemMeta();
		bootsMeta.setDisplayName(ChatColor.AQUA + "Boots of Ostara");
		bootsMeta.setLore(Arrays.asList(ChatColor.DARK_PURPLE + "Brings Abundance Beneath You!"));

		boots.setItemMeta(bootsMeta);

		ShapedRecipe recipe1 = new ShapedRecipe(boots).shape(" B ", "CAD", " E ");
		recipe1.setIngredient('A', Material.LEATHER_BOOTS);
		recipe1.setIngredient('B', Material.GRASS);
		recipe1.setIngredient('C', Material.CARROT_ITEM);
		recipe1.setIngredient('D', Material.POTATO_ITEM);
		recipe1.setIngredient('E', Material.SEEDS);

		Bukkit.getServer().addRecipe(recipe1);
	}

	private boolean isGrassFertilization() {
		// Bukkit returns false when the key is absent, so fertilizing stays off without a
		// configured value.
		return getConfig().getBoolean("grass-fertilization");
	}
}

// Stand-in for Bukkit and its server, written for the gm4 plugins: not the real API.
package org.bukkit;

public enum Material {
	AIR, FIRE, DIRT, GRASS, SOIL, WATER, STATIONARY_WATER, CROPS, CARROT, POTATO, SEEDS, CARROT_ITEM, POTATO_ITEM,
	BOW, IRON_INGOT, FLINT, BLAZE_ROD, BLAZE_POWDER, STICK, LEATHER_BOOTS
}

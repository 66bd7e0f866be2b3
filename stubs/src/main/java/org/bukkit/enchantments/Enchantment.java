// Stand-in for Bukkit and its server, written for the gm4 plugins: not the real API.
package org.bukkit.enchantments;

public enum Enchantment {
	ARROW_FIRE
}

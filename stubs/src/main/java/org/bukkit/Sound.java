// Stand-in for Bukkit and its server, written for the gm4 plugins: not the real API.
package org.bukkit;

public enum Sound {
	CLICK, ITEM_BREAK, SPIDER_DEATH, ZOMBIE_WOODBREAK
}

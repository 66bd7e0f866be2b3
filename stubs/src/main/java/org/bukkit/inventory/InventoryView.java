// Stand-in for Bukkit and its server, written for the gm4 plugins: not the real API.
package org.bukkit.inventory;

import org.bukkit.entity.Player;

public class InventoryView {

	private final Player player;

	public InventoryView(Player player) {
		this.player = player;
	}

	/**
	 * Bukkit returns HumanEntity here.
	 */
	public Player getPlayer() {
		return player;
	}
}

// Stand-in for Bukkit and its server, written for the gm4 plugins: not the real API.
package org.bukkit.entity;

public class Zombie extends LivingEntity {

	private boolean baby;
	private boolean villager;

	public void setBaby(boolean baby) {
		this.baby = baby;
	}

	public void setVillager(boolean villager) {
		this.villager = villager;
	}
}

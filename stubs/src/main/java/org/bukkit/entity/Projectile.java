// Stand-in for Bukkit and its server, written for the gm4 plugins: not the real API.
package org.bukkit.entity;

public class Projectile extends Entity {

	private LivingEntity shooter;

	public LivingEntity getShooter() {
		return shooter;
	}

	public void setShooter(LivingEntity shooter) {
		this.shooter = shooter;
	}
}

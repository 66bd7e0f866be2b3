// Stand-in for Bukkit and its server, written for the gm4 plugins: not the real API.
package org.bukkit.event.entity;

import org.bukkit.entity.Projectile;
import org.bukkit.event.Event;

/**
 * No hit block or hit entity, unlike Bukkit.
 */
public class ProjectileHitEvent extends Event {

	private final Projectile entity;

	public ProjectileHitEvent(Projectile entity) {
		this.entity = entity;
	}

	public Projectile getEntity() {
		return entity;
	}
}

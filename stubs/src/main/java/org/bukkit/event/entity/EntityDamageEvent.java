// Stand-in for Bukkit and its server, written for the gm4 plugins: not the real API.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Event;

public class EntityDamageEvent extends Event {

	public enum DamageCause {
		/**
		 * Only six of Bukkit's many damage causes.
		 */
		ENTITY_ATTACK, PROJECTILE, FIRE, FIRE_TICK, LAVA, LIGHTNING
	}

	private final Entity entity;
	private final DamageCause cause;

	public EntityDamageEvent(Entity entity, DamageCause cause) {
		this.entity = entity;
		this.cause = cause;
	}

	public Entity getEntity() {
		return entity;
	}

	public DamageCause getCause() {
		return cause;
	}
}

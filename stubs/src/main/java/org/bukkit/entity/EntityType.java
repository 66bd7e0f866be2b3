// Stand-in for Bukkit and its server, written for the gm4 plugins: not the real API.
package org.bukkit.entity;

public enum EntityType {
	SNOWBALL(Snowball.class), ZOMBIE(Zombie.class);

	private final Class<? extends Entity> entityClass;

	EntityType(Class<? extends Entity> entityClass) {
		this.entityClass = entityClass;
	}

	public Class<? extends Entity> getEntityClass() {
		return entityClass;
	}
}

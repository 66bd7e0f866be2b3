// Stand-in for Bukkit and its server, written for the gm4 plugins: not the real API.
package org.bukkit.entity;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class LivingEntity extends Entity {

	private double health = 20;
	private double maxHealth = 20;
	private EntityDamageEvent lastDamageCause;
	private final Map<PotionEffectType, PotionEffect> potionEffects = new HashMap<>();
	private final EntityEquipment equipment = new EntityEquipment();
	private boolean canPickupItems;
	private boolean removeWhenFarAway = true;

	public double getHealth() {
		return health;
	}

	public void setHealth(double health) {
		// Bukkit throws for health below 0 or above the maximum; this stub stores any value.
		this.health = health;
	}

	public double getMaxHealth() {
		return maxHealth;
	}

	public void setMaxHealth(double maxHealth) {
		this.maxHealth = maxHealth;
	}

	public void damage(double amount) {
		damage(amount, null);
	}

	/** Lowers the health; damage from an entity is credited to it. */
	public void damage(double amount, Entity source) {
		// Unlike Bukkit, no damage event fires and armor is ignored.
		health = Math.max(0, health - amount);
		if (source != null) {
			lastDamageCause = new EntityDamageByEntityEvent(source, this, DamageCause.ENTITY_ATTACK);
		}
	}

	public EntityDamageEvent getLastDamageCause() {
		return lastDamageCause;
	}

	public Location getEyeLocation() {
		// A fixed 1.62, where Bukkit uses each entity type's eye height.
		return getLocation().add(0, 1.62, 0);
	}

	public boolean addPotionEffect(PotionEffect effect) {
		potionEffects.put(effect.getType(), effect);
		return true;
	}

	public void removePotionEffect(PotionEffectType type) {
		potionEffects.remove(type);
	}

	public PotionEffect getPotionEffect(PotionEffectType type) {
		return potionEffects.get(type);
	}

	public EntityEquipment getEquipment() {
		return equipment;
	}

	public void setCanPickupItems(boolean canPickupItems) {
		this.canPickupItems = canPickupItems;
	}

	public void setRemoveWhenFarAway(boolean removeWhenFarAway) {
		this.removeWhenFarAway = removeWhenFarAway;
	}
}

// Stand-in for Bukkit and its server, written for the gm4 plugins: not the real API.
package org.bukkit.entity;

public class Creeper extends LivingEntity {
}

// Stand-in for Bukkit and its server, written for the gm4 plugins: not the real API.
package org.bukkit;

public enum Effect {
	CRIT, LARGE_SMOKE, CLOUD, STEP_SOUND
}

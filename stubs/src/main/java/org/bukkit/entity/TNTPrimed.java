// Stand-in for Bukkit and its server, written for the gm4 plugins: not the real API.
package org.bukkit.entity;

public class TNTPrimed extends Entity {

	private int fuseTicks = 80;
	private float yield = 4;

	public int getFuseTicks() {
		return fuseTicks;
	}

	public void setFuseTicks(int fuseTicks) {
		this.fuseTicks = fuseTicks;
	}

	public float getYield() {
		return yield;
	}

	public void setYield(float yield) {
		this.yield = yield;
	}
}

// Stand-in for Bukkit and its server, written for the gm4 plugins: not the real API.
package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.World;

public class Block {

	private final World world;
	private final int x;
	private final int y;
	private final int z;
	private Material type = Material.AIR;

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Material getType() {
		return type;
	}

	public void setType(Material type) {
		// Only stores the type; Bukkit's setType also applies physics.
		this.type = type;
	}

	/** The face of this block that touches the given one, SELF for this block, null if they do not touch. */
	public BlockFace getFace(Block block) {
		for (BlockFace face : BlockFace.values()) {
			if (x + face.getModX() == block.x && y + face.getModY() == block.y && z + face.getModZ() == block.z) {
				return face;
			}
		}
		return null;
	}

	public Block getRelative(BlockFace face) {
		return world.getBlockAt(x + face.getModX(), y + face.getModY(), z + face.getModZ());
	}
}

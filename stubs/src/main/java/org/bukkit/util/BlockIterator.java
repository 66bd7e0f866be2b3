// Stand-in for Bukkit and its server, written for the gm4 plugins: not the real API.
package org.bukkit.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.bukkit.World;
import org.bukkit.block.Block;

/** The blocks that a ray passes through, in order, up to a distance. */
public class BlockIterator implements Iterator<Block> {

	private final List<Block> blocks = new ArrayList<>();
	private int next;

	public BlockIterator(World world, Vector start, Vector direction, double yOffset, int maxDistance) {
		for (double t = 0; t <= maxDistance; t += 0.01) {
			Block block = world.getBlockAt((int) Math.floor(start.getX() + direction.getX() * t),
					(int) Math.floor(start.getY() + yOffset + direction.getY() * t),
					(int) Math.floor(start.getZ() + direction.getZ() * t));
			if (blocks.isEmpty() || blocks.get(blocks.size() - 1) != block) {
				blocks.add(block);
			}
		}
	}

	@Override
	public boolean hasNext() {
		return next < blocks.size();
	}

	@Override
	public Block next() {
		return blocks.get(next++);
	}
}

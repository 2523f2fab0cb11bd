// Stand-in for Bukkit's Location.
package org.bukkit;

import java.util.Objects;

public class Location {
	private final World world;
	/**
	 * Block coordinates only; Bukkit's Location holds doubles, yaw and pitch.
	 */
	private final int x, y, z;

	public Location(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public World getWorld() {
		return world;
	}

	public int getBlockX() {
		return x;
	}

	public int getBlockY() {
		return y;
	}

	public int getBlockZ() {
		return z;
	}

	@Override
	public boolean equals(Object other) {
		if (!(other instanceof Location)) return false;
		Location loc = (Location) other;
		return world == loc.world && x == loc.x && y == loc.y && z == loc.z;
	}

	@Override
	public int hashCode() {
		return Objects.hash(world, x, y, z);
	}
}

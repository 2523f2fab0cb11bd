// Stand-in for Bukkit's BlockState: a snapshot of a block that update() writes back.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.material.MaterialData;
import org.bukkit.material.Openable;

public class BlockState {
	private final Block block;
	private final Material type;
	private MaterialData data;

	BlockState(Block block) {
		this.block = block;
		type = block.getType();
		data = type == Material.IRON_DOOR_BLOCK || type == Material.WOODEN_DOOR ? new Openable(block.open) : new MaterialData();
	}

	public Location getLocation() {
		return block.getLocation();
	}

	public MaterialData getData() {
		return data;
	}

	public void setData(MaterialData data) {
		this.data = data;
	}

	public boolean update() {
		// Writes back even if the block changed type; Bukkit's update() then refuses and returns
		// false.
		block.setType(type);
		if (data instanceof Openable) block.open = ((Openable) data).isOpen();
		return true;
	}
}

// Stand-in for Bukkit's Openable.
package org.bukkit.material;

/**
 * Bukkit's Openable is an interface.
 */
public class Openable extends MaterialData {
	private boolean open;

	public Openable(boolean open) {
		this.open = open;
	}

	public boolean isOpen() {
		return open;
	}

	public void setOpen(boolean open) {
		this.open = open;
	}
}

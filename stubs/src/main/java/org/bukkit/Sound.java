// Stand-in for Bukkit's Sound.
package org.bukkit;

public enum Sound {
	DOOR_OPEN, DOOR_CLOSE
}

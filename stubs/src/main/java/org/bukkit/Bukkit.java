// Stand-in for Bukkit's static access to the server.
package org.bukkit;

import java.util.Collections;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public class Bukkit {
	/**
	 * Each new Server replaces it; Bukkit refuses a second.
	 */
	static Server server;

	public static PluginManager getPluginManager() {
		return server.pluginManager;
	}

	public static World getWorld(String name) {
		return server.world.getName().equals(name) ? server.world : null;
	}

	public static List<Player> getOnlinePlayers() {
		return Collections.singletonList(server.player);
	}
}

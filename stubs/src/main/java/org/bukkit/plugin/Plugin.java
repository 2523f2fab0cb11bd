// Stand-in for Bukkit's Plugin.
package org.bukkit.plugin;

public abstract class Plugin {
}

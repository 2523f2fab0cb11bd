package net.SoltaLor.keys;

import java.util.Arrays;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Keys {
	/**
	 * A stack of amount door keys: tripwire hooks named name, with & colour codes, and the tier in
	 * their lore.
	 */
	public static ItemStack getKey ( int tier, String name, int amount ) {
		ItemStack key = new ItemStack(Material.TRIPWIRE_HOOK, amount);
		ItemMeta meta = key.getItemMeta();
		meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', name));
		meta.setLore(Arrays.asList("Tier " + tier));
		key.setItemMeta(meta);
		return key;
	}
}

// Stand-in for Bukkit's Player: what the player is told or hears is printed and kept in heard.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Player extends CommandSender {
	public final Set<String> permissions = new HashSet<String>();
	public final List<String> heard = new ArrayList<String>();
	public int heldSlot;
	private final Inventory inventory = new Inventory();

	public void sendMessage(String message) {
		heard.add(message);
		System.out.println(message);
	}

	public void playSound(Location loc, Sound sound, float volume, float pitch) {
		// Heard as a message here, not played.
		sendMessage("(sound " + sound + ")");
	}

	public boolean hasPermission(String name) {
		// Exact nodes only; Bukkit also grants permission defaults, such as those for ops.
		return permissions.contains(name);
	}

	public Inventory getInventory() {
		return inventory;
	}

	public ItemStack getItemInHand() {
		ItemStack item = inventory.getItem(heldSlot);
		return item == null ? new ItemStack(Material.AIR, 0) : item;
	}

	public void setItemInHand(ItemStack item) {
		inventory.setItem(heldSlot, item.getAmount() > 0 ? item : null);
	}
}

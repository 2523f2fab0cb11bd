// Stand-in for Bukkit's player inventory.
package org.bukkit.inventory;

import java.util.Arrays;

public class Inventory {
	private final ItemStack[] slots = new ItemStack[36];

	public ItemStack getItem(int slot) {
		return slots[slot];
	}

	public void setItem(int slot, ItemStack item) {
		slots[slot] = item;
	}

	public void addItem(ItemStack... items) {
		for (ItemStack item : items) {
			int slot = Arrays.asList(slots).indexOf(null);
			for (int i = slots.length - 1; i >= 0; i--) {
				if (item.isSimilar(slots[i])) slot = i;
			}
			if (slot < 0) continue;
			// No stack-size cap here; Bukkit splits at each item's maximum.
			if (slots[slot] == null) slots[slot] = item;
			else slots[slot].setAmount(slots[slot].getAmount() + item.getAmount());
		}
	}
}

/*
 * Lets a player unlock an iron door with a key. A right-click on an iron door reads the block
 * under the door's lower half to find the lock tier, checks the held item against the key tiers
 * that open it, and then toggles the door. Opening a door adds its location to the shared
 * open-door list and countdown map in MainClass.Global, where the repeating task later closes it.
 * Closing a door by key removes it from both.
 */
package net.SoltaLor.Listeners;

import net.SoltaLor.keys.Keys;
import net.SoltaLor.main.MainClass;
import net.SoltaLor.main.MainClass.Global;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.material.MaterialData;
import org.bukkit.material.Openable;
import org.bukkit.plugin.Plugin;

public class PlayerListener implements Listener {
	public static Plugin plugin;
	
	public PlayerListener(MainClass instance) {
		plugin = instance;
	}



	private boolean isDoor ( Block clicked_block ) {
		  Material btype = clicked_block.getType();
		  if ( btype == Material.WOODEN_DOOR 
		    || btype == Material.IRON_DOOR_BLOCK) 
		    return true;
		  else
		    return false;
		}
	/**
	 * Flips the door's open state through its Openable data and writes it back with update(). The
	 * 60 is the number of one-second task runs before the scheduler in MainClass closes the door
	 * again, so the door stays open for about a minute.
	 */
	public void OpenDoor( BlockState state, Player player ) {
		Openable o = (Openable) state.getData();
		 
		if (!o.isOpen()) {
		   o.setOpen(true);
		   player.playSound(state.getLocation(), Sound.DOOR_OPEN, 1, 1);
		   Global.ADoors.add(state.getLocation());
		   Global.doors.put(state.getLocation(), 60);
		} else {
		   o.setOpen(false);
		   player.playSound(state.getLocation(), Sound.DOOR_CLOSE, 1, 1);
		   Global.ADoors.remove(state.getLocation());
		   Global.doors.remove(state.getLocation());
		} 
		state.setData((MaterialData) o);
		state.update();
		player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&1Key used successfully"));
	}
	@EventHandler
	public void onPlayerDoorOpen ( PlayerInteractEvent event ) {
		final Action action  = event.getAction();
		
		Block clicked = event.getClickedBlock();
		Player player = event.getPlayer();
		ItemStack item = event.getPlayer().getItemInHand();
		// Each tier branch clears this whether or not the key matched, so it stays true only when
		// no iron, gold or diamond block sits under the door. Only that case gets the higher-tier
		// message and the cancel below.
		Boolean LowerKey = true;
		if ( action == Action.RIGHT_CLICK_BLOCK && clicked.getType().equals(Material.IRON_DOOR_BLOCK) ) {
				World world = clicked.getWorld();
				// For a click on the lower half this is the lock block. For an upper-half click it
				// is the door's lower half, which the next check catches, and the lookup then
				// moves two blocks down.
				Block oreBlock = world.getBlockAt(clicked.getX(), clicked.getY() - 1, clicked.getZ());
				if ( oreBlock.getType().equals(Material.IRON_DOOR_BLOCK)) {
					oreBlock = world.getBlockAt(clicked.getX(), clicked.getY() - 2, clicked.getZ());
					//use the lower half of the door
					clicked = world.getBlockAt(clicked.getX(), clicked.getY() - 1, clicked.getZ());
				}
				if ( oreBlock.getType() == Material.IRON_BLOCK ) {
					// Each key is built with the held stack's amount, so ItemStack.equals, which
					// also compares amounts, can match a whole stack of keys; one key is then
					// taken from the stack. Iron accepts tiers 1 to 3, gold accepts 2 and 3, and
					// diamond accepts only 3.
					if ( item.equals(Keys.getKey(1, "&2Tier 1 key", item.getAmount()))
							|| item.equals(Keys.getKey(2, "&1Tier 2 key", item.getAmount()))
							|| item.equals(Keys.getKey(3, "&4Tier 3 key", item.getAmount()))) {
						OpenDoor(clicked.getState(), player);
						LowerKey = false;
						item.setAmount(item.getAmount() - 1);
						player.setItemInHand(item);
					} else {
						player.sendMessage(Global.prefix +ChatColor.RED + "You need a tier 1 key to open that door!");
						LowerKey = false;
					}
				} else if ( oreBlock.getType() == Material.GOLD_BLOCK ) {
					if ( item.equals(Keys.getKey(2, "&1Tier 2 key", item.getAmount()))
							|| item.equals(Keys.getKey(3, "&4Tier 3 key", item.getAmount()))) {
						OpenDoor(clicked.getState(), player);
						LowerKey = false;
						item.setAmount(item.getAmount() - 1);
						player.setItemInHand(item);
					}else {
						player.sendMessage(Global.prefix +ChatColor.RED + "You need a tier 2 key to open that door!");
						LowerKey = false;
					}
				} else if ( oreBlock.getType() == Material.DIAMOND_BLOCK) {
					if ( item.equals(Keys.getKey(3, "&4Tier 3 key", item.getAmount()))
							) {
						OpenDoor(clicked.getState(), player);
						LowerKey = false;
						item.setAmount(item.getAmount() - 1);
						player.setItemInHand(item);
					}else {
						player.sendMessage(Global.prefix +ChatColor.RED + "You need a tier 3 key to open that door!");
						LowerKey = false;
					}
				}
				if ( LowerKey ) {
					player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&1That Lock Needs a &r&l&4Higher Tier &r&1Key To Open!"));
					event.setCancelled(true);
				}
		}
	}
}

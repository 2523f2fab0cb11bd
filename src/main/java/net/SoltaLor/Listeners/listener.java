/*
 * Guards locked doors when blocks are placed. Any block whose type is in MainClass.Global's
 * redstone list is refused when it lands near the lower half of a locked iron door. Key items
 * can't be placed as tripwire hooks, and placing an iron door on an iron, gold or diamond block
 * reports the tier it made.
 */
package net.SoltaLor.Listeners;

import net.SoltaLor.keys.Keys;
import net.SoltaLor.main.MainClass;
import net.SoltaLor.main.MainClass.Global;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

public class listener implements Listener {
	public static Plugin plugin;
	
	public listener ( MainClass instance) {
		plugin = instance;
	}
	
	@EventHandler
	public void onBlockPlace(BlockPlaceEvent event) {
		Block block = event.getBlock();
		Player player = event.getPlayer();
		ItemStack item = player.getItemInHand();
		if ( Global.redstone.contains(block.getType())) {
			Location loc = block.getLocation();
			World world = loc.getWorld();
			// The box spans x and z from -2 to 2 and y from -3 to 3, 175 blocks in all. Only a
			// door block with a lock block directly under it matches, which is the door's lower
			// half.
			for ( int x = -2; x <= 2; x++ ) {
				for ( int y = -3; y <= 3; y++ ) {
					for ( int z = -2; z <= 2; z++ ) {
						Block blocks = world.getBlockAt(loc.getBlockX() + x, loc.getBlockY() + y, loc.getBlockZ() + z);
						if ( blocks.getType() == Material.IRON_DOOR_BLOCK ) {
							Block oreBlock = world.getBlockAt(blocks.getX(), blocks.getY() - 1, blocks.getZ());
								if ( oreBlock.getType() == Material.IRON_BLOCK 
										|| oreBlock.getType() == Material.GOLD_BLOCK
										|| oreBlock.getType() == Material.DIAMOND_BLOCK) {
									event.setCancelled(true);
									player.sendMessage(Global.prefix + ChatColor.RED + "You cannot place redstone relative stuff this close to an locked door");
									return;
								}
						}
					}
				}
			}
		}
		// Keys are tripwire hooks, which are also in the redstone list, so a key placed near a
		// locked door is already refused by the scan above. Elsewhere the meta is compared instead
		// of the stack, so any amount matches, and the placed block is cleared as well as the
		// event cancelled.
		if ( item.getType().equals(Material.TRIPWIRE_HOOK) ) {
			if ( item.getItemMeta().equals(Keys.getKey(1, "&2Tier 1 key", item.getAmount()).getItemMeta())
						|| item.getItemMeta().equals(Keys.getKey(2, "&1Tier 2 key", item.getAmount()).getItemMeta())
						|| item.getItemMeta().equals(Keys.getKey(3, "&4Tier 3 key", item.getAmount()).getItemMeta()))  {
				event.setCancelled(true);
				block.setType(Material.AIR);
			}
		} else if ( block.getType().equals(Material.IRON_DOOR_BLOCK) ) {
				World world = block.getWorld();
				// This is the same lock lookup as for a door click: one block below, or two when
				// the block below is still part of the door.
				Block oreBlock = world.getBlockAt(block.getX(), block.getY() - 1, block.getZ());
				if ( oreBlock.getType().equals(Material.IRON_DOOR_BLOCK)) {
					oreBlock = world.getBlockAt(block.getX(), block.getY() - 2, block.getZ());
				}
				if ( oreBlock.getType() == Material.IRON_BLOCK ) {
					player.sendMessage(Global.prefix +ChatColor.translateAlternateColorCodes('&', "&2You made a tier 1 door, to get a key use /ld get <tier>"));
				} else if ( oreBlock.getType() == Material.GOLD_BLOCK ) {
					player.sendMessage(Global.prefix +ChatColor.translateAlternateColorCodes('&', "&1You made a tier 2 door, to get a key use /ld get <tier>"));
				} else if ( oreBlock.getType() == Material.DIAMOND_BLOCK) {
					player.sendMessage(Global.prefix +ChatColor.translateAlternateColorCodes('&', "&4You made a tier 3 door, to get a key use /ld get <tier>"));
				}
			}
		}
	}

/*
 * Plugin entry point. On enable it makes sure the Settings.Enabled config entry exists, registers
 * the two door listeners, starts a once-a-second task that counts down and closes doors opened by
 * key, and fills the redstone material list the placement listener checks. Shared state lives in
 * the static collections of Global: ADoors orders the open doors and doors holds each one's
 * remaining seconds, so the two must hold the same locations. On disable every tracked door is
 * closed at once, and the /ld command hands out tier keys.
 */
package net.SoltaLor.main;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import net.SoltaLor.Listeners.PlayerListener;
import net.SoltaLor.Listeners.listener;
import net.SoltaLor.keys.Keys;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.BlockState;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.material.MaterialData;
import org.bukkit.material.Openable;
import org.bukkit.plugin.java.JavaPlugin;

public class MainClass extends JavaPlugin {
	public static class Global {
			public static String prefix = ChatColor.GOLD + "[Lockable Doors] ";
			/**
			 * Seconds left before an opened door is closed again, keyed by the door's lower-half
			 * location and set to 60 on opening.
			 */
			public final static HashMap<Location, Integer> doors = new HashMap<Location, Integer>();
			public final static ArrayList<Location> ADoors = new ArrayList<Location>();
			public final static ArrayList<Material> redstone = new ArrayList<Material>();
			/**
			 * Holds the scheduler id returned for the closing task.
			 */
			static int taskId = 0;


	/**
	 * True only when the string parses as a Java int: "3" passes, while "abc", "" or a value
	 * beyond the int range fail.
	 */
	public static boolean isInt ( String string ) {
		try{
			Integer.parseInt(string);
			return true;
		}catch(NumberFormatException nFE) {
			return false;
		}
	}
	}
	@Override
	public void onEnable () {
		// With no config file yet, the default "true" is written as a string. Otherwise
		// CheckConfig fills in a missing entry before the config is saved and reloaded.
		File file = new File ( this.getDataFolder() + File.separator + "config.yml");
		if ( !file.exists()) {
			getConfig().addDefault("Settings.Enabled", "true");
			getConfig().options().copyDefaults(true);
			saveConfig();
		} else {
			CheckConfig();
			saveConfig();
			reloadConfig();
		}
		Bukkit.getPluginManager().registerEvents( new PlayerListener( this ), this); 
		Bukkit.getPluginManager().registerEvents( new listener( this), this); 
		// Runs first after 20 ticks and then every 20 ticks, about once a second at the normal
		// tick rate. Each run lowers a door's count, and a door at 1 is closed and untracked, so a
		// count of 60 is lowered 59 times and the door closes on the 60th run.
		Global.taskId = getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
			public void run() {
				if ( Global.ADoors.size() != 0 ) {
					for (int i = 0; i <= Global.ADoors.size() - 1; i++) {
						if ( Global.doors.get(Global.ADoors.get(i)).equals(1)) {
							Location loc = Global.ADoors.get(i);
							World world = loc.getWorld();
							BlockState state = Bukkit.getWorld(world.getName()).getBlockAt(loc).getState();
							// a door broken or replaced meanwhile is only dropped from tracking
							if ( state.getData() instanceof Openable ) {
								Openable o = (Openable) state.getData();
								 
								o.setOpen(false);
								state.setData((MaterialData) o);
								state.update();
							}
							Global.doors.remove(loc);
							Global.ADoors.remove(loc);
							// Removal shifts the next door into index i, so stepping back keeps it
							// from being skipped.
							i--;
							for ( Player p : Bukkit.getOnlinePlayers()) {
								p.playSound(loc, Sound.DOOR_CLOSE, 1, 1);
							}
						} else {
							Global.doors.put(Global.ADoors.get(i), Global.doors.get(Global.ADoors.get(i)) - 1);
						}
					}
				}
			}
		},20, 20);
		
		Global.redstone.add(Material.REDSTONE);
		Global.redstone.add(Material.REDSTONE_BLOCK);
		Global.redstone.add(Material.REDSTONE_COMPARATOR);
		Global.redstone.add(Material.REDSTONE_COMPARATOR_OFF);
		Global.redstone.add(Material.REDSTONE_COMPARATOR_ON);
		Global.redstone.add(Material.REDSTONE_ORE);
		Global.redstone.add(Material.REDSTONE_TORCH_OFF);
		Global.redstone.add(Material.REDSTONE_TORCH_ON);
		Global.redstone.add(Material.REDSTONE_WIRE);
		Global.redstone.add(Material.DIODE);
		Global.redstone.add(Material.DIODE_BLOCK_OFF);
		Global.redstone.add(Material.DIODE_BLOCK_ON);
		Global.redstone.add(Material.LEVER);
		Global.redstone.add(Material.WOOD_BUTTON);
		Global.redstone.add(Material.STONE_BUTTON);
		Global.redstone.add(Material.WOOD_PLATE);
		Global.redstone.add(Material.STONE_PLATE);
		Global.redstone.add(Material.GOLD_PLATE);
		Global.redstone.add(Material.IRON_PLATE);
		Global.redstone.add(Material.TRIPWIRE_HOOK);
		
		getLogger().info(ChatColor.GREEN +"plugin correctly enabled");
	}
	
	@Override
	public void onDisable () {
		// The countdown task stops with the plugin, so every still-open door is closed here
		// instead of being left open.
		if ( Global.ADoors.size() != 0 ) {
			for (int i = 0; i <= Global.ADoors.size() - 1; i++) {
				Location loc = Global.ADoors.get(i);
				World world = loc.getWorld();
				BlockState state = Bukkit.getWorld(world.getName()).getBlockAt(loc).getState();
				if ( state.getData() instanceof Openable ) {
					Openable o = (Openable) state.getData();
					 
					o.setOpen(false);
					state.setData((MaterialData) o);
					state.update();
				}
				Global.doors.remove(loc);
				Global.ADoors.remove(loc);
				// the list shrank, so stay on the same index
				i--;
				for ( Player p : Bukkit.getOnlinePlayers()) {
					p.playSound(loc, Sound.DOOR_CLOSE, 1, 1);
				}
			}
			// Sent once, and only if any door was still tracked.
			getServer().broadcastMessage(Global.prefix + ChatColor.RED + "All doors are closed due to a reload or a disable of the LockableDoors plugin!");
		}
	}
	public void CheckConfig() {
		// Only a missing entry is filled; any existing value, even one other than "true", is kept.
		if ( getConfig().getString("Settings.Enabled") == null ) {
			getConfig().set("Settings.Enabled", "true");
			saveConfig();
			reloadConfig();
		}
	}
	public boolean onCommand( CommandSender sender, Command cmd, String Label, String args[]) {		
		if ( sender instanceof Player ) {
			Player player = (Player) sender;
			if ( cmd.getName().toLowerCase().equalsIgnoreCase("ld")) {
				// The setting is stored as text, so the plugin counts as enabled only when it
				// reads exactly "true".
				if ( getConfig().getString("Settings.Enabled").equals("true")) {
					if ( args.length == 0 ) {
						player.sendMessage(Global.prefix+ChatColor.BLUE + "For help about Lockable Doors use /ld help");
					} else if ( args[0].toLowerCase().equals("help")) {
						player.sendMessage(Global.prefix + ChatColor.BLUE +"Lockable Doors Help:");
						player.sendMessage(ChatColor.YELLOW +"/ld get <tier>" + ChatColor.GREEN + ": get the key for that tier");
					} else if ( args[0].toLowerCase().equals("get")) {
						if ( args.length == 1 ) {
							player.sendMessage(Global.prefix + ChatColor.BLUE + "Use /ld get <tier>");
						} else if ( args.length == 2 ) {
							if ( Global.isInt(args[1])) {
								// The permission node is built from the argument as typed, so "/ld
								// get 2" needs ld.getkey.2.
								if ( player.hasPermission("ld.getkey." + args[1]) ) {
									int tier = Integer.parseInt(args[1]);
									if ( tier == 1 ) {
										player.getInventory().addItem(Keys.getKey(1, "&2Tier 1 key", 1));
									} else if ( tier == 2 ) {
										player.getInventory().addItem(Keys.getKey(2, "&1Tier 2 key", 1));
									} else if (tier == 3) {
										player.getInventory().addItem( Keys.getKey(3, "&4Tier 3 key", 1));
									} else {
										player.sendMessage(Global.prefix +ChatColor.RED+ "This tier doesn't exist");
									}
								} else {
									player.sendMessage(Global.prefix +ChatColor.RED+ "You don't have the permission to do that!");
								}
							} else {
								player.sendMessage(Global.prefix + ChatColor.RED +"Incorrect Usage");
							}
						} else {
							player.sendMessage(Global.prefix + ChatColor.RED +"Incorrect Usage");
						}
					} else {
						player.sendMessage(Global.prefix + ChatColor.RED +"Unkown command!");
					}
				} else {
					player.sendMessage(Global.prefix + ChatColor.BLUE +"The plugin isn't enabled at the moment!");
				}
			}
		}
		// Returning true for every sender and command keeps Bukkit from printing the command's
		// usage text.
		return true;
	}
}

// Stand-in for the game server: loads the plugin that plugin.yml names and plays one player's typed lines.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.material.Openable;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {
	public final World world = new World("world");
	public final Player player = new Player();
	public final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private Map<String, Object> commands;
	private JavaPlugin plugin;

	public Server() {
		Bukkit.server = this;
	}

	/** Creates the main class that plugin.yml names, with its data folder under root, and enables it. */
	@SuppressWarnings("unchecked")
	public JavaPlugin load(File root) throws ReflectiveOperationException {
		// Bukkit reads plugin.yml from each jar in the plugins folder; this stub reads the one on
		// the classpath and loads only that plugin.
		Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		commands = (Map<String, Object>) description.get("commands");
		String name = (String) description.get("name");
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, name, new File(root, "plugins" + File.separator + name));
		plugin.onEnable();
		return plugin;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	/**
	 * Only the one player gets it; Bukkit also sends broadcasts to the console.
	 */
	public void broadcastMessage(String message) {
		player.sendMessage(message);
	}

	/** Carries out one typed line of the player's. */
	public void type(String line) {
		String[] words = line.trim().split(" +");
		String word = words[0];
		try {
			if (word.startsWith("/") && commands.containsKey(word.substring(1))) {
				// false means the command failed: the server then sends its usage from plugin.yml
				if (!plugin.onCommand(player, new Command(word.substring(1)), word.substring(1), Arrays.copyOfRange(words, 1, words.length))) {
					player.sendMessage("" + ((Map<?, ?>) commands.get(word.substring(1))).get("usage"));
				}
			} else if (word.startsWith("/")) {
				// Bukkit tells the player about an unknown command; here the notice goes only to
				// standard output.
				System.out.println("Unknown command");
			} else if (word.equals("perm")) {
				player.permissions.add(words[1]);
			} else if (word.equals("hold")) {
				int slot = Integer.parseInt(words[1]);
				player.getInventory().getItem(slot); // throws for a slot outside 0 to 35
				player.heldSlot = slot;
			} else if (word.equals("inv")) {
				for (int i = 0; i < 36; i++) {
					ItemStack item = player.getInventory().getItem(i);
					if (item != null) System.out.println(i + ": " + item.getAmount() + " " + item.getType() + " " + item.getItemMeta().getDisplayName());
				}
			} else if (word.equals("wait")) {
				// Time moves only on wait; Bukkit's scheduler ticks on its own, 20 times a second.
				scheduler.advance(20L * Integer.parseInt(words[1]));
			} else {
				Block block = world.getBlockAt(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]));
				if (word.equals("set")) {
					block.setType(Material.valueOf(words[4]));
				} else if (word.equals("place")) {
					// The block comes from the hand: the held item if it is of that type, else a plain one.
					Material old = block.getType(), type = Material.valueOf(words[4]);
					ItemStack held = player.getInventory().getItem(player.heldSlot);
					if (held == null || held.getType() != type) player.setItemInHand(new ItemStack(type, 1));
					block.setType(type);
					BlockPlaceEvent event = new BlockPlaceEvent(block, player);
					pluginManager.callEvent(event);
					if (event.isCancelled()) block.setType(old);
					player.getInventory().setItem(player.heldSlot, held);
				} else if (word.equals("click")) {
					pluginManager.callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, block));
				} else if (word.equals("look")) {
					Object data = block.getState().getData();
					System.out.println(block.getType() + (data instanceof Openable ? ((Openable) data).isOpen() ? " open" : " closed" : ""));
				} else {
					throw new IllegalArgumentException(word);
				}
			}
			return;
		} catch (IllegalArgumentException | IndexOutOfBoundsException e) {
			// the words don't fit: the usage line follows
		}
		System.out.println("Type: /<command> [words], perm <node>, set|place <x> <y> <z> <MATERIAL>, click|look <x> <y> <z>, hold <slot>, inv, wait <seconds>, stop");
	}

	public static void main(String[] args) throws Exception {
		System.setProperty("java.util.logging.SimpleFormatter.format", "[%3$s] %5$s%n");
		Server server = new Server();
		server.load(new File("."));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) server.type(line);
		server.plugin.onDisable();
	}
}

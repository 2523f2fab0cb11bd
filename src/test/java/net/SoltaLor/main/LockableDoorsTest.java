/*
 * JUnit tests that run the plugin named by plugin.yml through the stub Server, with a fresh
 * server, player and world for each test and the plugin's data folder under a temporary root.
 * Small helpers type /ld commands as the player, put a key in the held slot, build iron doors on a
 * base block and fire right-click or place events through the plugin manager. Each test then
 * checks the last line the player heard, a door's open state, the inventory or whether the event
 * was cancelled. Where closing times matter, the test moves the stub scheduler's clock by hand.
 */
package net.SoltaLor.main;

import static org.bukkit.Material.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;

import net.SoltaLor.keys.Keys;
import net.SoltaLor.main.MainClass.Global;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.material.Openable;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LockableDoorsTest {
	/**
	 * Key names by tier, with & colour codes that Keys.getKey translates; index 0 is null, so a
	 * tier number indexes directly.
	 */
	static final String[] NAMES = { null, "&2Tier 1 key", "&1Tier 2 key", "&4Tier 3 key" };
	static final Material[] BASES = { null, IRON_BLOCK, GOLD_BLOCK, DIAMOND_BLOCK };
	/**
	 * A new folder for each test, so config.yml is absent when the plugin is enabled.
	 */
	@TempDir
	File root;
	Server server;
	Player player;
	MainClass plugin;

	@BeforeEach
	void load() throws Exception {
		// A new Server also replaces Bukkit's static server, so the plugin sees this test's world
		// and player.
		server = new Server();
		player = server.player;
		plugin = (MainClass) server.load(root);
	}

	@AfterEach
	void disable() {
		plugin.onDisable();
	}

	void ld(String... args) {
		// Calls onCommand directly, so a false return sends no usage line as Server.type would.
		plugin.onCommand(player, new Command("ld"), "ld", args);
	}

	String told() {
		return player.heard.get(player.heard.size() - 1);
	}

	void hold(int tier, int amount) {
		// Slot 0 is the hand, because heldSlot starts at 0; tier 0 empties it.
		player.getInventory().setItem(0, tier == 0 ? null : Keys.getKey(tier, NAMES[tier], amount));
	}

	/** An iron door at x, with its halves at y 65 and 66, on the base at y 64. */
	void door(int x, Material base) {
		server.world.getBlockAt(x, 64, 0).setType(base);
		server.world.getBlockAt(x, 65, 0).setType(IRON_DOOR_BLOCK);
		server.world.getBlockAt(x, 66, 0).setType(IRON_DOOR_BLOCK);
	}

	boolean open(int x) {
		return ((Openable) server.world.getBlockAt(x, 65, 0).getState().getData()).isOpen();
	}

	Event click(int x, int y) {
		Event event = new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, server.world.getBlockAt(x, y, 0));
		server.pluginManager.callEvent(event);
		return event;
	}

	Event place(int x, int y, int z, Material type) {
		Block block = server.world.getBlockAt(x, y, z);
		block.setType(type);
		Event event = new BlockPlaceEvent(block, player);
		server.pluginManager.callEvent(event);
		return event;
	}

	@Test
	void enableWritesTheConfigAndPutsAMissingKeyBack() throws Exception {
		File config = new File(root, "plugins/LockableDoors/config.yml");
		// Enabled is the string true, which SnakeYAML quotes so that it does not read back as a
		// boolean.
		assertEquals("Settings:\n  Enabled: 'true'\n", new String(Files.readAllBytes(config.toPath())));
		Files.write(config.toPath(), "Settings:\n  Other: 1\n".getBytes());
		plugin.onDisable();
		plugin = (MainClass) new Server().load(root);
		assertTrue(new String(Files.readAllBytes(config.toPath())).contains("Enabled: 'true'"));
	}

	@Test
	void helpAndUnknownCommands() {
		ld();
		assertTrue(told().endsWith("use /ld help"));
		ld("help");
		assertTrue(told().contains("/ld get <tier>"));
		ld("open");
		assertTrue(told().endsWith("Unkown command!"));
	}

	@Test
	void getGivesKeysThatStack() {
		player.permissions.add("ld.getkey.2");
		ld("get", "2");
		ld("get", "2");
		// Both gets merge into one stack of 2 in slot 0, because Inventory.addItem joins stacks
		// with equal name and lore.
		assertEquals(Keys.getKey(2, NAMES[2], 2), player.getInventory().getItem(0));
		assertNull(player.getInventory().getItem(1));
	}

	@Test
	void getRefusals() {
		ld("get");
		assertTrue(told().endsWith("Use /ld get <tier>"));
		ld("get", "two");
		assertTrue(told().endsWith("Incorrect Usage"));
		ld("get", "2", "2");
		assertTrue(told().endsWith("Incorrect Usage"));
		ld("get", "1");
		assertTrue(told().endsWith("You don't have the permission to do that!"));
		// With the node for tier 4 the permission check passes, so this refusal comes from the
		// tier itself.
		player.permissions.add("ld.getkey.4");
		ld("get", "4");
		assertTrue(told().endsWith("This tier doesn't exist"));
		assertNull(player.getInventory().getItem(0));
	}

	@Test
	void anyOtherSettingTurnsCommandsOff() {
		plugin.getConfig().set("Settings.Enabled", "false");
		ld("help");
		assertTrue(told().endsWith("The plugin isn't enabled at the moment!"));
	}

	@Test
	void eachBaseOpensForItsTierAndUsesOneKey() {
		for (int tier = 1; tier <= 3; tier++) {
			door(tier, BASES[tier]);
			// This is a key one tier too low, or none at all for tier 1; at tier 2, for example, a
			// tier 1 key on a gold-based door is refused.
			hold(tier - 1, 2);
			click(tier, 65);
			assertTrue(told().endsWith("You need a tier " + tier + " key to open that door!"));
			hold(tier, 2);
			click(tier, 65);
			assertTrue(open(tier));
			assertEquals("\u00a71Key used successfully", told());
			assertEquals(1, player.getItemInHand().getAmount());
		}
	}

	@Test
	void topHalfTogglesTheLowerAndClosingByHandEndsTracking() {
		door(0, GOLD_BLOCK);
		hold(3, 2);
		click(0, 66);
		assertTrue(open(0));
		click(0, 66);
		assertFalse(open(0));
		assertTrue(Global.ADoors.isEmpty() && Global.doors.isEmpty());
	}

	@Test
	void doorOnAnotherBaseCancelsTheClick() {
		door(0, AIR);
		hold(3, 1);
		assertTrue(click(0, 65).isCancelled());
		assertTrue(told().contains("Higher Tier"));
		assertFalse(open(0));
	}

	@Test
	void eachOpenDoorClosesOnItsOwnSixtiethRun() {
		door(0, IRON_BLOCK);
		door(1, IRON_BLOCK);
		door(2, IRON_BLOCK);
		hold(1, 3);
		// Door 2 is opened and then loses its lower half, so the timed runs also meet a tracked
		// door whose block is gone.
		click(2, 65);
		server.world.getBlockAt(2, 65, 0).setType(AIR);
		click(0, 65);
		// Times are in ticks, 20 to a second: door 0 opened at tick 0, and door 1 opens at tick
		// 200.
		server.getScheduler().advance(10 * 20);
		click(1, 65);
		server.getScheduler().advance(49 * 20);
		// At tick 1180 door 0 is still open; at 1200, sixty seconds after it opened, it shuts and
		// the closing sound is the last thing heard.
		assertTrue(open(0));
		server.getScheduler().advance(20);
		assertFalse(open(0));
		assertEquals("(sound DOOR_CLOSE)", told());
		server.getScheduler().advance(9 * 20);
		// Door 1 opened at tick 200, so it is still open at 1380 and shut at 1400.
		assertTrue(open(1));
		server.getScheduler().advance(20);
		assertFalse(open(1));
	}

	@Test
	void disableClosesOpenDoorsAndBroadcastsOnlyThen() {
		plugin.onDisable();
		assertFalse(player.heard.toString().contains("All doors are closed"));
		door(0, DIAMOND_BLOCK);
		door(1, DIAMOND_BLOCK);
		hold(3, 2);
		click(1, 65);
		server.world.getBlockAt(1, 65, 0).setType(AIR);
		click(0, 65);
		plugin.onDisable();
		assertFalse(open(0));
		assertTrue(told().contains("All doors are closed"));
	}

	@Test
	void redstoneIsRefusedOnlyInTheBoxAroundALockedDoor() {
		door(0, IRON_BLOCK);
		door(10, AIR);
		// Door 0 has halves at y 65 and 66: a lever at x 2, y 68, z -2 is refused, but x 3 or y 69
		// is not, and neither is a spot near a door on an air base.
		assertTrue(place(2, 68, -2, LEVER).isCancelled());
		assertTrue(told().contains("You cannot place redstone relative stuff"));
		assertFalse(place(3, 65, 0, REDSTONE_WIRE).isCancelled());
		assertFalse(place(0, 69, 0, REDSTONE_WIRE).isCancelled());
		assertFalse(place(10, 67, 0, REDSTONE_WIRE).isCancelled());
	}

	@Test
	void keysAndHooksNearLockedDoorsAreRefused() {
		hold(2, 3);
		// The held key is itself a tripwire hook, so placing it is refused even far from any door,
		// and the block is expected back as AIR.
		assertTrue(place(20, 65, 0, TRIPWIRE_HOOK).isCancelled());
		assertEquals(AIR, server.world.getBlockAt(20, 65, 0).getType());
		hold(0, 0);
		door(0, GOLD_BLOCK);
		assertTrue(place(1, 64, 0, TRIPWIRE_HOOK).isCancelled());
	}

	@Test
	void placingADoorOnAnOreBaseTellsItsTier() {
		server.world.getBlockAt(0, 64, 0).setType(DIAMOND_BLOCK);
		place(0, 65, 0, IRON_DOOR_BLOCK);
		assertTrue(told().contains("You made a tier 3 door"));
		// Cleared so that told() must see a message sent for the upper half, not the earlier one.
		player.heard.clear();
		place(0, 66, 0, IRON_DOOR_BLOCK);
		assertTrue(told().contains("You made a tier 3 door"));
	}
}

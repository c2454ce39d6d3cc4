/*
 * Enables the plugin from the compiled classes on the in-memory Server, loads two worlds, and
 * waits for cleanup and a speed sample. The tests then check chunks, entities and the stats
 * output, and teardown checks that disabling stops the thread and the task.
 */
package de.valvoto.nospawnchunks;

import static org.junit.Assert.*;

import java.io.*;
import java.lang.reflect.Field;

import org.bukkit.*;
import org.bukkit.entity.*;
import org.junit.*;

public class NoSpawnChunksTest {
	static Server server = new Server();
	static NoSpawnChunks plugin;
	static Entity[] entities;

	@BeforeClass
	public static void enableAndWaitForCleanup() throws Exception {
		plugin = (NoSpawnChunks) server.enable("target/classes");
		// Keeps the first chunk's entities in order: cow, player, pig, sheep.
		entities = server.load("busy 0 cow player pig sheep").getLoadedChunks()[0].getEntities();
		server.load("busy 0 cow");
		server.load("empty 0 cow");
		server.load("empty 0");
		// 11.5 s outlasts the thread's 10-second window, so at least one sample exists.
		Thread.sleep(11500);
	}

	@AfterClass
	public static void disableEndsThreadAndTasks() throws Exception {
		Field field = NoSpawnChunks.class.getDeclaredField("thread");
		field.setAccessible(true);
		TpsThread thread = (TpsThread) field.get(plugin);
		plugin.onDisable();
		assertFalse(thread.isAlive());
		int ticks = thread.ticks.get();
		// Four 50 ms ticks pass here, so an unchanged count shows nothing still adds to it.
		Thread.sleep(200);
		assertEquals(ticks, thread.ticks.get());
	}

	// the empty world is new, so its spawn chunk goes too
	@Test
	public void cleanupUnloadsWorldsWithoutPlayersAndThinsTheOthers() {
		assertEquals(0, server.getWorlds().get(1).getLoadedChunks().length);
		Chunk[] chunks = server.getWorlds().get(0).getLoadedChunks();
		// Only entities 1 and 3, the player and the sheep, remain.
		assertArrayEquals(new Entity[] { entities[1], entities[3] }, chunks[0].getEntities());
		assertEquals(0, chunks[1].getEntities().length);
	}

	@Test
	public void statsWithTpsNearTwentyGoToConsoleOnly() {
		server.load("stats 3 cow pig");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out));
		plugin.onCommand(new Player(null), null, null, null);
		assertEquals("", out.toString());
		plugin.onCommand(server, null, null, null);
		assertTrue(out.toString().contains("stats has 1 chunks in memory.\n[NoSpawnChunks] This is using approx 384k"));
		// Drops everything up to the last colon, leaving only the speed figure.
		double tps = Double.parseDouble(out.toString().replaceAll("(?s).*:", ""));
		assertTrue(tps > 17 && tps < 22);
	}
}

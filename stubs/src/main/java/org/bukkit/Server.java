// Minecraft server stand-in.
package org.bukkit;

import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.*;

import org.bukkit.command.*;
import org.bukkit.entity.*;
import org.bukkit.event.*;
import org.bukkit.event.world.*;
import org.bukkit.plugin.java.*;

public class Server implements CommandSender {
	final List<World> worlds = new CopyOnWriteArrayList<>();
	final List<WorldListener> listeners = new ArrayList<>();
	String pluginYml;
	final ScheduledThreadPoolExecutor tickThread = new ScheduledThreadPoolExecutor(1);

	public static void main(String[] args) throws Exception {
		Server server = new Server();
		JavaPlugin plugin = server.enable(args[0]);
		Files.lines(Paths.get(args[1])).forEach(server::load);
		Scanner in = new Scanner(System.in);
		for (String[] words; in.hasNextLine() && !(words = in.nextLine().trim().split(" +"))[0].equals("stop");) {
			if (server.pluginYml.contains("\n  " + words[0] + ":"))
				plugin.onCommand(server, new Command(), words[0], Arrays.copyOfRange(words, 1, words.length));
			else
				server.sendMessage("Unknown command");
		}
		plugin.onDisable();
	}

	public JavaPlugin enable(String jar) throws Exception {
		ClassLoader loader = new URLClassLoader(new URL[] { new File(jar).toURI().toURL() });
		pluginYml = new Scanner(loader.getResourceAsStream("plugin.yml")).useDelimiter("\\Z").next();
		String main = pluginYml.replaceAll("(?s).*main: *(\\S+).*", "$1");
		JavaPlugin plugin = (JavaPlugin) loader.loadClass(main).getDeclaredConstructor().newInstance();
		plugin.server = this;
		plugin.onEnable();
		return plugin;
	}

	public World load(String line) {
		String[] words = line.trim().split(" +");
		World world = null;
		for (World w : worlds)
			if (w.getName().equals(words[0]))
				world = w;
		if (world == null) {
			world = new World();
			world.name = words[0];
			for (WorldListener listener : listeners)
				listener.onWorldInit(new WorldInitEvent(world));
			worlds.add(world);
		}
		Chunk chunk = new Chunk();
		chunk.world = world;
		chunk.tileEntities = Integer.parseInt(words[1]);
		for (int i = 2; i < words.length; i++)
			chunk.entities.add(words[i].equals("player") ? new Player(chunk) : new Entity(chunk));
		world.chunks.add(chunk);
		return world;
	}

	public void sendMessage(String message) {
		System.out.println(message);
	}

	public List<World> getWorlds() {
		return worlds;
	}

	/**
	 * Returns the server itself, unlike Bukkit, which returns a separate plugin manager;
	 * getScheduler below does the same.
	 */
	public Server getPluginManager() {
		return this;
	}

	public Server getScheduler() {
		return this;
	}

	public void registerEvent(Event.Type type, WorldListener listener, Event.Priority priority, JavaPlugin plugin) {
		listeners.add(listener);
	}

	/**
	 * Runs the task on the executor's own thread at 50 ms per tick, while Bukkit runs sync tasks
	 * on the main server thread.
	 */
	public void scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
		tickThread.scheduleAtFixedRate(task, delay * 50, period * 50, TimeUnit.MILLISECONDS);
	}

	// the server holds one plug-in
	public void cancelTasks(JavaPlugin plugin) {
		tickThread.shutdown();
	}
}

// Bukkit API stand-in.
package org.bukkit;

import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.entity.*;

public class World {
	String name;
	final List<Chunk> chunks = new CopyOnWriteArrayList<>();
	boolean keepSpawnInMemory = true;

	public String getName() {
		return name;
	}

	public List<Player> getPlayers() {
		List<Player> players = new ArrayList<>();
		for (Chunk chunk : chunks)
			for (Entity entity : chunk.entities)
				if (entity instanceof Player)
					players.add((Player) entity);
		return players;
	}

	public Chunk[] getLoadedChunks() {
		return chunks.toArray(new Chunk[0]);
	}

	// the spawn chunk is the first one loaded
	public void unloadChunk(Chunk chunk) {
		// Bukkit keeps a whole area around spawn loaded, not one chunk, when the flag is set.
		if (!keepSpawnInMemory || chunk != chunks.get(0))
			chunks.remove(chunk);
	}

	public void setKeepSpawnInMemory(boolean keepSpawnInMemory) {
		this.keepSpawnInMemory = keepSpawnInMemory;
	}
}

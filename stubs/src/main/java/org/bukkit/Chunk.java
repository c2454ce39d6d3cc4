// Bukkit API stand-in.
package org.bukkit;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.entity.Entity;

public class Chunk {
	World world;
	int tileEntities;
	public final List<Entity> entities = new CopyOnWriteArrayList<>();

	public World getWorld() {
		return world;
	}

	public Entity[] getEntities() {
		return entities.toArray(new Entity[0]);
	}

	/**
	 * The array holds only nulls here, while Bukkit fills it with the chunk's tile entity states.
	 */
	public Object[] getTileEntities() {
		return new Object[tileEntities];
	}
}

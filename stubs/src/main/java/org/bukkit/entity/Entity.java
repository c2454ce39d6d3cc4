// Bukkit API stand-in.
package org.bukkit.entity;

import org.bukkit.Chunk;

public class Entity {
	final Chunk chunk;

	public Entity(Chunk chunk) {
		this.chunk = chunk;
	}

	public void remove() {
		// Takes the entity out of its chunk at once; Bukkit marks it dead.
		chunk.entities.remove(this);
	}
}

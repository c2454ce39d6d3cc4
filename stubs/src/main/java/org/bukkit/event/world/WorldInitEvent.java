// Bukkit API stand-in.
package org.bukkit.event.world;

import org.bukkit.World;

/**
 * Unlike Bukkit's version, which extends WorldEvent, this stub extends no event class.
 */
public class WorldInitEvent {
	final World world;

	public WorldInitEvent(World world) {
		this.world = world;
	}

	public World getWorld() {
		return world;
	}
}

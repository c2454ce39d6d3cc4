/*
 * Turns off spawn-area loading for each world as it initialises, so its spawn chunks can unload
 * like any other.
 */
package de.valvoto.nospawnchunks;

import org.bukkit.World;
import org.bukkit.event.world.WorldInitEvent;
import org.bukkit.event.world.WorldListener;

class WorldInitListener extends WorldListener {
	@Override
	public int hashCode() {
		return 0;
	}

	@Override
	public void onWorldInit(WorldInitEvent event) {
		World world = event.getWorld();
		world.setKeepSpawnInMemory(false);
		
	}
}

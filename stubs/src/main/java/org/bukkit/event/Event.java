// Bukkit API stand-in.
package org.bukkit.event;

public class Event {
	public enum Type { WORLD_INIT }

	public enum Priority { Lowest }
}

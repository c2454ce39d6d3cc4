// Bukkit API stand-in.
package org.bukkit.entity;

import org.bukkit.Chunk;
import org.bukkit.command.CommandSender;

public class Player extends Entity implements CommandSender {
	public Player(Chunk chunk) {
		super(chunk);
	}

	/**
	 * Prints to standard output, where Bukkit sends the message to the player's client.
	 */
	public void sendMessage(String message) {
		System.out.println(message);
	}
}

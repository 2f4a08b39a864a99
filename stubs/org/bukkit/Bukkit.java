// Stand-in for the Bukkit API.
package org.bukkit;

import org.bukkit.entity.Player;

public class Bukkit {
	static Server server;
	/**
	 * Returns void here, while Bukkit's returns the number of recipients.
	 */
	public static void broadcastMessage(String message) {
		for (Player player : server.players.values()) {
			player.sendMessage(message);
		}
	}
}

// Stand-in for the Bukkit API.
package org.bukkit.event.player;

import java.util.Set;

import org.bukkit.entity.Player;

public class AsyncPlayerChatEvent extends PlayerEvent {
	private final Set<Player> recipients;
	private boolean cancelled;
	/**
	 * Carries no message or format; Server.handle builds the chat line itself.
	 */
	public AsyncPlayerChatEvent(Player player, Set<Player> recipients) {
		super(player);
		this.recipients = recipients;
	}
	public Set<Player> getRecipients() {
		return recipients;
	}
	public boolean isCancelled() {
		return cancelled;
	}
	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
}

// Stand-in for the Bukkit API, written from ConfigEditor's calls; not Bukkit's source.
package org.bukkit.conversations;

/**
 * Tells a conversation's abandoned listeners that it has ended.
 */
public class ConversationAbandonedEvent {
	/**
	 * Bukkit's also carries the canceller.
	 */
	private final Conversation conversation;

	public ConversationAbandonedEvent(Conversation conversation) {
		this.conversation = conversation;
	}

	public Conversation getConversation() {
		return conversation;
	}
}

// Stand-in for the Bukkit API, written from ConfigEditor's calls; not Bukkit's source.
package org.bukkit.conversations;

/**
 * Decides from a chat line whether the conversation is abandoned.
 */
public interface ConversationCanceller {
	boolean cancelBasedOnInput(ConversationContext context, String input);

	/**
	 * Binds the canceller to the conversation it abandons; the escape sequence needs none.
	 */
	default void setConversation(Conversation conversation) {
	}
}

// Stand-in for the Bukkit API, written from ConfigEditor's calls; not Bukkit's source.
package org.bukkit.conversations;

/**
 * Decides from a chat line whether the conversation is abandoned.
 */
public interface ConversationCanceller {
	boolean cancelBasedOnInput(ConversationContext context, String input);
}

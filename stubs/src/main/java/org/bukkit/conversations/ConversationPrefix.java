// Stand-in for the Bukkit API, written from ConfigEditor's calls; not Bukkit's source.
package org.bukkit.conversations;

/**
 * Gives the text put before each prompt.
 */
public interface ConversationPrefix {
	String getPrefix(ConversationContext context);
}

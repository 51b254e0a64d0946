// Stand-in for the Bukkit API, written from ConfigEditor's calls; not Bukkit's source.
package org.bukkit.conversations;

/**
 * Someone who can hold a conversation: their chat lines go to it while it is open.
 */
public interface Conversable {
	/**
	 * Opens the conversation for this one's chat and shows its first prompt.
	 */
	boolean beginConversation(Conversation conversation);

	/**
	 * Closes the conversation, so that chat is plain chat again.
	 */
	void abandonConversation(Conversation conversation);

	/**
	 * Shows a message as it is, with no prefix.
	 */
	void sendRawMessage(String message);
}

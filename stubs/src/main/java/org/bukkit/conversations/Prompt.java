// Stand-in for the Bukkit API, written from ConfigEditor's calls; not Bukkit's source.
package org.bukkit.conversations;

/**
 * One step of a conversation: it shows its text, takes a chat line, and gives the next step.
 */
public interface Prompt {
	/** Returned by acceptInput to end the conversation. */
	Prompt END_OF_CONVERSATION = null;

	String getPromptText(ConversationContext context);

	/**
	 * @return true if the prompt waits for a chat line
	 */
	boolean blocksForInput(ConversationContext context);

	/**
	 * @return the next prompt, or END_OF_CONVERSATION
	 */
	Prompt acceptInput(ConversationContext context, String input);
}

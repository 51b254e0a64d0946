// Stand-in for the Bukkit API, written from ConfigEditor's calls; not Bukkit's source.
package org.bukkit.conversations;

/**
 * A prompt that takes any line of text.
 */
public abstract class StringPrompt implements Prompt {
	@Override
	public boolean blocksForInput(ConversationContext context) {
		return true;
	}
}

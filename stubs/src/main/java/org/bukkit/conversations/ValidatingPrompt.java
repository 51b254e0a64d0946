// Stand-in for the Bukkit API, written from ConfigEditor's calls; not Bukkit's source.
package org.bukkit.conversations;

/**
 * A prompt that asks again until the line it is given is valid.
 */
public abstract class ValidatingPrompt implements Prompt {
	@Override
	public boolean blocksForInput(ConversationContext context) {
		return true;
	}

	@Override
	public Prompt acceptInput(ConversationContext context, String input) {
		// Sends no failed-validation text before asking again, unlike Bukkit.
		return isInputValid(context, input) ? acceptValidatedInput(context, input) : this;
	}

	protected abstract boolean isInputValid(ConversationContext context, String input);

	protected abstract Prompt acceptValidatedInput(ConversationContext context, String input);
}

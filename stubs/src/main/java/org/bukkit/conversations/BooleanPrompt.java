// Stand-in for the Bukkit API, written from ConfigEditor's calls; not Bukkit's source.
package org.bukkit.conversations;

import java.util.Arrays;
import java.util.List;

/**
 * A prompt for a yes or no answer: yes/no, y/n, true/false or on/off, in any case.
 */
public abstract class BooleanPrompt extends ValidatingPrompt {
	private static final List<String> YES = Arrays.asList("yes", "y", "true", "on");
	private static final List<String> NO = Arrays.asList("no", "n", "false", "off");

	@Override
	protected boolean isInputValid(ConversationContext context, String input) {
		String answer = input.trim().toLowerCase();
		return YES.contains(answer) || NO.contains(answer);
	}

	@Override
	protected Prompt acceptValidatedInput(ConversationContext context, String input) {
		return acceptValidatedInput(context, YES.contains(input.trim().toLowerCase()));
	}

	protected abstract Prompt acceptValidatedInput(ConversationContext context, boolean input);
}

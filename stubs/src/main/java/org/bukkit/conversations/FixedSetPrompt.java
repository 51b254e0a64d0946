// Stand-in for the Bukkit API, written from ConfigEditor's calls; not Bukkit's source.
package org.bukkit.conversations;

import java.util.Arrays;
import java.util.List;

/**
 * A prompt that takes only one of a fixed set of options.
 */
public abstract class FixedSetPrompt extends ValidatingPrompt {
	protected List<String> fixedSet;

	public FixedSetPrompt(String... fixedSet) {
		this.fixedSet = Arrays.asList(fixedSet);
	}

	@Override
	protected boolean isInputValid(ConversationContext context, String input) {
		return fixedSet.contains(input);
	}
}

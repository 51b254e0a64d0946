// Stand-in for the Bukkit API, written from ConfigEditor's calls; not Bukkit's source.
package org.bukkit.conversations;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.bukkit.plugin.Plugin;

/**
 * A run of prompts held with one Conversable: each chat line it types goes to the current prompt,
 * which gives the next one, until a prompt gives END_OF_CONVERSATION or a canceller matches.
 */
public class Conversation {
	private Prompt firstPrompt;
	protected Prompt currentPrompt;
	protected ConversationContext context;
	protected boolean modal = true;
	protected boolean localEchoEnabled = true;
	protected ConversationPrefix prefix = context -> "";
	protected List<ConversationCanceller> cancellers = new ArrayList<>();
	protected List<Consumer<ConversationAbandonedEvent>> abandonedListeners = new ArrayList<>();

	public Conversation(Plugin plugin, Conversable forWhom, Prompt firstPrompt) {
		this(plugin, forWhom, firstPrompt, new HashMap<>());
	}

	public Conversation(Plugin plugin, Conversable forWhom, Prompt firstPrompt, Map<Object, Object> initialSessionData) {
		this.firstPrompt = firstPrompt;
		this.context = new ConversationContext(forWhom, initialSessionData);
	}

	public Conversable getForWhom() {
		return context.getForWhom();
	}

	public ConversationContext getContext() {
		return context;
	}

	public List<ConversationCanceller> getCancellers() {
		return cancellers;
	}

	public ConversationPrefix getPrefix() {
		return prefix;
	}

	/**
	 * @return true if the Conversable sees no other chat while it lasts
	 */
	public boolean isModal() {
		return modal;
	}

	/**
	 * @return true if each line typed is shown back to the Conversable
	 */
	public boolean isLocalEchoEnabled() {
		return localEchoEnabled;
	}

	/**
	 * Starts at the first prompt and hands the conversation to its Conversable.
	 */
	public void begin() {
		if (currentPrompt == null) {
			currentPrompt = firstPrompt;
			context.getForWhom().beginConversation(this);
		}
	}

	/**
	 * Shows the current prompt, with the prefix, or ends the conversation when there is none.
	 */
	public void outputNextPrompt() {
		if (currentPrompt == null) {
			abandon(new ConversationAbandonedEvent(this));
		} else {
			// Bukkit's goes on at once past a prompt that blocks for no input; this stub always
			// waits for a line.
			context.getForWhom().sendRawMessage(prefix.getPrefix(context) + currentPrompt.getPromptText(context));
		}
	}

	/**
	 * Takes a chat line of the Conversable: a matching canceller abandons the conversation, else the
	 * current prompt takes the line and the next prompt is shown.
	 */
	public void acceptInput(String input) {
		if (currentPrompt == null) return;
		if (localEchoEnabled) {
			context.getForWhom().sendRawMessage(prefix.getPrefix(context) + input);
		}
		for (ConversationCanceller canceller : cancellers) {
			if (canceller.cancelBasedOnInput(context, input)) {
				abandon(new ConversationAbandonedEvent(this));
				return;
			}
		}
		currentPrompt = currentPrompt.acceptInput(context, input);
		outputNextPrompt();
	}

	public void abandon(ConversationAbandonedEvent details) {
		// Bukkit's runs the listeners on the first call only.
		currentPrompt = null;
		context.getForWhom().abandonConversation(this);
		for (Consumer<ConversationAbandonedEvent> listener : abandonedListeners) {
			listener.accept(details);
		}
	}
}

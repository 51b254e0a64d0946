// Stand-in for the Bukkit API, written from ConfigEditor's calls; not Bukkit's source.
package org.bukkit.conversations;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

/**
 * Builds conversations that share one set of settings.
 */
public class ConversationFactory {
	private final Plugin plugin;
	private boolean modal = true;
	private boolean localEcho = true;
	private Prompt firstPrompt = Prompt.END_OF_CONVERSATION;
	private ConversationPrefix prefix = context -> "";
	private String playerOnlyMessage;
	private final List<ConversationCanceller> cancellers = new ArrayList<>();

	public ConversationFactory(Plugin plugin) {
		this.plugin = plugin;
	}

	public ConversationFactory withModality(boolean modal) {
		this.modal = modal;
		return this;
	}

	public ConversationFactory withLocalEcho(boolean localEchoEnabled) {
		this.localEcho = localEchoEnabled;
		return this;
	}

	public ConversationFactory withPrefix(ConversationPrefix prefix) {
		this.prefix = prefix;
		return this;
	}

	public ConversationFactory withFirstPrompt(Prompt firstPrompt) {
		this.firstPrompt = firstPrompt;
		return this;
	}

	/**
	 * Typing exactly this line abandons the conversation.
	 */
	public ConversationFactory withEscapeSequence(String escapeSequence) {
		cancellers.add((context, input) -> input.equals(escapeSequence));
		return this;
	}

	/**
	 * A conversation built for anyone but a player only shows them this message, and ends.
	 */
	public ConversationFactory thatExcludesNonPlayersWithMessage(String playerOnlyMessage) {
		this.playerOnlyMessage = playerOnlyMessage;
		return this;
	}

	public Conversation buildConversation(Conversable forWhom) {
		Prompt first = firstPrompt;
		if (playerOnlyMessage != null && !(forWhom instanceof Player)) {
			// Bukkit's shows this as the conversation's only prompt once it begins; here it is
			// sent while building.
			forWhom.sendRawMessage(playerOnlyMessage);
			first = Prompt.END_OF_CONVERSATION;
		}
		Conversation conversation = new Conversation(plugin, forWhom, first);
		conversation.modal = modal;
		conversation.localEchoEnabled = localEcho;
		conversation.prefix = prefix;
		conversation.cancellers.addAll(cancellers);
		return conversation;
	}
}

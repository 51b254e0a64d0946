/*
 * Changes how a conversation shows prompts: each prompt sends its own messages and the text it
 * returns is ignored. from() copies the state of a conversation built by ConversationFactory into
 * this subclass, keeping the factory's settings. These are the first and current prompt,
 * cancellers, abandon listeners, prefix, modality, echo and the shared context.
 */
package ca.alrotro.ConfigEditor;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import org.bukkit.conversations.Conversable;
import org.bukkit.conversations.Conversation;
import org.bukkit.conversations.ConversationAbandonedEvent;
import org.bukkit.conversations.ConversationCanceller;
import org.bukkit.conversations.Prompt;
import org.bukkit.plugin.Plugin;

public class FancyMessageConversation extends Conversation {

	public FancyMessageConversation(Plugin plugin, Conversable forWhom, Prompt firstPrompt) {
		super(plugin, forWhom, firstPrompt);
	}

	public FancyMessageConversation(Plugin plugin, Conversable forWhom, Prompt firstPrompt, Map<Object, Object> initialSessionData) {
		super(plugin, forWhom, firstPrompt, initialSessionData);
	}
	
	// Copies the state of an already built conversation, reading private fields via reflection
	public static FancyMessageConversation from(Conversation c) {
		Prompt fp = null;
		try {
			// getDeclaredField looks only at the runtime class's own fields. If the lookup fails,
			// the exception is dropped and the first prompt stays null.
			Field f = c.getClass().getDeclaredField("firstPrompt");
			boolean wasAccessible = f.isAccessible();
			f.setAccessible(true);
			fp = (Prompt) f.get(c);
			f.setAccessible(wasAccessible);
		} catch (Exception e) {}
		FancyMessageConversation convo = new FancyMessageConversation(Main.getInstance(), c.getForWhom(), fp);
		convo.cancellers = c.getCancellers();
		// The cancellers are re-pointed so that cancelling, e.g. the escape sequence, acts on the
		// copy.
		for (ConversationCanceller canceller : convo.cancellers) canceller.setConversation(convo);
		try {
			Field f = c.getClass().getDeclaredField("abandonedListeners");
			f.setAccessible(true);
			convo.abandonedListeners = (List) f.get(c);
		} catch (Exception e) {}
		convo.prefix = c.getPrefix();
		convo.modal = c.isModal();
		convo.localEchoEnabled = c.isLocalEchoEnabled();
		// The same context object, so session data written through either conversation is seen by
		// both.
		convo.context = c.getContext();
		try {
			Field f = c.getClass().getDeclaredField("currentPrompt");
			f.setAccessible(true);
			convo.currentPrompt = (Prompt) f.get(c);
		} catch (Exception e) {}
		return convo;
	}

	/* (non-Javadoc)
	 * @see org.bukkit.conversations.Conversation#outputNextPrompt()
	 */
	@Override
	public void outputNextPrompt() {
		// A null prompt, such as END_OF_CONVERSATION, ends the conversation by abandoning it.
		if (currentPrompt == null) {
			abandon(new ConversationAbandonedEvent(this));
		} else {
			// Prompts send their own messages; the returned text is not forwarded
			currentPrompt.getPromptText(context);
			// A prompt that does not wait for input is passed null and the next one is shown at
			// once, recursively.
			if (!currentPrompt.blocksForInput(context)) {
				currentPrompt = currentPrompt.acceptInput(context, null);
				outputNextPrompt();
			}
		}
	}

}

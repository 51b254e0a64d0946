// Stand-in for the Bukkit API, written from ConfigEditor's calls; not Bukkit's source.
package org.bukkit.conversations;

import java.util.Map;

/**
 * Who a conversation is with, and the data its prompts share.
 */
public class ConversationContext {
	private final Conversable forWhom;
	private final Map<Object, Object> sessionData;

	public ConversationContext(Conversable forWhom, Map<Object, Object> initialSessionData) {
		this.forWhom = forWhom;
		this.sessionData = initialSessionData;
	}

	public Conversable getForWhom() {
		return forWhom;
	}

	public Map<Object, Object> getAllSessionData() {
		return sessionData;
	}

	public Object getSessionData(Object key) {
		return sessionData.get(key);
	}

	public void setSessionData(Object key, Object value) {
		sessionData.put(key, value);
	}
}

/*
 * Holds one run of chat text with its colour, style flags, click event and hover event;
 * FancyMessage's setters assign the package-private fields directly, and writeJson emits the part
 * as one JSON object.
 */
package ca.alrotro.ChatR.bukkit.fanciful;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;

import com.google.gson.stream.JsonWriter;

/**
 * One part of a FancyMessage: its text, colour, styles, click action and hover text
 */
public class MessagePart implements JsonRepresentedObject {

	String text;
	ChatColor color;
	final List<ChatColor> styles = new ArrayList<>();
	/** "run_command" or "suggest_command" */
	String clickAction;
	String clickValue;
	String hoverText;

	MessagePart() {
	}

	MessagePart(String text) {
		this.text = text;
	}

	@Override
	public void writeJson(JsonWriter json) {
		try {
			// A part made by the no-argument constructor has null text until text(...) sets it, so
			// "" is written and the object always has a "text" key.
			json.beginObject().name("text").value(text == null ? "" : text);
			if (color != null) {
				// The enum name lowercased gives the JSON colour, e.g. GOLD writes "color":"gold".
				json.name("color").value(color.name().toLowerCase());
			}
			for (ChatColor style : styles) {
				// Each style becomes its own boolean key, e.g. BOLD writes "bold":true.
				json.name(style.name().toLowerCase()).value(true);
			}
			if (clickAction != null) {
				json.name("clickEvent").beginObject().name("action").value(clickAction).name("value").value(clickValue).endObject();
			}
			if (hoverText != null) {
				json.name("hoverEvent").beginObject().name("action").value("show_text").name("value").value(hoverText).endObject();
			}
			json.endObject();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}

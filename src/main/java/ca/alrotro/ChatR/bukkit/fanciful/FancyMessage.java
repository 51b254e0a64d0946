package ca.alrotro.ChatR.bukkit.fanciful;

import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

import com.google.gson.stream.JsonWriter;

/**
 * A chat message of one or more parts, each with its own colour, styles, hover text and click
 * action, sent to a player in Minecraft's JSON chat format. The setters act on the latest part.
 */
public class FancyMessage implements JsonRepresentedObject {

	/**
	 * Never empty: both constructors add a part, so latest() always has one to return.
	 */
	private final List<MessagePart> messageParts = new ArrayList<>();

	/**
	 * Creates a message whose first part holds the given text
	 */
	public FancyMessage(String firstPartText) {
		messageParts.add(new MessagePart(firstPartText));
	}

	private FancyMessage() {
		// A placeholder part; text() swaps it for a real one.
		messageParts.add(NullMessagePart.PART);
	}

	/**
	 * @return a message with no text yet; text(...) gives it its first part
	 */
	public static FancyMessage builder() {
		return new FancyMessage();
	}

	private MessagePart latest() {
		return messageParts.get(messageParts.size() - 1);
	}

	public FancyMessage text(String text) {
		// The placeholder is the same object in every builder message, so it is replaced before
		// its text is set rather than changed.
		if (latest() == NullMessagePart.PART) {
			messageParts.set(messageParts.size() - 1, new MessagePart());
		}
		latest().text = text;
		return this;
	}

	public FancyMessage color(ChatColor color) {
		latest().color = color;
		return this;
	}

	public FancyMessage style(ChatColor... styles) {
		latest().styles.addAll(Arrays.asList(styles));
		return this;
	}

	/**
	 * Sets the hover text, one line per argument
	 */
	public FancyMessage tooltip(String... lines) {
		// tooltip("a", "b") gives "a\nb"; no lines give an empty hover text.
		latest().hoverText = String.join("\n", lines);
		return this;
	}

	/**
	 * Clicking the latest part runs the command, or says the line, as the player
	 */
	public FancyMessage command(String command) {
		// One click action per part; this replaces one set by suggest(), and suggest() replaces
		// this.
		latest().clickAction = "run_command";
		latest().clickValue = command;
		return this;
	}

	/**
	 * Clicking the latest part puts the text in the player's chat box
	 */
	public FancyMessage suggest(String command) {
		latest().clickAction = "suggest_command";
		latest().clickValue = command;
		return this;
	}

	/**
	 * Starts a new part with the given text
	 */
	public FancyMessage then(String text) {
		messageParts.add(new MessagePart(text));
		return this;
	}

	/**
	 * Writes a single part as it is; several parts as an empty text with the parts under "extra"
	 */
	@Override
	public void writeJson(JsonWriter writer) {
		// One part needs no wrapper, so it becomes the root object itself.
		if (messageParts.size() == 1) {
			latest().writeJson(writer);
			return;
		}
		try {
			writer.beginObject().name("text").value("").name("extra").beginArray();
			for (MessagePart part : messageParts) {
				part.writeJson(writer);
			}
			writer.endArray().endObject();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends the message to the player through the server's tellraw command
	 */
	public void send(Player player) {
		StringWriter json = new StringWriter();
		writeJson(new JsonWriter(json));
		// Run as the console, so the player needs no right to use tellraw.
		Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "tellraw " + player.getName() + " " + json);
	}

	/**
	 * Turns '&' colour codes into Minecraft's
	 */
	public static String trans(String text) {
		// trans("&aHi") gives "§aHi".
		return ChatColor.translateAlternateColorCodes('&', text);
	}

	/**
	 * Removes the colour codes
	 */
	public static String strip(String text) {
		return ChatColor.stripColor(text);
	}
}

/*
 * Drives the /edit command through StandInServer by typing lines as the player, then checks both
 * what the server printed and the YAML file left on disk. Each test first calls start with the
 * permissions it needs, which rewrites x.yml and builds a new server. type feeds lines and turns
 * the captured output into plain text, keeping each parsed JSON message in json so tests can
 * inspect click and hover events. value rereads the file on every call, so assertions see only
 * what was saved.
 */
package ca.alrotro.ConfigEditor;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import standin.StandInServer;

/**
 * Runs /edit as a player would, in the stand-in server that loads the plugin from plugin.yml.
 */
public class EditConversationTest {

	/**
	 * A new root folder for every test, so files written by one test never reach another.
	 */
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	/**
	 * The server prints here with autoflush; type resets it, so each call reads only the output of
	 * its own lines.
	 */
	private final ByteArrayOutputStream output = new ByteArrayOutputStream();
	/**
	 * The JSON messages of the latest type call, in the order received; tests read the first or
	 * the last.
	 */
	private final List<JsonObject> json = new ArrayList<>();
	private StandInServer server;
	private File file;

	/**
	 * Starts the server, its player holding the permissions, with plugins/ConfigEditor/x.yml.
	 */
	private void start(String... permissions) throws Exception {
		// Rewritten on every start, so a second start within a test restores these values; they
		// cover a string, an integer, a double, a boolean, a list and a nested section.
		file = write("plugins/ConfigEditor/x.yml", "name: Test\nmax: 5\nratio: 0.5\nenabled: true\n"
				+ "motd:\n- hello\n- world\nSettings:\n  maxPlayers: 10\n");
		// A second start in one test replaces the server and its permissions.
		server = new StandInServer(dir.getRoot(), new PrintStream(output, true, UTF_8), permissions);
	}

	private File write(String path, String text) throws IOException {
		File f = new File(dir.getRoot(), path);
		// Creates folders such as plugins/Other; an existing file is overwritten, which
		// deletesASection uses to replace x.yml.
		f.getParentFile().mkdirs();
		Files.writeString(f.toPath(), text);
		return f;
	}

	/**
	 * Types the lines; returns what was received meanwhile, a message to a line after "[name] ",
	 * JSON messages as their text, without colours.
	 */
	private String type(String... lines) {
		output.reset();
		json.clear();
		for (String line : lines) {
			server.handle(line);
		}
		StringBuilder seen = new StringBuilder();
		for (String line : output.toString(UTF_8).split("\n")) {
			// Skips the sender tag: "[Player] {...}" gives start 9; a line without "] " gives -1 +
			// 2 = 1.
			int start = line.indexOf("] ") + 2;
			if (line.startsWith("{", start)) {
				JsonObject message = JsonParser.parseString(line.substring(start)).getAsJsonObject();
				json.add(message);
				// A message of several parts, which FancyMessage writes as empty text with the
				// parts under "extra", shows as the tag alone.
				line = line.substring(0, start) + message.get("text").getAsString();
			}
			seen.append(ChatColor.stripColor(line)).append('\n');
		}
		return seen.toString();
	}

	private Object value(String path) {
		// loadConfiguration gives an empty configuration for an unreadable file, so a missing key
		// and a broken file both read as null.
		return YamlConfiguration.loadConfiguration(file).get(path);
	}

	@Test
	public void refusesWithoutPermissionFromTheConsoleAndForInvalidFiles() throws Exception {
		// No permissions at all: refused before any file is looked at.
		start();
		assertTrue(type("/edit ConfigEditor x.yml").contains("[Player] [Config Editor] You do not have permission to do this!"));
		start("configeditor.edit");
		assertTrue(type("console edit ConfigEditor x.yml").contains("[CONSOLE] [Config Editor] You must be a player to do this!"));
		write("plugins/ConfigEditor/x.txt", "a: 1\n");
		write("plugins/x.yml", "a: 1\n");
		write("x.yml", "a: 1\n");
		write("plugins/ConfigEditor/bad.yml", "a: [1\n");
		// A missing file, a wrong extension, paths leaving the plugin folder or plugins, and
		// unparsable YAML all get the same reply, with no plugin list without
		// bukkit.command.plugins.
		for (String args : Arrays.asList("ConfigEditor missing.yml", "ConfigEditor x.txt", "ConfigEditor ../x.yml", "../x.yml", "ConfigEditor bad.yml")) {
			String seen = type("/edit " + args);
			assertTrue(args, seen.contains("[Player] [Config Editor] That is not a valid file!"));
			assertFalse(args, seen.contains("Available plugins"));
		}
		start("configeditor.edit", "bukkit.command.plugins");
		// With bukkit.command.plugins the reply adds the plugin list, where ConfigEditor is the
		// only plugin.
		assertTrue(type("/edit ConfigEditor missing.yml").contains("[Config Editor] Available plugins: \n[Player] Plugins (1): ConfigEditor\n"));
	}

	@Test
	public void opensAPluginsConfigAFileInItsFolderOrAPathUnderPlugins() throws Exception {
		start("configeditor.edit");
		write("plugins/ConfigEditor/config.yml", "fromConfig: 1\n");
		// A plugin name alone opens that plugin's config.yml.
		assertTrue(type("/edit ConfigEditor").contains("[Player] fromConfig: 1\n"));
		write("plugins/Other/y.yml", "fromOther:\n- a\\b $2\n");
		// A path with a slash is taken under plugins; the backslash and "$" must come through
		// unchanged.
		assertTrue(type("/edit Other/y.yml").contains("[Player] fromOther: \n- a\\b $2\n"));

		String seen = type("/edit ConfigEditor x.yml");
		assertTrue(json.get(0).get("text").getAsString().startsWith(Main.PREFIX));
		assertTrue(seen.contains("[Player] max: 5\n[Player] ratio: 0.5\n"));
		assertTrue(seen.contains("[Player] motd: \n- hello\n- world\n[Player] Settings: \n[Player]   maxPlayers: 10\n"));
		// The last message is the nested key: its click value is the full dotted path and its
		// hover names the type.
		JsonObject nested = json.get(json.size() - 1);
		assertEquals("Settings.maxPlayers", nested.getAsJsonObject("clickEvent").get("value").getAsString());
		assertTrue(nested.getAsJsonObject("hoverEvent").get("value").getAsString().contains("Type: Integer"));
	}

	@Test
	public void setsAValueAndSavesTheFile() throws Exception {
		start("configeditor.edit");
		assertTrue(type("/edit ConfigEditor x.yml", "max").contains("Please input a value"));
		assertTrue(type("6").contains("You have set max to 6!"));
		// Stored as the integer 6, not the string "6".
		assertEquals(6, value("max"));
		type("/edit ConfigEditor x.yml", "name", "say \"hi\"");
		assertEquals("say \"hi\"", value("name"));
	}

	@Test
	public void convertsTheInputToTheStoredType() throws Exception {
		start("configeditor.edit");
		type("/edit ConfigEditor x.yml", "ratio", "1.5");
		assertEquals(1.5, value("ratio"));
		// Boolean input takes "no" and "t"; "abc" for an integer is refused and 5 stays.
		type("/edit ConfigEditor x.yml", "enabled", "no");
		assertEquals(false, value("enabled"));
		type("/edit ConfigEditor x.yml", "enabled", "t");
		assertEquals(true, value("enabled"));
		assertTrue(type("/edit ConfigEditor x.yml", "max", "abc").contains("That is not a valid input!"));
		assertEquals(5, value("max"));
		type("/edit ConfigEditor x.yml", "motd");
		// Typing the click value of the last message, as clicking would, must leave the list
		// unchanged.
		type(json.get(json.size() - 1).getAsJsonObject("clickEvent").get("value").getAsString());
		assertEquals(Arrays.asList("hello", "world"), value("motd"));
		// "{nl}" splits the input into list items.
		type("/edit ConfigEditor x.yml", "motd", "a{nl}b");
		assertEquals(Arrays.asList("a", "b"), value("motd"));
		// A leading dot is dropped, so "./x" is stored as "/x"; "_" stores an empty string.
		type("/edit ConfigEditor x.yml", "name", "./x");
		assertEquals("/x", value("name"));
		assertTrue(type("/edit ConfigEditor x.yml", "name", "_").contains("You have made name empty!"));
		assertEquals("", value("name"));
	}

	@Test
	public void opensASectionAndADottedPathAsTyped() throws Exception {
		start("configeditor.edit");
		String seen = type("/edit ConfigEditor x.yml", "Settings");
		assertTrue(seen.endsWith("remove the current section:\n[Player] maxPlayers: 10\n"));
		// Once a section is open, keys are typed relative to it.
		type("maxPlayers", "11");
		assertEquals(11, value("Settings.maxPlayers"));
		// A dotted path to an existing key goes straight to the value prompt.
		assertFalse(type("/edit ConfigEditor x.yml", "Settings.maxPlayers").contains("select a type"));
		type("12");
		assertEquals(12, value("Settings.maxPlayers"));
	}

	@Test
	public void addsAKeyOfAChosenTypeCreatingItsSections() throws Exception {
		start("configeditor.edit");
		// A path that does not exist asks for a type, each offered as a run_command click.
		assertTrue(type("/edit ConfigEditor x.yml", "new.key").contains("Please select a type:\n"));
		assertTrue(json.stream().anyMatch(m -> m.toString().contains("\"clickEvent\":{\"action\":\"run_command\",\"value\":\"Integer\"}")));
		// "Float" is not taken: the type question comes back.
		assertTrue(type("Float").contains("Please select a type:\n"));
		type("Integer", "7");
		// The missing section "new" is created on the way.
		assertEquals(7, value("new.key"));
	}

	@Test
	public void deletesAKeyOnceConfirmedOrAtOnceWithOverride() throws Exception {
		start("configeditor.edit");
		String before = Files.readString(file.toPath());
		// "delete" asks for confirmation; "no" leaves the file byte for byte as it was.
		assertTrue(type("/edit ConfigEditor x.yml", "motd", "delete").contains("Are you sure you want to delete motd?"));
		assertTrue(type("no").contains("Cancelled deletion!"));
		assertEquals(before, Files.readString(file.toPath()));
		// "null" works like "delete", and "yes" confirms.
		type("/edit ConfigEditor x.yml", "motd", "null", "yes");
		assertNull(value("motd"));
		// "override" before the plugin name skips the confirmation.
		assertTrue(type("/edit override ConfigEditor x.yml", "max", "delete").contains("You have removed max!"));
		assertNull(value("max"));
	}

	@Test
	public void deletesASection() throws Exception {
		start("configeditor.edit");
		type("/edit ConfigEditor x.yml", "Settings", "delete", "yes");
		assertNull(value("Settings"));
		// Removing a section leaves its siblings untouched.
		assertEquals(5, value("max"));
		write("plugins/ConfigEditor/x.yml", "a:\n  b: 1\n");
		type("/edit override ConfigEditor x.yml", "a", "delete");
		assertNull(value("a"));
	}

	@Test
	public void exitLeavesTheFileAndEndsTheConversation() throws Exception {
		start("configeditor.edit");
		String before = Files.readString(file.toPath());
		// "exit" ends the conversation without saving, so a later "max" is ordinary chat.
		type("/edit ConfigEditor x.yml", "max", "exit");
		assertTrue(type("max").contains("[Player] <Player> max\n"));
		assertEquals(before, Files.readString(file.toPath()));
	}
}

// Stand-in for a Minecraft server running Bukkit plugins, written from ConfigEditor's needs; not
// Bukkit's or Minecraft's source.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.conversations.Conversation;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Loads the plugin that plugin.yml on the classpath names, lets one player join, and takes what
 * that player types, a line at a time. Every message the player or the console receives is
 * printed as a line, after "[name] ".
 */
public class StandInServer implements Server, PluginManager {
	private final PrintStream out;
	private final JavaPlugin plugin;
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final StandInPlayer player;
	private final ConsoleCommandSender console = new ConsoleCommandSender() {
		@Override
		public void sendMessage(String message) {
			out.println("[" + getName() + "] " + message);
		}

		@Override
		public boolean hasPermission(String name) {
			return true;
		}

		@Override
		public String getName() {
			return "CONSOLE";
		}
	};

	/**
	 * Starts the server in serverDir, its plugins' folders under serverDir/plugins, with a player
	 * who holds exactly the given permissions.
	 */
	@SuppressWarnings("unchecked")
	public StandInServer(File serverDir, PrintStream out, String... permissions) throws Exception {
		this.out = out;
		this.player = new StandInPlayer(Set.of(permissions));
		Bukkit.setServer(this);
		Map<String, Object> description;
		try (InputStream in = StandInServer.class.getClassLoader().getResourceAsStream("plugin.yml")) {
			if (in == null) throw new IllegalStateException("No plugin.yml on the classpath");
			description = new Yaml().load(in);
		}
		String name = (String) description.get("name");
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(name, new File(new File(serverDir, "plugins"), name));
		Map<String, Object> declared = (Map<String, Object>) description.get("commands");
		if (declared != null) {
			for (String command : declared.keySet()) {
				commands.put(command.toLowerCase(), new PluginCommand());
			}
		}
		plugin.onEnable();
	}

	/**
	 * Takes one line typed by the player: "/command", "console command", or chat.
	 */
	public void handle(String line) {
		if (line.startsWith("/")) {
			dispatchCommand(player, line.substring(1));
		} else if (line.startsWith("console ")) {
			dispatchCommand(console, line.substring("console ".length()));
		} else if (player.conversation != null) {
			player.conversation.acceptInput(line);
		} else {
			// Chat is only echoed back to the one player; a Bukkit server would also show it to
			// every other player and to the console.
			player.sendMessage("<" + player.getName() + "> " + line);
		}
	}

	@Override
	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.split(" ");
		String[] args = Arrays.copyOfRange(words, 1, words.length);
		PluginCommand command = commands.get(words[0].toLowerCase());
		if (command != null) {
			return command.execute(sender, words[0], args);
		} else if (words[0].equalsIgnoreCase("plugins")) {
			sender.sendMessage("Plugins (" + getPlugins().length + "): " + plugin.getName());
			return true;
		} else if (words[0].equalsIgnoreCase("tellraw") && args.length > 1) {
			if (!args[0].equalsIgnoreCase(player.getName())) {
				sender.sendMessage("No player was found");
				return false;
			}
			// Unlike vanilla tellraw, which takes a JSON text component, this prints everything
			// after the player name as plain text.
			player.sendMessage(commandLine.split(" ", 3)[2]);
			return true;
		}
		sender.sendMessage("Unknown command. Type \"/help\" for help.");
		return false;
	}

	@Override
	public PluginManager getPluginManager() {
		return this;
	}

	@Override
	public ConsoleCommandSender getConsoleSender() {
		return console;
	}

	@Override
	public PluginCommand getPluginCommand(String name) {
		return commands.get(name.toLowerCase());
	}

	@Override
	public Plugin getPlugin(String name) {
		return plugin.getName().equals(name) ? plugin : null;
	}

	@Override
	public Plugin[] getPlugins() {
		return new Plugin[] {plugin};
	}

	/**
	 * The one player on the server.
	 */
	private class StandInPlayer implements Player {
		private final Set<String> permissions;
		private Conversation conversation;

		StandInPlayer(Set<String> permissions) {
			this.permissions = permissions;
		}

		@Override
		public void sendMessage(String message) {
			out.println("[" + getName() + "] " + message);
		}

		@Override
		public void sendRawMessage(String message) {
			sendMessage(message);
		}

		@Override
		public boolean hasPermission(String name) {
			return permissions.contains(name);
		}

		@Override
		public String getName() {
			return "Player";
		}

		@Override
		public boolean beginConversation(Conversation conversation) {
			// Unlike Bukkit, which queues a new conversation behind one already running and shows
			// its prompt only when it comes first, this replaces any current conversation and
			// always returns true.
			this.conversation = conversation;
			conversation.outputNextPrompt();
			return true;
		}

		@Override
		public void abandonConversation(Conversation conversation) {
			if (this.conversation == conversation) this.conversation = null;
		}
	}

	/**
	 * Arguments: the server folder, then the permissions the player holds. Reads the player's lines
	 * from standard input until it ends.
	 */
	public static void main(String[] args) throws Exception {
		if (args.length == 0) {
			System.err.println("Usage: StandInServer <serverDir> [permission ...]");
			return;
		}
		PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);
		StandInServer server = new StandInServer(new File(args[0]), out, Arrays.copyOfRange(args, 1, args.length));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			server.handle(line);
		}
	}
}

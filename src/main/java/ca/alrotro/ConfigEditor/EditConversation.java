/*
 * Runs the edit command: it checks permission and that the sender is a player, resolves a YAML
 * file, loads it, and starts a chat conversation that edits that file. EditPrompt lists a
 * section's keys as clickable lines. Picking a section opens a nested EditPrompt, picking a value
 * opens EditPathPrompt, and a new key goes through ChooseTypePrompt to EditPathPrompt. "delete"
 * goes through DeletePrompt unless override is on. Prompts share the "file" and "override" session
 * data, and each edit ends the conversation after saving the whole root configuration and
 * reloading it from disk.
 */
package ca.alrotro.ConfigEditor;

import ca.alrotro.ChatR.bukkit.fanciful.FancyMessage;

import com.google.common.base.Joiner;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.conversations.BooleanPrompt;
import org.bukkit.conversations.Conversation;
import org.bukkit.conversations.ConversationContext;
import org.bukkit.conversations.ConversationFactory;
import org.bukkit.conversations.ConversationPrefix;
import org.bukkit.conversations.FixedSetPrompt;
import org.bukkit.conversations.Prompt;
import org.bukkit.conversations.StringPrompt;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class EditConversation implements CommandExecutor {
	
	/**
	 * Compares names ignoring case against every loaded plugin.
	 */
	private static boolean isPlugin(String name) {
		name = name.toLowerCase();
		for (Plugin pl : Bukkit.getPluginManager().getPlugins()) {
			if (pl.getName().equalsIgnoreCase(name)) return true;
		}
		return false;
	}
	
	/**
	 * Same matching as isPlugin but returns the first matching plugin, or null; getFile calls it
	 * only after isPlugin has matched.
	 */
	private static Plugin getPlugin(String name) {
		name = name.toLowerCase();
		for (Plugin pl : Bukkit.getPluginManager().getPlugins()) {
			if (pl.getName().equalsIgnoreCase(name)) return pl;
		}
		return null;
	}
	
	/**
	 * Resolves args[argStart] as a plugin name or a path. For example, "Essentials" gives that
	 * plugin's data folder/config.yml, "Essentials warps/a.yml" gives a file under that folder,
	 * and a non-plugin name such as "Foo/config.yml" is resolved against the parent of this
	 * plugin's data folder. Returns null if there is no name, or if the result lies outside the
	 * base, does not exist, is a directory or does not end in ".yml".
	 */
	private static File getFile(String[] args, int argStart) {
		// Null when no argument sits at index argStart, e.g. an empty command or only "override".
		if (args == null || args.length < argStart+1) return null;
		if (isPlugin(args[argStart])) {
			String fileName = "config.yml";
			if (args.length > argStart+1) fileName = args[argStart + 1];
			fileName = sanitize(fileName);
			File base = getPlugin(args[argStart]).getDataFolder();
			File file = new File(base, fileName);
			// Rejects names like "../x.yml" that resolve outside the base folder.
			if (!isInside(base, file)) return null;
			if (!file.exists()) return null;
			if (!file.isFile()) return null;
			if (!file.getName().endsWith(".yml")) return null;
			return file;
		} else {
			String fileName = args[argStart];
			fileName = sanitize(fileName);
			File base = Main.getInstance().getDataFolder().getParentFile();
			File file = new File(base, fileName);
			if (!isInside(base, file)) return null;
			if (!file.exists()) return null;
			if (!file.isFile()) return null;
			if (!file.getName().endsWith(".yml")) return null;
			return file;
		}
	}

	/**
	 * Canonical paths resolve ".." and symbolic links before comparing. The trailing separator
	 * stops a base "/srv/plugins" from matching a sibling such as "/srv/plugins2/x.yml". An
	 * IOException counts as outside.
	 */
	private static boolean isInside(File base, File file) {
		try {
			String basePath = base.getCanonicalPath();
			String filePath = file.getCanonicalPath();
			if (!basePath.endsWith(File.separator)) basePath += File.separator;
			return filePath.startsWith(basePath);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Turns both '/' and '\' into the platform separator, so either style works on any OS.
	 */
	private static String sanitize(String fileName) {
		if (fileName.contains("/")) fileName = fileName.replace("/", File.separator);
		if (fileName.contains("\\")) fileName = fileName.replace("\\", File.separator);
		return fileName;
	}

	private static void startConvo(Player player, String[] args) {
		boolean override = false;
		int argStart = 0;
		// "override" counts only when another argument follows, so ["override","Essentials"] sets
		// override and argStart 1, while ["override"] alone is looked up as a file or plugin name.
		if (args != null && args.length > 1 && args[0].equalsIgnoreCase("override")) {
			override = true;
			argStart ++;
		}
		File f = getFile(args, argStart);
		if (f == null) {
			player.sendMessage(Main.PREFIX + ChatColor.RED + "That is not a valid file!");
			// The plugin list is shown only to those allowed to see it, by running the plugins
			// command as the player.
			if (player.hasPermission("bukkit.command.plugins")) {
				player.sendMessage(Main.PREFIX + "Available plugins: ");
				Bukkit.dispatchCommand(player, "plugins");
			}
			return;
		}
		// A fresh YamlConfiguration read from disk, separate from any configuration the target
		// plugin holds in memory.
		YamlConfiguration configuration = new YamlConfiguration();
		try {
			configuration.load(f);
		} catch (IOException | InvalidConfigurationException e) {
			player.sendMessage(Main.PREFIX + ChatColor.RED + "That is not a valid file!");
			return;
		}
		EditPrompt prompt = new EditPrompt(configuration);
		ConversationFactory fact = new ConversationFactory(Main.getInstance());
		// Non-modal, so the player still gets chat. No local echo. Typing "exit" ends the
		// conversation.
		fact.withModality(false)
		.thatExcludesNonPlayersWithMessage("You must be a player to do this!")
		.withLocalEcho(false)
		.withEscapeSequence("exit")
		.withFirstPrompt(prompt)
		.withPrefix(new ConversationPrefix() {

			@Override
			public String getPrefix(ConversationContext context) {
				return Main.PREFIX+ChatColor.AQUA;
			}
			
		});
		Conversation c = fact.buildConversation(player);
		// The rebuilt conversation shares the built one's context. The session data must be set
		// before begin() because the first prompt and later ones read it.
		FancyMessageConversation co = FancyMessageConversation.from(c);
		co.getContext().setSessionData("override", override);
		co.getContext().setSessionData("file", f);
		co.begin();
	}
	
	
	/**
	 * Asks yes/no before removing key k from section c. BooleanPrompt turns the typed answer into
	 * the boolean.
	 */
	private static class DeletePrompt extends BooleanPrompt {
		
		private ConfigurationSection c;
		private String k;

		public DeletePrompt(ConfigurationSection c, String k) {
			this.c = c;
			this.k = k;
		}

		@Override
		public String getPromptText(ConversationContext context) {
			FancyMessage.builder()
				.text(Main.PREFIX + ChatColor.RED + "Are you sure you want to delete " +
						k + "?")
				.send((Player)context.getForWhom());
			// The message has already been sent, and FancyMessageConversation does not use the
			// returned text.
			return null;
		}

		@Override
		protected Prompt acceptValidatedInput(ConversationContext context,
				boolean input) {
			// A "no" leaves the configuration and file untouched.
			if (!input) {
				FancyMessage fm = new FancyMessage(Main.PREFIX + ChatColor.GREEN + "Cancelled deletion!");
				fm.send((Player)context.getForWhom());
				return END_OF_CONVERSATION;
			}
			// Setting null removes the key.
			c.set(k, null);
			Player p = ((Player)context.getForWhom());
			FancyMessage fm = new FancyMessage(Main.PREFIX + ChatColor.GREEN + "You have removed "+k+ChatColor.GREEN+"!");
			fm.tooltip(ChatColor.GOLD + "TIP: You may need to reload the plugin for changes to take effect!", "Note that the file has been modified, but the plugin may not recognize that.");
			fm.send(p);
			// Save then reload, so the in-memory tree matches what was written. A failed save is
			// told after the removal message.
			File f = (File) context.getSessionData("file");
			// The root is the YamlConfiguration loaded in startConvo, so the whole file is
			// rewritten, not just this section.
			FileConfiguration conf = (FileConfiguration) c.getRoot();
			try {
				conf.save(f);
			} catch (IOException e) {
				e.printStackTrace();
				p.sendMessage(Main.PREFIX + ChatColor.RED + "The file could not be saved!");
			}
			try {
				conf.load(f);
			} catch (IOException | InvalidConfigurationException e) {
				e.printStackTrace();
			}
			return END_OF_CONVERSATION;
		}
		
	}
	
	/**
	 * Lists become one "- item" line each, maps one "key -> value" line each, and other values use
	 * toString followed by a gold colour code.
	 */
	private static String format(Object o) {
		if (o instanceof List) {
			String s = "";
			for (Object ob : (List<?>) o) {
				s += "\n" + ChatColor.GOLD + "- " + ob.toString();
			}
			return s;
		} else if (o instanceof Map) {
			String s = "";
			for (Object key : ((Map<?, ?>) o).keySet()) {
				Map<?, ?> omap = (Map<?, ?>) o;
				s += "\n" + ChatColor.GOLD + " " + key.toString() + ChatColor.GOLD + " -> " + omap.get(key).toString();
			}
			return s;
		} else {
			return o.toString() + ChatColor.GOLD;
		}
	}
	
	private static String trans(String s) {
		return FancyMessage.trans(s);
	}
	
	private static String strip(String s) {
		return FancyMessage.strip(s);
	}

	
	/**
	 * Edits one existing value. The class name is recorded when the prompt is built so the tooltip
	 * can show the original type.
	 */
	private static class EditPathPrompt extends StringPrompt {

		private ConfigurationSection c;
		private String k;
		private String simpleClassName;

		public EditPathPrompt(ConfigurationSection section, String key) {
			c = section;
			k = key;
			// The key must hold a value here; ChooseTypePrompt stores a default before building
			// one.
			simpleClassName = c.get(k).getClass().getSimpleName();
		}

		@Override
		public String getPromptText(ConversationContext context) {
			Player to = (Player)context.getForWhom();
			FancyMessage message = new FancyMessage(Main.PREFIX + ChatColor.AQUA + "Please input a value, or \"delete\" to remove it.");
			String s = "";
			if(c.get(k) instanceof List) {
				s = "\n" + ChatColor.GOLD + "TIP: To save multiple lines, use {nl} to separate them!";
			}
			message.tooltip(ChatColor.GOLD + "Type: " + simpleClassName, ChatColor.GOLD + "Original value: " + format(c.get(k)), ChatColor.GOLD + "TIP: To start with a '/', type './' instead. To have an empty value, type '_'!" + s);
			// Pre-fills the chat box with the current value, joining list items with {nl} so it
			// can be edited and sent back in one line.
			Object value = c.get(k);
			message.suggest(value instanceof List ? Joiner.on("{nl}").join((List<?>) value) : strip(trans(format(value).replace("\n", "{nl}"))));
			message.send(to);
			return "";
		}

		@Override
		public Prompt acceptInput(ConversationContext context, String input) {
			// "null" and "delete" both remove the value, ignoring case. Without override,
			// confirmation is asked first.
			if (input.equalsIgnoreCase("null") || input.equalsIgnoreCase("delete")) {
				if (!(Boolean)context.getAllSessionData().get("override")) {
					return new DeletePrompt(c, k);
				}
				c.set(k, null);
				FancyMessage fm = new FancyMessage(Main.PREFIX + ChatColor.GREEN + "You have removed "+k+ChatColor.GREEN+"!");
				fm.tooltip(ChatColor.GOLD + "TIP: You may need to reload the plugin for changes to take effect!", "Note that the file has been modified, but the plugin may not recognize that.");
				fm.send((Player)context.getForWhom());
				File f = (File) context.getSessionData("file");
				FileConfiguration conf = (FileConfiguration) c.getRoot();
				try {
					conf.save(f);
				} catch (IOException e) {
					e.printStackTrace();
					((Player)context.getForWhom()).sendMessage(Main.PREFIX + ChatColor.RED + "The file could not be saved!");
				}
				try {
					conf.load(f);
				} catch (IOException | InvalidConfigurationException e) {
					e.printStackTrace();
				}
				return END_OF_CONVERSATION;
			}
			// A chat line starting with '/' would be taken as a command, so "./spawn" is stored as
			// "/spawn".
			if (input.startsWith("./")) input = input.substring(1);
			// "_" alone stands for the empty string.
			if (input.equals("_")) input = "";
			Object value = input;
			Object origValue = c.get(k);
			// Only these exact lowercase tokens give true. Anything else, such as "True" or "no",
			// gives false.
			if (origValue instanceof Boolean) {
				switch (input) {
				case "true":
				case "yes":
				case "y":
				case "1":
				case "t":
					value = true;
					break;
				default:
					value = false;
				}
			}
			// Calls the stored number's own valueOf(String), so an Integer stays an Integer. A bad
			// number such as "abc" is refused and the file is left as it is.
			if (origValue instanceof Number) {
				// For example, a Double with "2.5" gives Double.valueOf("2.5"), while an Integer
				// with "2.5" fails and is refused.
				Class<?> origClass = origValue.getClass();
				try {
					value = origClass.getDeclaredMethod("valueOf", String.class).invoke(null, input);
				} catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException | NoSuchMethodException | SecurityException e) {
					e.printStackTrace();
					new FancyMessage(Main.PREFIX + ChatColor.RED + "That is not a valid input!").send((Player)context.getForWhom());
					return END_OF_CONVERSATION;
				}
			}
			if (origValue instanceof List) {
				// Splits on the literal text {nl}; Pattern.quote keeps the braces from being read
				// as regex. "a{nl}b" becomes [a, b], and trailing empty pieces are dropped by
				// split.
				value = Lists.newArrayList(input.split(Pattern.quote("{nl}")));
			}
			// If storing fails, the original value is put back. The save below still runs either
			// way.
			try {
				c.set(k, value);
				FancyMessage fm = new FancyMessage(Main.PREFIX + ChatColor.GREEN + "You have set "+k+" to "+value+"!");
				if (value.toString() == "") {
					fm = new FancyMessage(Main.PREFIX + ChatColor.GREEN + "You have made "+k+" empty!");
				}
				fm.tooltip(ChatColor.GOLD + "TIP: You may need to reload the plugin for changes to take effect!", "Note that the file has been modified, but the plugin may not recognize that.");
				fm.send((Player)context.getForWhom());
			} catch (Exception e) {
				FancyMessage fm = new FancyMessage(Main.PREFIX + ChatColor.RED + "That is not a valid input!");
				fm.send((Player)context.getForWhom());
				c.set(k, origValue);
			}
			File f = (File) context.getSessionData("file");
			FileConfiguration conf = (FileConfiguration) c.getRoot();
			try {
				conf.save(f);
			} catch (IOException e) {
				e.printStackTrace();
				((Player)context.getForWhom()).sendMessage(Main.PREFIX + ChatColor.RED + "The file could not be saved!");
			}
			try {
				conf.load(f);
			} catch (IOException | InvalidConfigurationException e) {
				e.printStackTrace();
			}
			return END_OF_CONVERSATION;
		}
	}
	
	/**
	 * Used for a key that does not yet exist. It lists the supported type names, stores the chosen
	 * type's default at the path, then hands over to EditPathPrompt for the real value.
	 */
	private static class ChooseTypePrompt extends FixedSetPrompt {
		
		private ConfigurationSection conf;
		private String path;
		
		/**
		 * Static tables shared by every instance. The second maps lowercase simple names
		 * ("integer", "string", "boolean", "list", "double", "character") to classes. The HashMap
		 * decides the order in which choices are listed.
		 */
		private static HashMap<Class<?>, Object> defaultValues = Maps.newHashMap();
		private static HashMap<String, Class<?>> nameToClass = Maps.newHashMap();
		static {
			defaultValues.put(Integer.class, 0);
			defaultValues.put(String.class, "");
			defaultValues.put(Boolean.class, false);
			defaultValues.put(List.class, Lists.newArrayList());
			defaultValues.put(Double.class, 0d);
			defaultValues.put(Character.class, '\0');
			for (Class<?> k : defaultValues.keySet()) {
				nameToClass.put(k.getSimpleName().toLowerCase(), k);
			}
		}
		
		private static Object getDef(String name) {
			return defaultValues.get(nameToClass.get(name.toLowerCase()));
		}

		public ChooseTypePrompt(ConfigurationSection conf, String path) {
			// Starts empty, then replaces the inherited fixedSet with the lowercase type names.
			super(new String[0]);
			this.conf = conf;
			this.path = path;
			this.fixedSet = Lists.newArrayList();
			for (Class<?> c : defaultValues.keySet()) {
				fixedSet.add(c.getSimpleName().toLowerCase());
			}
		}
		
		@Override
		public boolean isInputValid(ConversationContext c, String input) {
			// Ignores case, so the capitalized text sent by a click, e.g. "List", is accepted.
			return fixedSet.contains(input.toLowerCase());
		}
		
		@Override
		public String getPromptText(ConversationContext context) {
			FancyMessage message = new FancyMessage(Main.PREFIX+ChatColor.AQUA+"Please select a type:");
			ArrayList<FancyMessage> toSend = Lists.newArrayList();
			toSend.add(message);
			for (String s : fixedSet) {
				s = capitalize(s);
				FancyMessage m = FancyMessage.builder();
				m.text(s).color(ChatColor.GOLD).style(ChatColor.BOLD);
				m.tooltip(ChatColor.GOLD + "Click to select " + s + ChatColor.GOLD + "!");
				// Clicking the line sends the capitalized type name.
				m.command(s);
				toSend.add(m);
			}
			Player to = (Player) context.getForWhom();
			for (FancyMessage m : toSend) {
				m.send(to);
			}
			return "";
		}
		
		// Upper-cases the first lowercase ASCII letter
		public static String capitalize(String s) {
			int pos = 0;
			for (char c : s.toCharArray()) {
				// Subtracting 32 gives the capital. "list" becomes "List"; strings with no lowercase
				// letter are returned unchanged.
				if (c >= 'a' && c <= 'z') {
					if (pos == 0) {
						s = (char) (c - 32) + s.substring(1);
						break;
					}
					// A letter after other characters is capitalized in place, e.g. "_ab" becomes
					// "_Ab".
					s = s.substring(0, pos) + (char) (c - 32) + s.substring(pos+1);
					break;
				}
				pos++;
			}
			return s;
		}

		@Override
		protected Prompt acceptValidatedInput(ConversationContext context,
				String input) {
			// getDef lowercases too, so "Integer" and "integer" both store 0.
			conf.set(path, getDef(input));
			return new EditPathPrompt(conf, path);
		}
		
	}

	/**
	 * Browses one section. allKeys holds deep keys, so dotted paths like "a.b" count as existing.
	 */
	private static class EditPrompt extends StringPrompt {
		
		private ConfigurationSection conf;
		private ArrayList<String> allKeys;

		public EditPrompt(ConfigurationSection config) {
			this.conf = config;
			this.allKeys = Lists.newArrayList(conf.getKeys(true));
		}

		@Override
		public String getPromptText(ConversationContext context) {
			FancyMessage message = new FancyMessage(Main.PREFIX + ChatColor.AQUA + "Please select an option to edit, type in a new name to add a value, or \"delete\" to remove the current section:")
				.tooltip(ChatColor.GOLD + "TIP: You can create sections for the ", ChatColor.GOLD + "new value with the ' . ' character. ");
			message.send((Player)context.getForWhom());
			Player to = (Player)context.getForWhom();
			// The view starts with no indent and no prefix, so clicked paths are relative to this
			// section.
			for (FancyMessage m : getConfigView(conf, 0, "")) {
				m.send(to);
			}
			return "";
		}
		
		@Override
		public Prompt acceptInput(ConversationContext context, String input) {
			// "delete" applies only to a nested section. At the root it falls through and is
			// handled like any other key name.
			if (input.equalsIgnoreCase("delete") && conf.getParent() != null) {
				if (!(Boolean)context.getAllSessionData().get("override")) {
					return new DeletePrompt(conf.getParent(), conf.getName());
				}
				conf.getParent().set(conf.getName(), null);
				Player p = ((Player)context.getForWhom());
				FancyMessage fm = new FancyMessage(Main.PREFIX + ChatColor.GREEN + "You have removed "+conf.getName()+ChatColor.GREEN+"!");
				fm.tooltip(ChatColor.GOLD + "TIP: You may need to reload the plugin for changes to take effect!", "Note that the file has been modified, but the plugin may not recognize that.");
				fm.send(p);
				File f = (File) context.getSessionData("file");
				FileConfiguration fileConf = (FileConfiguration) conf.getRoot();
				try {
					fileConf.save(f);
				} catch (IOException e) {
					e.printStackTrace();
					p.sendMessage(Main.PREFIX + ChatColor.RED + "The file could not be saved!");
				}
				try {
					fileConf.load(f);
				} catch (IOException | InvalidConfigurationException e) {
					e.printStackTrace();
				}
				return END_OF_CONVERSATION;
			}
			// Unknown names become new keys. A dotted name such as "x.y" will create the missing
			// sections when set.
			if (!allKeys.contains(input)) {
				return new ChooseTypePrompt(conf, input);
			}
			// get accepts dotted paths, so typing "a.b" for a section jumps straight into it.
			if (conf.get(input) instanceof ConfigurationSection) {
				return new EditPrompt(conf.getConfigurationSection(input));
			}
			return new EditPathPrompt(conf, input);
		}
	}
	
	/**
	 * Builds one clickable line per key, depth first, two spaces per nesting level. prefix holds
	 * the dotted path from the view's root. For a section "a" holding "b", the lines are "a: " (no
	 * value) and "  b: value", which sends "a.b" and shows "a -> b" in its tooltip.
	 */
	private static ArrayList<FancyMessage> getConfigView(ConfigurationSection conf, int indentation, String prefix) {
		ArrayList<String> keys = Lists.newArrayList(conf.getKeys(false));
		ArrayList<FancyMessage> messages = Lists.newArrayList();
		FancyMessage message = FancyMessage.builder();
		// An empty prefix adds nothing, otherwise a dot is added: "a" becomes "a.".
		String pref = (prefix.trim() == "") ? "" : prefix + ".";
		for (String s : keys) {
			String type = conf.get(s).getClass().getSimpleName();
			boolean isSection = conf.isConfigurationSection(s);
			String indent = "";
			for (int i = 0; i < indentation; i++) {
				indent += "  ";
			}
			message.text(indent + s + ": " + (isSection ? "" : getDisplayableString(conf.get(s), indent))).color(ChatColor.GOLD);
			message.tooltip(ChatColor.GOLD + "Click to select " + pref.replace(".", " -> ") + s + ChatColor.GOLD + "!", ChatColor.GOLD + "Type: " + type);
			message.command(pref + s);
			messages.add(message);
			// A fresh builder for each key keeps the next key's text from being added to this
			// message.
			message = FancyMessage.builder();
			if (isSection) {
				// The child's prefix grows by its name, e.g. "" then "a" then "a.b".
				messages.addAll(getConfigView(conf.getConfigurationSection(s), indentation+1, pref + conf.getConfigurationSection(s).getName()));
			}
		}
		return messages;
	}

	/**
	 * Empty lists show " []". Other lists get one "- %s%" line per item, and each item fills the
	 * next placeholder in order. quoteReplacement keeps '$' and '\' in values literal. With indent
	 * "", [x, y] becomes "\n- x\n- y" with gold codes.
	 */
	private static String getDisplayableString(Object o, String indent) {
		if (o instanceof List) {
			if (((List<?>) o).isEmpty()) return " []";
			String s = ChatColor.GOLD + indent + "- %s%";
			String out = "";
			for (int i = 0; i < ((List<?>) o).size(); i++) {
				out += "\n" + s;
			}
			for (Object val : (List<?>) o) {
				out = out.replaceFirst("[%][s][%]", Matcher.quoteReplacement(val.toString()));
			}
			return out;
		}
		return o.toString();
	}

	/**
	 * Always returns true, so Bukkit never prints the usage text. Only the "edit" label acts.
	 */
	@Override
	public boolean onCommand(CommandSender sender, Command command,
			String label, String[] args) {
		if (!label.equalsIgnoreCase("edit")) return true;
		if (!sender.hasPermission("configeditor.edit")) {
			sender.sendMessage(Main.PREFIX+ChatColor.RED+"You do not have permission to do this!");
			return true;
		}
		if (!(sender instanceof Player)) {
			sender.sendMessage(Main.PREFIX+"You must be a player to do this!");
			return true;
		}
		startConvo((Player)sender, args);
		return true;
	}

}

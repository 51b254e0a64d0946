package ca.alrotro.ConfigEditor;

import ca.alrotro.ChatR.bukkit.fanciful.FancyMessage;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.MemorySection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.conversations.BooleanPrompt;
import org.bukkit.conversations.ConversationContext;
import org.bukkit.conversations.ConversationFactory;
import org.bukkit.conversations.ConversationPrefix;
import org.bukkit.conversations.FixedSetPrompt;
import org.bukkit.conversations.Prompt;
import org.bukkit.conversations.StringPrompt;
import org.bukkit.entity.Player;

public class Conversation implements CommandExecutor {
	/**
	 * Get a file object
	 * @param args Plugin name and optional file name, or a path relative to the plugins folder
	 * @return The file, or null if it is not an existing .yml file inside its base folder
	 */
	private static File getFile(String[] args) {
		if (args == null || args.length == 0) {
			return null;
		}
		if (Bukkit.getPluginManager().getPlugin(args[0]) != null) {
			String fname = "config.yml";
			if (args.length > 1) {
				fname = args[1];
			}
			fname = sanitize(fname);
			File base = Bukkit.getPluginManager().getPlugin(args[0]).getDataFolder();
			File f = new File(base, fname);
			if (!isWithin(base, f)) {
				return null;
			} else if (!f.exists()) {
				return null;
			} else if (!f.isFile()) {
				return null;
			} else if (!f.getName().endsWith(".yml")) {
				return null;
			}
			return f;
		} else {
			String fname = args[0];
			fname = sanitize(fname);
			File base = Main.getInstance().getDataFolder().getParentFile();
			File f = new File(base, fname);
			if (!isWithin(base, f)) {
				return null;
			} else if (!f.exists()) {
				return null;
			} else if (!f.isFile()) {
				return null;
			} else if (!f.getName().endsWith(".yml")) {
				return null;
			}
			return f;
		}
	}
	/**
	 * Check that a file lies inside the given base folder
	 */
	private static boolean isWithin(File base, File f) {
		try {
			Path b = base.toPath().toAbsolutePath().normalize();
			return f.toPath().toAbsolutePath().normalize().startsWith(b);
		} catch (InvalidPathException e) {
			return false;
		}
	}
	/**
	 * Sanitize a path by replacing slashes with the system separator
	 */
	private static String sanitize(String fname) {
		if (fname.contains("/")) {
			fname = fname.replace("/", File.separator);
		}
		if (fname.contains("\\")) {
			fname = fname.replace("\\", File.separator);
		}
		return fname;
	}
	/**
	 * Start the conversations. Opens the file given by args. Initiates the edit conversation for the given player.
	 */
	@SuppressWarnings("deprecation")
	private static void startConvo(Player player, String[] args) {
		File f = getFile(args != null && args.length > 1 && args[0].equalsIgnoreCase("override") ? Arrays.copyOfRange(args, 1, args.length) : args);
		if (f == null) {
			player.sendMessage(Main.PREFIX + ChatColor.RED + "That is not a valid file!");
			if (player.hasPermission("bukkit.command.plugins")) {
				player.sendMessage(Main.PREFIX + "Available plugins: ");
				Bukkit.dispatchCommand(player, "plugins");
			}
			return;
		}
		YamlConfiguration c = new YamlConfiguration();
		try {
			c.load(f);
		} catch (IOException | InvalidConfigurationException e) {
			player.sendMessage(Main.PREFIX + ChatColor.RED + "That is not a valid file!");
			return;
		}
		EditPrompt prompt = new EditPrompt(c);
		ConversationFactory fact = new ConversationFactory(Main.getInstance());
		fact.withModality(false).thatExcludesNonPlayersWithMessage("You must be a player to do this!")
		.withLocalEcho(false).withEscapeSequence("exit").withFirstPrompt(prompt).withPrefix(new ConversationPrefix(){
			
			@Override
			public String getPrefix(ConversationContext context) {
				return Main.PREFIX + ChatColor.AQUA;
			}
		});
		org.bukkit.conversations.Conversation conv = fact.buildConversation(player);
		FancyMessageConversation co = FancyMessageConversation.from(conv);
		boolean override = false;
		if (args != null && args.length > 0) {
			if (args[0].equalsIgnoreCase("override")) {
				override = true;
			}
		}
		co.getContext().setSessionData("override", override);
		co.getContext().setSessionData("file", f);
		co.begin();
	}
	private static class DeletePrompt extends BooleanPrompt {
		private ConfigurationSection c;
		private String k;
		public DeletePrompt(ConfigurationSection c, String k) {
			this.c = c;
			this.k = k;
		}
		@Override
		public String getPromptText(ConversationContext context) {
			FancyMessage.builder().text(Main.PREFIX + ChatColor.RED + "Are you sure you want to delete " + k + "?").send(((Player)context.getForWhom()));
			return null;
		}

		@Override
		protected Prompt acceptValidatedInput(ConversationContext context, boolean input) {
			if (!input) {
				FancyMessage fm = new FancyMessage(Main.PREFIX + ChatColor.GREEN + "Cancelled deletion!");
				fm.send((Player)context.getForWhom());
				return END_OF_CONVERSATION;
			}
			c.set(k, null);
			Player p = ((Player)context.getForWhom());
			FancyMessage fm = new FancyMessage(Main.PREFIX + ChatColor.GREEN + "You have removed " + k + ChatColor.GREEN + "!");
			fm.tooltip(ChatColor.GOLD + "TIP: You may need to reload the plugin for changes to take effect!",
					"Note that the file has been modified, but the plugin may not recognize that.");
			fm.send(p);

			File f = (File) context.getSessionData("file");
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
			return Prompt.END_OF_CONVERSATION;
		}
	}
	private static String format(Object o) {
		if (o instanceof List<?>) {
			String s = "";
			for (Object item : (List<?>) o) {
				s += "\n" + ChatColor.GOLD + "- " + item.toString();
			}
			return s;
		}
		if (o instanceof Map<?, ?>) {
			String s = "";
			for (Object key : ((Map<?, ?>) o).keySet()) {
				Map<?, ?> omap = (Map<?, ?>) o;
				s += "\n" + ChatColor.GOLD + " " + key.toString() + ChatColor.GOLD + " -> " + omap.get(key).toString();
			}
			return s;
		}
		return o.toString() + ChatColor.GOLD;
	}
	private static class EditPathPrompt extends StringPrompt {
		private ConfigurationSection c;
		private String k;
		private String simpleClassName;

		public EditPathPrompt(ConfigurationSection section, String key) {
			this.c = section;
			this.k = key;
			simpleClassName = c.get(k).getClass().getSimpleName();
		}
		@Override
		public String getPromptText(ConversationContext context) {
			Player to = (Player) context.getForWhom();
			FancyMessage message = new FancyMessage(Main.PREFIX + ChatColor.AQUA + "Please input a value, or \"delete\" to remove it."
					);
			String s = "";
			if (c.get(k) instanceof List<?>) {
				s = "\n" + ChatColor.GOLD + "TIP: To save multiple lines, use {nl} to separate them!";
			}
			message.tooltip(ChatColor.GOLD + "Type: " + simpleClassName,
					ChatColor.GOLD + "Original value: " + Conversation.format(c.get(k)),
					ChatColor.GOLD + "TIP: To start with a '/', type './' instead. To have an empty value, type '_'!" + s);
			message.send(to);
			return "";
		}

		@Override
		public Prompt acceptInput(ConversationContext context, String input) {
			if (!input.equalsIgnoreCase("null") && !input.equalsIgnoreCase("delete")) {
				if (input.startsWith("./")) {
					input = input.substring(1);
				}
				if (input.equals("_")) {
					input = "";
				}
				Object value = input;
				Object origValue = c.get(k);
				if (origValue instanceof Boolean) {
					value = input.equals("true") || input.equals("t") ||
							input.equals("yes") || input.equals("y") || input.equals("1");
				}
				if (origValue instanceof Number) {
					Class<?> origClass = origValue.getClass();
					try {
						value = origClass.getDeclaredMethod("valueOf", String.class).invoke(null, input);
					} catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException
							| NoSuchMethodException | SecurityException e) {
						e.printStackTrace();
						new FancyMessage(Main.PREFIX + ChatColor.RED + "That is not a valid input!").send((Player)context.getForWhom());
						return Prompt.END_OF_CONVERSATION;
					}
				}
				if (origValue instanceof List<?>) {
					value = Lists.newArrayList(input.split(Pattern.quote("{nl}")));
				}
				try {
					c.set(k, value);
					FancyMessage fm = new FancyMessage(Main.PREFIX + ChatColor.GREEN + "You have set " + k + " to " + value + "!");
					if (value.toString() == "") {
						fm = new FancyMessage(Main.PREFIX + ChatColor.GREEN + "You have made " + k + " empty!");
					}
					fm.tooltip(ChatColor.GOLD + "TIP: You may need to reload the plugin for changes to take effect!",
							"Note that the file has been modified, but the plugin may not recognize that.");
					fm.send(((Player)context.getForWhom()));
				} catch (Exception e) {
					FancyMessage fm = new FancyMessage(Main.PREFIX + ChatColor.RED + "That is not a valid input!");
					fm.send(((Player)context.getForWhom()));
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
				return Prompt.END_OF_CONVERSATION;
			}
			if (!(Boolean) context.getAllSessionData().get("override")) {
				return new DeletePrompt(c, k);
			}
			c.set(k, null);
			FancyMessage fm = new FancyMessage(Main.PREFIX + ChatColor.GREEN + "You have removed " + k + ChatColor.GREEN + "!");
			fm.tooltip(ChatColor.GOLD + "TIP: You may need to reload the plugin for changes to take effect!",
					"Note that the file has been modified, but the plugin may not recognize that.");
			fm.send(((Player)context.getForWhom()));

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
			return Prompt.END_OF_CONVERSATION;
		}
	}
	private static class ChooseTypePrompt extends FixedSetPrompt {
		private ConfigurationSection conf;
		private String path;
		private static HashMap<Class<?>, Object> defaultValues = Maps.newHashMap();
		private static HashMap<String, Class<?>> nameToClass = Maps.newHashMap();
		static {
			defaultValues.put(Integer.class, 0);
			defaultValues.put(String.class, "");
			defaultValues.put(Boolean.class, false);
			defaultValues.put(List.class, Lists.newArrayList());
			defaultValues.put(Double.class, 0.0);
			defaultValues.put(Character.class, '\u0000');
			for (Class<?> type : defaultValues.keySet()) {
				nameToClass.put(type.getSimpleName().toLowerCase(), type);
			}
		}
		private static Object getDef(String name) {
			return defaultValues.get(nameToClass.get(name.toLowerCase()));
		}
		public ChooseTypePrompt(ConfigurationSection conf, String path) {
			super(new String[0]);
			this.conf = conf;
			this.path = path;
			fixedSet = Lists.newArrayList();
			for (Class<?> c : defaultValues.keySet()) {
				fixedSet.add(c.getSimpleName().toLowerCase());
			}
		}
		@Override
		public boolean isInputValid(ConversationContext c, String s) {
			return fixedSet.contains(s.toLowerCase());
		}
		@Override
		public String getPromptText(ConversationContext context) {
			FancyMessage message = new FancyMessage(Main.PREFIX + ChatColor.AQUA + "Please select a type:");
			for (String s : fixedSet) {
				s = capitalize(s);
				message.then("\n" + s).color(ChatColor.GOLD).style(ChatColor.BOLD);
				message.tooltip(ChatColor.GOLD + "Click to select " + s + ChatColor.GOLD + "!");
				message.command(s);
			}
			message.send((Player)context.getForWhom());
			return "";
		}
		public static String capitalize(String s) {
			int pos = 0;
			for (char c : s.toCharArray()) {
				// Upper-case the first lower-case ASCII letter
				if (c >= 'a' && c <= 'z') {
					if (pos == 0) {
						s = (char) (c - 32) + s.substring(1);
					} else {
						s = s.substring(0, pos) + (char) (c - 32) + s.substring(pos + 1);
					}
					return s;
				}
				pos++;
			}
			return s;
		}
		@Override
		protected Prompt acceptValidatedInput(ConversationContext context, String input) {
			conf.set(path, getDef(input));
			return new EditPathPrompt(conf, path);
		}
	}
	private static class EditPrompt extends StringPrompt {
		private ConfigurationSection conf;
		private ArrayList<String> keys;
		public EditPrompt(ConfigurationSection config) {
			conf = config;
			keys = Lists.newArrayList(conf.getKeys(false));
		}

		@Override
		public String getPromptText(ConversationContext context) {
			FancyMessage message = new FancyMessage(Main.PREFIX + ChatColor.AQUA + "Please select an option to edit, type in a new name to add a value, or \"delete\" to remove the current section:").tooltip(ChatColor.GOLD + "TIP: You can create sections for the ",
					ChatColor.GOLD + "new value with the ' . ' character. ");
			for (String s : keys) {
				String type = conf.get(s).getClass().getSimpleName();
				if (type.equalsIgnoreCase(MemorySection.class.getSimpleName())) {
					type = "Configuration Section";
				}
				message.then("\n" + s).color(ChatColor.GOLD).style(ChatColor.BOLD);
				message.tooltip(ChatColor.GOLD + "Click to select " + s + ChatColor.GOLD + "!", ChatColor.GOLD + "Type: " + type);
				message.command(s);
			}
			message.send((Player)context.getForWhom());
			return "";
		}

		@Override
		public Prompt acceptInput(ConversationContext context, String input) {
			if (input.equalsIgnoreCase("delete") && conf.getParent() != null) {
				if (!(Boolean) context.getAllSessionData().get("override")) {
					return new DeletePrompt(conf.getParent(), conf.getName());
				}
				conf.getParent().set(conf.getName(), null);
				Player p = ((Player)context.getForWhom());
				FancyMessage fm = new FancyMessage(Main.PREFIX + ChatColor.GREEN + "You have removed " + conf.getName() + ChatColor.GREEN + "!");
				fm.tooltip(ChatColor.GOLD + "TIP: You may need to reload the plugin for changes to take effect!",
						"Note that the file has been modified, but the plugin may not recognize that.");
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
				return Prompt.END_OF_CONVERSATION;
			}
			if (!keys.contains(input)) {
				return new ChooseTypePrompt(conf, input);
			}
			if (conf.get(input) instanceof ConfigurationSection) {
				return new EditPrompt(conf.getConfigurationSection(input));
			}
			return new EditPathPrompt(conf, input);
		}
	}
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (!label.equalsIgnoreCase("edit")) {
			return true;
		}
		if (!sender.hasPermission("configeditor.edit")) {
			sender.sendMessage(Main.PREFIX + ChatColor.RED + "You do not have permission to do this!");
			return true;
		}
		if (!(sender instanceof Player)) {
			sender.sendMessage(Main.PREFIX + "You must be a player to do this!");
			return true;
		}
		startConvo((Player)sender, args);
		return true;
	}
}

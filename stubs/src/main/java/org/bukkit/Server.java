// Stand-in for the Bukkit API, written from ConfigEditor's calls; not Bukkit's source.
package org.bukkit;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.PluginManager;

/**
 * The running server, as Bukkit and JavaPlugin reach it.
 */
public interface Server {
	PluginManager getPluginManager();

	/**
	 * Runs a command line (without the leading '/') as the given sender.
	 */
	boolean dispatchCommand(CommandSender sender, String commandLine);

	ConsoleCommandSender getConsoleSender();

	/**
	 * @return the command a plugin declared under this name, or null
	 */
	PluginCommand getPluginCommand(String name);
}

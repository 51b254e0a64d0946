// Stand-in for the Bukkit API, written from ConfigEditor's calls; not Bukkit's source.
package org.bukkit.command;

public interface CommandExecutor {
	/**
	 * @return false when the command was used wrongly
	 */
	boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}

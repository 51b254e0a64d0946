// Stand-in for the Bukkit API, written from ConfigEditor's calls; not Bukkit's source.
package org.bukkit.command;

/**
 * A command that players and the console can run.
 */
public abstract class Command {
	/**
	 * @return false when the command was used wrongly
	 */
	public abstract boolean execute(CommandSender sender, String label, String[] args);
}

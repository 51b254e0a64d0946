// Stand-in for the Bukkit API, written from ConfigEditor's calls; not Bukkit's source.
package org.bukkit.command;

/**
 * A command declared in a plugin's plugin.yml, run by the executor the plugin sets.
 */
public class PluginCommand extends Command {
	private CommandExecutor executor;

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	@Override
	public boolean execute(CommandSender sender, String label, String[] args) {
		// Bukkit's also tests the permission first.
		return executor.onCommand(sender, this, label, args);
	}
}

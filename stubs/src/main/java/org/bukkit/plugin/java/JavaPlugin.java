// Stand-in for the Bukkit API, written from ConfigEditor's calls; not Bukkit's source.
package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;

/**
 * The base of a plugin's main class, created by the server from plugin.yml.
 */
public abstract class JavaPlugin implements Plugin {
	private String name;
	private File dataFolder;

	/**
	 * Called by the server before onEnable.
	 */
	public final void init(String name, File dataFolder) {
		this.name = name;
		this.dataFolder = dataFolder;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public File getDataFolder() {
		return dataFolder;
	}

	public void onEnable() {
	}

	/**
	 * @return the command of that name from plugin.yml, or null if none is declared
	 */
	public PluginCommand getCommand(String name) {
		// Skips Bukkit's check that this plugin owns the command.
		return Bukkit.getServer().getPluginCommand(name);
	}
}

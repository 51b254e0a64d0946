// Stand-in for the Bukkit API, written from ConfigEditor's calls; not Bukkit's source.
package org.bukkit.plugin;

public interface PluginManager {
	/**
	 * @return the loaded plugin of exactly this name, or null
	 */
	Plugin getPlugin(String name);

	Plugin[] getPlugins();
}

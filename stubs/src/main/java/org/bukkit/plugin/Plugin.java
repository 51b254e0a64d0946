// Stand-in for the Bukkit API, written from ConfigEditor's calls; not Bukkit's source.
package org.bukkit.plugin;

import java.io.File;

public interface Plugin {
	String getName();

	/**
	 * @return the folder plugins/&lt;name&gt; that holds the plugin's files
	 */
	File getDataFolder();
}

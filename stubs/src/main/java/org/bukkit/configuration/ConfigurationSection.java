// Stand-in for the Bukkit API, written from ConfigEditor's calls; not Bukkit's source.
package org.bukkit.configuration;

import java.util.Set;

/**
 * A section of a configuration. Paths are dotted: "a.b" is key b of the section a.
 */
public interface ConfigurationSection {
	/**
	 * @param deep also give the dotted paths of every key in the subsections
	 * @return the keys in the order of the file
	 */
	Set<String> getKeys(boolean deep);

	/**
	 * @return the value at the path, a ConfigurationSection for a section, or null
	 */
	Object get(String path);

	/**
	 * Sets the value at the path, creating the sections on the way; null removes it.
	 */
	void set(String path, Object value);

	boolean isConfigurationSection(String path);

	/**
	 * @return the section at the path, or null if there is none
	 */
	ConfigurationSection getConfigurationSection(String path);

	/**
	 * @return the section holding this one, or null for the root
	 */
	ConfigurationSection getParent();

	/**
	 * @return this section's own key; empty for the root
	 */
	String getName();

	ConfigurationSection getRoot();
}

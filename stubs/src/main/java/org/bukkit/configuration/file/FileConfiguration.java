// Stand-in for the Bukkit API, written from ConfigEditor's calls; not Bukkit's source.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.MemorySection;

/**
 * A configuration read from and written to a file, in UTF-8.
 */
public abstract class FileConfiguration extends MemorySection {
	public void save(File file) throws IOException {
		// Bukkit's also creates missing parent folders.
		Files.writeString(file.toPath(), saveToString());
	}

	/**
	 * Replaces all values with the file's.
	 */
	public void load(File file) throws IOException, InvalidConfigurationException {
		loadFromString(Files.readString(file.toPath()));
	}

	public abstract String saveToString();

	public abstract void loadFromString(String contents) throws InvalidConfigurationException;
}

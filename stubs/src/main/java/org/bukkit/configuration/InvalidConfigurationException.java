// Stand-in for the Bukkit API, written from ConfigEditor's calls; not Bukkit's source.
package org.bukkit.configuration;

/**
 * Thrown when a file's text is not a valid configuration.
 */
public class InvalidConfigurationException extends Exception {
	private static final long serialVersionUID = 1L;

	public InvalidConfigurationException(String message) {
		super(message);
	}
}

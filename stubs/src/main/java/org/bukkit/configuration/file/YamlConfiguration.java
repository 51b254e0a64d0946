// Stand-in for the Bukkit API, written from ConfigEditor's calls; not Bukkit's source.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

/**
 * A configuration kept as YAML, read and written by SnakeYAML in block style.
 */
public class YamlConfiguration extends FileConfiguration {
	private final Yaml yaml;

	public YamlConfiguration() {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		yaml = new Yaml(options);
	}

	@Override
	public String saveToString() {
		Map<String, Object> values = toMap();
		return values.isEmpty() ? "" : yaml.dump(values);
	}

	@Override
	public void loadFromString(String contents) throws InvalidConfigurationException {
		Object values;
		try {
			values = yaml.load(contents);
		} catch (YAMLException e) {
			throw new InvalidConfigurationException(e.getMessage());
		}
		if (values != null && !(values instanceof Map)) {
			throw new InvalidConfigurationException("The top level is not a map.");
		}
		map.clear();
		if (values == null) return;
		for (Map.Entry<?, ?> entry : ((Map<?, ?>) values).entrySet()) {
			set(String.valueOf(entry.getKey()), entry.getValue());
		}
	}

	/**
	 * @return the file's configuration; an empty one, after reporting why, when it can't be read
	 */
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration configuration = new YamlConfiguration();
		try {
			configuration.load(file);
		} catch (IOException | InvalidConfigurationException e) {
			// A missing file is reported too; Bukkit's ignores it and logs other failures.
			System.err.println("Cannot load " + file + ": " + e.getMessage());
		}
		return configuration;
	}
}

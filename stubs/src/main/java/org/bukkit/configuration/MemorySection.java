// Stand-in for the Bukkit API, written from ConfigEditor's calls; not Bukkit's source.
package org.bukkit.configuration;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * A section held in memory, its keys in insertion order.
 */
public class MemorySection implements ConfigurationSection {
	protected final Map<String, Object> map = new LinkedHashMap<>();
	private final MemorySection parent;
	private final String name;

	/**
	 * Creates a root section.
	 */
	protected MemorySection() {
		this(null, "");
	}

	protected MemorySection(MemorySection parent, String name) {
		this.parent = parent;
		this.name = name;
	}

	@Override
	public Set<String> getKeys(boolean deep) {
		Set<String> keys = new LinkedHashSet<>();
		for (Map.Entry<String, Object> entry : map.entrySet()) {
			keys.add(entry.getKey());
			if (deep && entry.getValue() instanceof MemorySection) {
				for (String key : ((MemorySection) entry.getValue()).getKeys(true)) {
					keys.add(entry.getKey() + "." + key);
				}
			}
		}
		return keys;
	}

	@Override
	public Object get(String path) {
		// An empty path gives map.get(""), unlike Bukkit, which returns this section itself; a
		// missing value is always null here, with no defaults to fall back on as Bukkit has.
		int dot = path.indexOf('.');
		if (dot < 0) return map.get(path);
		Object section = map.get(path.substring(0, dot));
		return section instanceof MemorySection ? ((MemorySection) section).get(path.substring(dot + 1)) : null;
	}

	/**
	 * A Map value becomes a section holding its entries.
	 */
	@Override
	public void set(String path, Object value) {
		int dot = path.indexOf('.');
		if (dot >= 0) {
			String key = path.substring(0, dot);
			if (!(map.get(key) instanceof MemorySection)) {
				if (value == null) return;
				map.put(key, new MemorySection(this, key));
			}
			((MemorySection) map.get(key)).set(path.substring(dot + 1), value);
		} else if (value == null) {
			map.remove(path);
		} else if (value instanceof Map) {
			MemorySection section = new MemorySection(this, path);
			for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
				section.set(String.valueOf(entry.getKey()), entry.getValue());
			}
			map.put(path, section);
		} else {
			map.put(path, value);
		}
	}

	@Override
	public boolean isConfigurationSection(String path) {
		return get(path) instanceof ConfigurationSection;
	}

	@Override
	public ConfigurationSection getConfigurationSection(String path) {
		Object value = get(path);
		return value instanceof ConfigurationSection ? (ConfigurationSection) value : null;
	}

	@Override
	public ConfigurationSection getParent() {
		return parent;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public ConfigurationSection getRoot() {
		return parent == null ? this : parent.getRoot();
	}

	/**
	 * @return the values as nested maps, subsections included
	 */
	protected Map<String, Object> toMap() {
		Map<String, Object> values = new LinkedHashMap<>();
		for (Map.Entry<String, Object> entry : map.entrySet()) {
			Object value = entry.getValue();
			values.put(entry.getKey(), value instanceof MemorySection ? ((MemorySection) value).toMap() : value);
		}
		return values;
	}
}

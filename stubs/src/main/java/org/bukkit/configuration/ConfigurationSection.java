// Stand-in (stubs/) for the host's ConfigurationSection: a tree of values addressed by dotted paths.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ConfigurationSection {

	private final Map<String, Object> map = new LinkedHashMap<>();

	/**
	 * Unlike Bukkit's MemorySection, which falls back to the default value when a path is unset,
	 * this stub looks only in its own tree. getString, getInt and the rest therefore see no
	 * defaults either.
	 */
	public Object get(String path) {
		String[] keys = path.split("\\.", -1);
		ConfigurationSection section = this;
		for (int i = 0; i < keys.length - 1; i++) {
			Object next = section.map.get(keys[i]);
			if (!(next instanceof ConfigurationSection)) {
				return null;
			}
			section = (ConfigurationSection) next;
		}
		return section.map.get(keys[keys.length - 1]);
	}

	/** null removes the key; missing sections are made on the way. */
	public void set(String path, Object value) {
		String[] keys = path.split("\\.", -1);
		ConfigurationSection section = this;
		for (int i = 0; i < keys.length - 1; i++) {
			Object next = section.map.get(keys[i]);
			if (!(next instanceof ConfigurationSection)) {
				if (value == null) {
					return;
				}
				next = new ConfigurationSection();
				section.map.put(keys[i], next);
			}
			section = (ConfigurationSection) next;
		}
		if (value == null) {
			section.map.remove(keys[keys.length - 1]);
		} else {
			section.map.put(keys[keys.length - 1], value);
		}
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public double getDouble(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).doubleValue() : 0;
	}

	public boolean getBoolean(String path) {
		Object value = get(path);
		return value instanceof Boolean && (Boolean) value;
	}

	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<>();
		Object value = get(path);
		if (value instanceof List) {
			for (Object item : (List<?>) value) {
				list.add(String.valueOf(item));
			}
		}
		return list;
	}

	/** null where the value is no section. */
	public ConfigurationSection getConfigurationSection(String path) {
		Object value = get(path);
		return value instanceof ConfigurationSection ? (ConfigurationSection) value : null;
	}

	/**
	 * deep is ignored here, so only this section's own keys come back. Bukkit, given true, also
	 * lists every nested path.
	 */
	public Set<String> getKeys(boolean deep) {
		return new LinkedHashSet<>(map.keySet());
	}

	/** Takes in a map read from YAML; nested maps become sections. */
	protected void load(Map<?, ?> values) {
		for (Map.Entry<?, ?> entry : values.entrySet()) {
			Object value = entry.getValue();
			if (value instanceof Map) {
				ConfigurationSection child = new ConfigurationSection();
				child.load((Map<?, ?>) value);
				value = child;
			}
			map.put(String.valueOf(entry.getKey()), value);
		}
	}

	/** The tree as nested maps, laid over the defaults' tree when there are defaults. */
	protected Map<String, Object> toMap(ConfigurationSection defaults) {
		Map<String, Object> out = defaults == null ? new LinkedHashMap<>() : defaults.toMap(null);
		for (Map.Entry<String, Object> entry : map.entrySet()) {
			Object value = entry.getValue();
			if (value instanceof ConfigurationSection) {
				value = ((ConfigurationSection) value).toMap(defaults == null ? null : defaults.getConfigurationSection(entry.getKey()));
			}
			out.put(entry.getKey(), value);
		}
		return out;
	}
}

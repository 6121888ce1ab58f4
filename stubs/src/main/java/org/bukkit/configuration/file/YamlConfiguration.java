// Stand-in (stubs/) for the host's YamlConfiguration: reads and writes the tree with snakeyaml; leading
// comment lines are the header.
package org.bukkit.configuration.file;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.stream.Collectors;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

public class YamlConfiguration extends FileConfiguration {

	/** A missing or unreadable file gives an empty configuration. */
	public static YamlConfiguration loadConfiguration(File file) {
		try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
			return loadConfiguration(reader);
		} catch (IOException e) {
			return new YamlConfiguration();
		}
	}

	public static YamlConfiguration loadConfiguration(Reader reader) {
		YamlConfiguration config = new YamlConfiguration();
		String text = new BufferedReader(reader).lines().collect(Collectors.joining("\n"));
		StringBuilder header = new StringBuilder();
		for (String line : text.split("\n")) {
			if (!line.startsWith("#")) {
				break;
			}
			header.append(header.length() == 0 ? "" : "\n").append(line.replaceFirst("^# ?", ""));
		}
		if (header.length() > 0) {
			config.options().header(header.toString());
		}
		try {
			Object values = new Yaml().load(text);
			// A top level that is not a map is dropped without a message here, whereas the host's
			// loader reports it as an invalid configuration.
			if (values instanceof Map) {
				config.load((Map<?, ?>) values);
			}
		} catch (YAMLException e) {
			System.out.println("[server] cannot read YAML: " + e.getMessage());
		}
		return config;
	}

	@Override
	public String saveToString() {
		String header = options().header();
		if (header == null && options().copyHeader() && getDefaults() != null) {
			header = getDefaults().options().header();
		}
		StringBuilder out = new StringBuilder();
		if (header != null) {
			for (String line : header.split("\n")) {
				out.append("# ").append(line).append('\n');
			}
		}
		Map<String, Object> values = toMap(options().copyDefaults() ? getDefaults() : null);
		if (!values.isEmpty()) {
			DumperOptions dump = new DumperOptions();
			dump.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
			out.append(new Yaml(dump).dump(values));
		}
		return out.toString();
	}
}

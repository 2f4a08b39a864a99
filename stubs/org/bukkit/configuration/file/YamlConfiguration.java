// Stand-in for the Bukkit API.
package org.bukkit.configuration.file;

import java.io.*;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
	public static YamlConfiguration loadConfiguration(File file) {
		// Malformed YAML throws here, while Bukkit's logs it and returns an empty config.
		try (InputStream in = new FileInputStream(file)) {
			return loadConfiguration(in);
		} catch (IOException e) {
			return new YamlConfiguration();
		}
	}
	public static YamlConfiguration loadConfiguration(InputStream stream) {
		YamlConfiguration config = new YamlConfiguration();
		Map<String, Object> map = new Yaml().load(stream);
		if (map != null) {
			config.values.putAll(map);
		}
		return config;
	}
}

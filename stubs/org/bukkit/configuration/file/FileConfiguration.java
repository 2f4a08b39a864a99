// Stand-in for the Bukkit API.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.file.Files;
import java.util.*;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	protected final Map<String, Object> values = new LinkedHashMap<String, Object>();
	private FileConfiguration defaults;
	/**
	 * Paths are whole top-level keys, while Bukkit splits dotted paths into nested sections.
	 */
	private Object get(String path) {
		if (values.containsKey(path) || defaults == null) {
			return values.get(path);
		}
		return defaults.get(path);
	}
	public String getString(String path) {
		return Objects.toString(get(path), null);
	}
	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}
	public List<String> getStringList(String path) {
		Object value = get(path);
		return value instanceof List ? new ArrayList<String>((List<String>) value) : new ArrayList<String>();
	}
	public void set(String path, Object value) {
		values.put(path, value);
	}
	public void setDefaults(FileConfiguration defaults) {
		this.defaults = defaults;
	}
	public void save(File file) throws IOException {
		Files.write(file.toPath(), new Yaml().dump(values).getBytes());
	}
}

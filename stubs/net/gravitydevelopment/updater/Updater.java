// Stand-in for Gravity's Updater, reading the file list at updater.url.
package net.gravitydevelopment.updater;

import java.io.*;
import java.net.URL;
import java.util.*;

import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Updater {
	public enum UpdateType {
		NO_DOWNLOAD
	}
	public enum UpdateResult {
		SUCCESS, NO_UPDATE, FAIL_DOWNLOAD, FAIL_DBO, FAIL_BADID, FAIL_APIKEY, UPDATE_AVAILABLE
	}
	private UpdateResult result;
	public Updater(JavaPlugin plugin, int id, File file, UpdateType type, boolean announce) {
		// Ignores id and reads the file list from updater.url rather than querying the Curse
		// servermods API.
		try (InputStream in = new URL(System.getProperty("updater.url")).openStream()) {
			List<Map<String, String>> files = new Yaml().load(in);
			Map<String, Object> description = new Yaml().load(plugin.getResource("plugin.yml"));
			if (files.isEmpty()) {
				result = UpdateResult.FAIL_BADID;
			} else if (files.get(files.size() - 1).get("name").endsWith(" v" + description.get("version"))) {
				result = UpdateResult.NO_UPDATE;
			} else {
				result = UpdateResult.UPDATE_AVAILABLE;
			}
		} catch (Exception e) {
			result = UpdateResult.FAIL_DBO;
		}
	}
	public UpdateResult getResult() {
		return result;
	}
}

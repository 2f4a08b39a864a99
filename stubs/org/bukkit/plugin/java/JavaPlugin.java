// Stand-in for the Bukkit API.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.Files;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.*;
import org.bukkit.configuration.file.*;

public class JavaPlugin {
	private Server server;
	private File dataFolder;
	private FileConfiguration config;
	public void init(Server server, File dataFolder) {
		this.server = server;
		this.dataFolder = dataFolder;
	}
	public void onEnable() {
	}
	public void onDisable() {
	}
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}
	public Server getServer() {
		return server;
	}
	public File getDataFolder() {
		return dataFolder;
	}
	public File getFile() {
		return new File(getClass().getProtectionDomain().getCodeSource().getLocation().getPath());
	}
	public Logger getLogger() {
		// A plain java.util.logging logger, without Bukkit's per-plugin message prefix.
		return Logger.getLogger(dataFolder.getName());
	}
	public InputStream getResource(String name) {
		return getClass().getResourceAsStream("/" + name);
	}
	/**
	 * Has no check for an empty name or a missing resource, both of which Bukkit rejects with
	 * IllegalArgumentException.
	 */
	public void saveResource(String name, boolean replace) {
		File file = new File(dataFolder, name);
		if (replace || !file.exists()) {
			try (InputStream in = getResource(name)) {
				dataFolder.mkdirs();
				file.delete();
				Files.copy(in, file.toPath());
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
	}
	public void saveDefaultConfig() {
		saveResource("config.yml", false);
	}
	public FileConfiguration getConfig() {
		if (config == null) {
			reloadConfig();
		}
		return config;
	}
	public void reloadConfig() {
		config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
		config.setDefaults(YamlConfiguration.loadConfiguration(getResource("config.yml")));
	}
}

// Stand-in for a Minecraft server running Bukkit, with a console.
package org.bukkit;

import java.io.File;
import java.lang.reflect.Method;
import java.util.*;

import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.player.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	final Map<String, Player> players = new LinkedHashMap<String, Player>();
	private final List<Listener> listeners = new ArrayList<Listener>();
	private final JavaPlugin plugin;
	public Server(File pluginsFolder) throws Exception {
		Bukkit.server = this;
		Map<String, String> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		plugin = (JavaPlugin) Class.forName(description.get("main")).newInstance();
		plugin.init(this, new File(pluginsFolder, description.get("name")));
		plugin.onEnable();
	}
	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("plugins"));
		Scanner console = new Scanner(System.in);
		while (console.hasNextLine()) {
			server.handle(console.nextLine());
		}
		server.plugin.onDisable();
	}
	/**
	 * Returns the server itself, while Bukkit's getPluginManager returns a separate PluginManager.
	 */
	public Server getPluginManager() {
		return this;
	}
	/**
	 * The plugin argument is ignored, so listeners are not tracked per plugin as Bukkit does.
	 */
	public void registerEvents(Listener listener, JavaPlugin plugin) {
		listeners.add(listener);
	}
	public void handle(String line) throws Exception {
		String[] words = line.split(" ");
		if (words[0].equals("join")) {
			Player player = new Player(words[1], Arrays.asList(words).subList(2, words.length));
			players.put(words[1], player);
			callEvent(new PlayerJoinEvent(player));
		} else if (words[0].equals("quit")) {
			callEvent(new PlayerQuitEvent(players.remove(words[1])));
		} else if (words[1].startsWith("/")) {
			String label = words[1].substring(1);
			plugin.onCommand(players.get(words[0]), new Command(label), label, Arrays.copyOfRange(words, 2, words.length));
		} else {
			AsyncPlayerChatEvent chat = new AsyncPlayerChatEvent(players.get(words[0]), new LinkedHashSet<Player>(players.values()));
			callEvent(chat);
			for (Player recipient : chat.getRecipients()) {
				if (!chat.isCancelled()) {
					recipient.sendMessage("<" + line.replaceFirst(" ", "> "));
				}
			}
		}
	}
	private void callEvent(Object event) throws Exception {
		for (Listener listener : listeners) {
			for (Method method : listener.getClass().getMethods()) {
				// Every @EventHandler whose first parameter accepts the event runs, with none of
				// Bukkit's priority handling.
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
					method.invoke(listener, event);
				}
			}
		}
	}
}

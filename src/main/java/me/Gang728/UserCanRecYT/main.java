/*
 * Bukkit plugin that lets players mark themselves as recording, which stops chat to and from them,
 * and keeps a list of names in yt.yml. onEnable writes both default config files, registers this
 * object as its own listener and may run an update check that sets a flag read on join. The /yt
 * command toggles players in the in-memory isrec set, adds names to the saved list, prints it, or
 * reloads both files. The chat handler reads isrec to cancel messages from recording players and
 * drop them as recipients, and quitting removes a player from it.
 */
package me.Gang728.UserCanRecYT;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.gravitydevelopment.updater.Updater;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class main extends JavaPlugin implements Listener{
	/**
	 * Names of players currently recording, keyed by player name and held only in memory, so it is
	 * empty after a restart.
	 */
	private Set<String> isrec;
	

  
    
    
public main() {
	isrec = new HashSet<String>();
}

	public static Logger logger = Logger.getLogger("Minecraft");
	public static main plugin;
	public static boolean update = false;
	public static String name = "";
	public static long size = 0;
	/**
	 * Set to 1 only when the update check reports UPDATE_AVAILABLE; onPlayerJoin tests it.
	 */
	public static int upd = 0;
	public static int doit = 0;
	/**
	 * Contents of yt.yml, null until the first reloadyt, which getyt triggers lazily.
	 */
	private FileConfiguration yt = null;
	private File ytFile = null;
    /**
     * Rereads yt.yml from the data folder, discarding unsaved in-memory changes, and attaches the
     * jar's bundled yt.yml as defaults so missing keys fall back to it.
     */
    public void reloadyt() {
	    if (ytFile == null) {
	        ytFile = new File(getDataFolder(), "yt.yml");
	    }
	    yt = YamlConfiguration.loadConfiguration(ytFile);
 
	    // Look for defaults in the jar
	    InputStream defConfigStream = this.getResource("yt.yml");
	    if (defConfigStream != null) {
	        YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(defConfigStream);
	        yt.setDefaults(defConfig);
	    }
    }
    public FileConfiguration getyt() {
	    if (yt == null) {
	        this.reloadyt();
	    }
	    return yt;
    }
    /**
     * Does nothing until yt has been loaded; a failed write is logged rather than thrown.
     */
    public void saveyt() {
	    if (yt == null || ytFile == null) {
	    return;
        }
	    try {
	        getyt().save(ytFile);
	    } catch (IOException ex) {
	        this.getLogger().log(Level.SEVERE, "Could not save config to " + ytFile, ex);
	    }
    }
    /**
     * Copies the bundled yt.yml out only when the file is absent, so edits made on the server are
     * kept.
     */
    public void ytsaveDefaultConfig() {
	    if (ytFile == null) {
	        ytFile = new File(getDataFolder(), "yt.yml");
	    }
	    if (!ytFile.exists()) {            
	         this.saveResource("yt.yml", false);
	    }
    }

	@Override
	public void onEnable() {
        this.saveDefaultConfig();
        this.ytsaveDefaultConfig();
		// getBoolean gives false for a missing key, which skips the update check.
		final Boolean updatemsg = this.getConfig().getBoolean("Is-Update-notifier-Enable");
				
		logger.info("Config file is loaded");
		
		// Registers this same object, so the handlers below share isrec with onCommand.
		getServer().getPluginManager().registerEvents(this, this);
		
		if (updatemsg != false) {
		Updater updater = new Updater(this, 66980, this.getFile(), Updater.UpdateType.NO_DOWNLOAD, true);
        Updater.UpdateResult result = updater.getResult();
		
		switch (result)
        {
            case SUCCESS: //We never use this
            	break;
            case NO_UPDATE:
            	this.getLogger().info("Made by Rowan77");
            	break;
            case FAIL_DOWNLOAD:
            	logger.warning("FAIL_DBO");
            	break;
            case FAIL_DBO:
            	logger.warning("No update");
            	break;
            case FAIL_BADID: //This so i know if there is a problem
            	logger.warning("FAIL_BADID Plz Write to Rowan77 if you see this");
            	break;
            case FAIL_APIKEY: //This so i know if there is a problem
            	logger.warning("FAIL_APIKEY Plz Write to Rowan77 if you see this");
            	break;
            case UPDATE_AVAILABLE: //This just means a new update is available
            	// This is the only result that changes plugin state.
            	upd = 1;
            	break;
            default:
        }
	}
}	
@Override
public void onDisable()
{
	logger.warning("UserCanRecYT has failed loading");
}


	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label,String[] args) {
		    // Messages are read from the config on every call, so a reload takes effect without a
		    // restart.
		    final String prefix = this.getConfig().getString("Prefix-of-recording-broadcast");
				final String nopermissionmsg = this.getConfig().getString("No-Permission-Message");
				final String player = sender.getName();
				final String reloadmsg = this.getConfig().getString("Reload-Message");
				// %p% becomes the sender's name, e.g. "%p% is recording" sent by Steve broadcasts
				// "Steve is recording".
				final String recordmsg = this.getConfig().getString("Record-Message").replace("%p%", player);
				final List<String> list = this.getyt().getStringList("Youtubers");
				// Non-player senders such as the console get no reply at all.
				if (sender instanceof Player){
						if(cmd.getName().equalsIgnoreCase("yt") && args.length > 0) {
							if(cmd.getName().equalsIgnoreCase("yt") && args[0].equalsIgnoreCase("record")) {	
							if(sender.hasPermission("yt.record")) {
								// A bare "/yt record" toggles: the first call broadcasts and adds
								// the player, the next removes them.
								if(args.length <= 1) {
									if (isrec.contains(player)) {
									this.isrec.remove(player);
									sender.sendMessage(ChatColor.translateAlternateColorCodes('&', (prefix + "Your chat is enable")));
									}else{
									Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', (prefix+ recordmsg)));
									this.isrec.add(player);
									sender.sendMessage(ChatColor.translateAlternateColorCodes('&', (prefix + "Your chat is disable")));
									}
								}else {
								if(args.length >= 0) {
									// A name already on the list is skipped and no message is
									// sent.
									if(!list.contains(args[1])) {
									this.isrec.add(player);
									this.getyt().set("Youtubers", list);
									list.add(args[1]);
									this.saveyt();
									this.reloadyt();	
									sender.sendMessage(ChatColor.translateAlternateColorCodes('&', (prefix + "&6" + sender.getName() + "&r" + " You will not get any chat message now!")));
									sender.sendMessage(ChatColor.translateAlternateColorCodes('&', (prefix + "&6" + sender.getName() + "&r" + " You are now on the list of youtuber")));
									
									}
									
								}
								}
							}else
							{	
								sender.sendMessage(nopermissionmsg);
							}
							}
							// These checks are separate ifs, but the subcommand names differ, so
							// at most one branch runs.
							if(args[0].equalsIgnoreCase("list")) {	
								if(sender.hasPermission("yt.list")) {
									for(String s : this.getyt().getStringList("Youtubers")) {
									sender.sendMessage(s);
									}
								}else
								{	
									sender.sendMessage(nopermissionmsg);
								}
								}
							if(args[0].equalsIgnoreCase("reload")) {	
								if(sender.hasPermission("yt.reload")) {
								// Rereads both config.yml and yt.yml.
								this.reloadConfig();
								this.reloadyt();
								sender.sendMessage(ChatColor.translateAlternateColorCodes('&', (prefix + reloadmsg)));
								}else
								{	
									sender.sendMessage(nopermissionmsg);
								}
								}
							
						}else {
							sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "/yt &3list&r - Display a list of youtuber"));
							sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "/yt &3record&r [Youtube username] - This will add you to the list, broadcast that you record and disable all chat"));
							sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "/yt &3record&r - This will broadcast that you record and disable all chat"));
							sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "/yt &3reload&r - This will reload the config files"));
						}
			}
			
		return false;
	}
	@EventHandler
	public void onPlayerJoin( PlayerJoinEvent e ){
	Player p = e.getPlayer();
	// Only players with the ucryt.update permission are told, and only after a check found an
	// update.
	if(upd == 1 && p.hasPermission("ucryt.update")) {
		p.sendMessage("[Update]: Update found plz visit: http://dev.bukkit.org/bukkit-plugins/ucryt/");
	}
	}
@EventHandler
public void onChat(AsyncPlayerChatEvent e) {
       // Messages written by a recording player are cancelled outright.
       if(this.isrec.contains(e.getPlayer().getName())) {
                e.setCancelled(true);
           }
        // Recording players neither send nor receive chat
        Set<Player> pls = new HashSet<Player>();
        // Collects every recipient who is not recording.
        for(Player pl: e.getRecipients()){
            if(!this.isrec.contains(pl.getName())){
                pls.add(pl);
            }
        }
        // The recipient set is touched only when someone was filtered out, e.g. 5 recipients with
        // 2 recording gives 3 < 5, and retainAll leaves those 3.
        if(pls.size()<e.getRecipients().size()) {
             
            e.getRecipients().retainAll(pls);
        }
}
@EventHandler
public void onPlayerQuit(PlayerQuitEvent e) {
 // A player who rejoins starts with chat enabled; removing a name that is not present has no
 // effect.
 this.isrec.remove(e.getPlayer().getName());

}
}

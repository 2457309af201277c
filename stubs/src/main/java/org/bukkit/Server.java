/* Stand-in for the Bukkit API: what a server offers behind the Bukkit class. */
package org.bukkit;

import java.util.Collection;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {
	Collection<? extends Player> getOnlinePlayers();

	/** An online player by name, case ignored; null when none. */
	Player getPlayer(String name);

	/** Null for an unknown name. */
	World getWorld(String name);

	/** Only on the server's main thread. */
	boolean dispatchCommand(CommandSender sender, String commandLine);

	PluginManager getPluginManager();

	BukkitScheduler getScheduler();
}

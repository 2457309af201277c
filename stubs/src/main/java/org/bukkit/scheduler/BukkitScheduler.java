/* Stand-in for the Bukkit API. */
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public interface BukkitScheduler {
	/** Runs the task once on the server's main thread, as soon as it can; returns the task's id. */
	int scheduleSyncDelayedTask(Plugin plugin, Runnable task);
}

/* Stand-in for the Bukkit API. */
package org.bukkit.plugin;

public interface Plugin {
	/** The name in its plugin.yml. */
	String getName();

	void onEnable();

	void onDisable();
}

/* Stand-in for the Bukkit API. */
package org.bukkit.plugin.java;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;

import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
	/** Read from the plugin.yml beside the plugin's classes. */
	@Override
	public final String getName() {
		// Rereads plugin.yml on every call, whereas Bukkit takes the name from the description it
		// loaded.
		try (BufferedReader yml = new BufferedReader(new InputStreamReader(getClass().getClassLoader().getResourceAsStream("plugin.yml"), "UTF-8"))) {
			for (String l = yml.readLine(); l != null; l = yml.readLine()) {
				if (l.startsWith("name:")) {
					return l.substring(5).trim();
				}
			}
			return null;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	@Override
	public void onEnable() {
	}

	@Override
	public void onDisable() {
	}
}

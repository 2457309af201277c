/* Stand-in for the Bukkit API. */
package org.bukkit.entity;

import java.net.InetSocketAddress;

import org.bukkit.GameMode;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public interface Player extends Entity, CommandSender {
	String getDisplayName();

	void setDisplayName(String name);

	boolean isOnline();

	PlayerInventory getInventory();

	double getHealth();

	int getFoodLevel();

	GameMode getGameMode();

	InetSocketAddress getAddress();

	/** The player who killed this one, or null. */
	Player getKiller();
}

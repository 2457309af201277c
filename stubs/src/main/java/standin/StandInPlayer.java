/*
 * Part of the plain stand-in for the Minecraft server: an online player, whose changes show on the
 * console. Its state is volatile, since the plugin's dialogs read it from threads of their own.
 */
package standin;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.util.HashMap;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class StandInPlayer implements Player, PlayerInventory {
	private final String name;
	private final InetSocketAddress address;
	private volatile String displayName;
	private volatile Location location;
	private volatile int foodLevel = 20;
	volatile boolean online = true;
	volatile Player killer;

	StandInPlayer(String name, Location location, int port) {
		this.name = name;
		this.displayName = name;
		this.location = location;
		try {
			this.address = new InetSocketAddress(InetAddress.getByAddress(new byte[] { 127, 0, 0, 1 }), port);
		} catch (UnknownHostException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void sendMessage(String message) {
		System.out.println("[to " + name + "] " + message);
	}

	@Override
	public boolean isOp() {
		// Fixed at false here, while a Bukkit player reports its real op state.
		return false;
	}

	@Override
	public Location getLocation() {
		return location;
	}

	@Override
	public boolean teleport(Location to) {
		if (to.getWorld() == null) {
			throw new IllegalArgumentException("no world to teleport " + name + " to");
		}
		location = to;
		System.out.println(name + " teleported to " + to.getWorld().getName() + ", " + to.getX() + ", " + to.getY() + ", " + to.getZ());
		return true;
	}

	@Override
	public boolean teleport(Entity destination) {
		return teleport(destination.getLocation());
	}

	@Override
	public String getDisplayName() {
		return displayName;
	}

	@Override
	public void setDisplayName(String name) {
		displayName = name;
		System.out.println(this.name + " is now displayed as " + name);
	}

	@Override
	public boolean isOnline() {
		return online;
	}

	@Override
	public PlayerInventory getInventory() {
		return this;
	}

	@Override
	public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
		// Prints each stack and stores nothing, so every item counts as fitted; a real inventory
		// keeps the items and returns the leftovers.
		for (ItemStack i : items) {
			System.out.println(name + " got " + i.getType() + ":" + i.getDurability() + " x " + i.getAmount());
		}
		return new HashMap<Integer, ItemStack>();
	}

	@Override
	public double getHealth() {
		// Fixed at 20, while a real player's health changes.
		return 20;
	}

	@Override
	public int getFoodLevel() {
		return foodLevel;
	}

	public void setFoodLevel(int foodLevel) {
		this.foodLevel = foodLevel;
	}

	@Override
	public GameMode getGameMode() {
		// Fixed at survival.
		return GameMode.SURVIVAL;
	}

	@Override
	public InetSocketAddress getAddress() {
		return address;
	}

	@Override
	public Player getKiller() {
		return killer;
	}
}

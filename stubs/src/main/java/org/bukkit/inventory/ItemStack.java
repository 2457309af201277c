/* Stand-in for the Bukkit API. */
package org.bukkit.inventory;

import org.bukkit.Material;

/**
 * No setType or setAmount, unlike Bukkit's ItemStack.
 */
public class ItemStack {
	private final Material type;
	private final int amount;
	private short durability;

	public ItemStack(Material type, int amount) {
		if (type == null) {
			throw new IllegalArgumentException("an item needs a material");
		}
		this.type = type;
		this.amount = amount;
	}

	public Material getType() {
		return type;
	}

	public int getAmount() {
		return amount;
	}

	public short getDurability() {
		return durability;
	}

	public void setDurability(short durability) {
		this.durability = durability;
	}
}

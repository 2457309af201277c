/* Stand-in for the Bukkit API. */
package org.bukkit.inventory;

import java.util.HashMap;

public interface PlayerInventory {
	/** Returns the items that did not fit, by their index in the arguments. */
	HashMap<Integer, ItemStack> addItem(ItemStack... items);
}

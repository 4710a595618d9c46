// Stand-in for the Bukkit API (org.bukkit.inventory): an anvil (slots 0 and 1 the inputs, 2 the result).
package org.bukkit.inventory;

public interface AnvilInventory extends Inventory {
}

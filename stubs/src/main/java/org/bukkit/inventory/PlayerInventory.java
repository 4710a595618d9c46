// Stand-in for the Bukkit API (org.bukkit.inventory): a player's own 36 slots.
package org.bukkit.inventory;

public interface PlayerInventory extends Inventory {
}

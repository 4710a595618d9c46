// Stand-in for the Bukkit API (org.bukkit.inventory): the owner of an inventory.
package org.bukkit.inventory;

public interface InventoryHolder {
    Inventory getInventory();
}

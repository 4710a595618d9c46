// Stand-in for the Bukkit API (org.bukkit.event.inventory): the kinds of inventory the server opens.
package org.bukkit.event.inventory;

public enum InventoryType {
    CHEST, PLAYER, CRAFTING, WORKBENCH, FURNACE, ANVIL
}

// Stand-in for the Bukkit API (org.bukkit.inventory): a furnace (slot 0 smelting, 1 fuel, 2 result).
package org.bukkit.inventory;

public interface FurnaceInventory extends Inventory {
    ItemStack getSmelting();
}

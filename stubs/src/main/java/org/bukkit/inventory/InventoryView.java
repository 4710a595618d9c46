// Stand-in for the Bukkit API (org.bukkit.inventory): what a player sees: the top inventory over the player's own.
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;

public interface InventoryView {
    Inventory getTopInventory();

    Inventory getBottomInventory();

    HumanEntity getPlayer();

    String getTitle();
}

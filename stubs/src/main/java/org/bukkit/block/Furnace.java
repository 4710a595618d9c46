// Stand-in for the Bukkit API (org.bukkit.block): a furnace block's state.
package org.bukkit.block;

import org.bukkit.inventory.FurnaceInventory;

public interface Furnace extends BlockState {
    FurnaceInventory getInventory();
}

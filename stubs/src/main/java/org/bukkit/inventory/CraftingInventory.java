// Stand-in for the Bukkit API (org.bukkit.inventory): a crafting grid (slot 0 the result, then the matrix).
package org.bukkit.inventory;

public interface CraftingInventory extends Inventory {
    ItemStack getResult();

    ItemStack[] getMatrix();

    void setResult(ItemStack newResult);

    void setMatrix(ItemStack[] contents);
}

// Stand-in for the Bukkit API (org.bukkit.event.inventory): a furnace starts cooking an item; its total cook time can be changed.
package org.bukkit.event.inventory;

import org.bukkit.block.Block;
import org.bukkit.event.HandlerList;
import org.bukkit.event.block.BlockEvent;
import org.bukkit.inventory.CookingRecipe;
import org.bukkit.inventory.ItemStack;

public class FurnaceStartSmeltEvent extends BlockEvent {
    private static final HandlerList HANDLERS = new HandlerList();
    private final ItemStack source;
    private final CookingRecipe<?> recipe;
    private int totalCookTime;

    public FurnaceStartSmeltEvent(Block furnace, ItemStack source, CookingRecipe<?> recipe) {
        super(furnace);
        this.source = source;
        this.recipe = recipe;
        this.totalCookTime = recipe.getCookingTime();
    }

    public ItemStack getSource() {
        return source;
    }

    public CookingRecipe<?> getRecipe() {
        return recipe;
    }

    public int getTotalCookTime() {
        return totalCookTime;
    }

    public void setTotalCookTime(int cookTime) {
        this.totalCookTime = cookTime;
    }

    @Override
    public HandlerList getHandlers() {
        return HANDLERS;
    }
}

// Stand-in for the Bukkit/Paper API (org.bukkit.event.inventory): a furnace finished cooking an item into its result.
package org.bukkit.event.inventory;

import org.bukkit.block.Block;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;
import org.bukkit.event.block.BlockEvent;
import org.bukkit.inventory.CookingRecipe;
import org.bukkit.inventory.ItemStack;

public class FurnaceSmeltEvent extends BlockEvent implements Cancellable {
    private static final HandlerList HANDLERS = new HandlerList();
    private final ItemStack source;
    /**
     * Final here with no setter, unlike Bukkit, where setResult changes what the furnace produces.
     */
    private final ItemStack result;
    private final CookingRecipe<?> recipe;
    private boolean cancelled;

    public FurnaceSmeltEvent(Block furnace, ItemStack source, ItemStack result, CookingRecipe<?> recipe) {
        super(furnace);
        this.source = source;
        this.result = result;
        this.recipe = recipe;
    }

    public ItemStack getSource() {
        return source;
    }

    public ItemStack getResult() {
        return result;
    }

    public CookingRecipe<?> getRecipe() {
        return recipe;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancel) {
        this.cancelled = cancel;
    }

    @Override
    public HandlerList getHandlers() {
        return HANDLERS;
    }
}

// Stand-in for the Bukkit API (org.bukkit.event.inventory): a furnace is about to burn a fuel item.
package org.bukkit.event.inventory;

import org.bukkit.block.Block;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;
import org.bukkit.event.block.BlockEvent;

public class FurnaceBurnEvent extends BlockEvent implements Cancellable {
    private static final HandlerList HANDLERS = new HandlerList();
    /**
     * Final here with no setter, unlike Bukkit, whose setBurnTime changes it.
     */
    private final int burnTime;
    private boolean cancelled;

    public FurnaceBurnEvent(Block furnace, int burnTime) {
        super(furnace);
        this.burnTime = burnTime;
    }

    public int getBurnTime() {
        return burnTime;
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

// Stand-in for the framework library: fired once the crafting plug-in has loaded its recipes.
package com.ssomar.score.api.executablecrafting.load;

import com.ssomar.score.api.executablecrafting.config.ExecutableCraftingManagerInterface;

import lombok.Getter;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.jetbrains.annotations.NotNull;

public class ExecutableCraftingPostLoadEvent extends Event {

    private static final HandlerList HANDLERS = new HandlerList();

    @Getter
    private final ExecutableCraftingManagerInterface manager;

    public ExecutableCraftingPostLoadEvent(ExecutableCraftingManagerInterface manager) {
        this.manager = manager;
    }

    /**
     * There is no static getHandlerList, so Bukkit cannot register listeners for this stubbed
     * event.
     */
    @Override
    public @NotNull HandlerList getHandlers() {
        return HANDLERS;
    }
}

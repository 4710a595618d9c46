// Stand-in for the framework library: fired when a player takes a custom crafting result.
package com.ssomar.score.api.executablecrafting.events;

import com.ssomar.score.api.executablecrafting.config.RecipeInterface;

import lombok.Getter;
import lombok.Setter;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;

@Getter
public class ExecutableCraftingCraftEvent extends Event implements Cancellable {

    private static final HandlerList HANDLERS = new HandlerList();

    private final Player player;
    private final RecipeInterface recipe;
    private final ItemStack result;
    @Setter
    private boolean cancelled;

    public ExecutableCraftingCraftEvent(Player player, RecipeInterface recipe, ItemStack result) {
        this.player = player;
        this.recipe = recipe;
        this.result = result;
    }

    /**
     * Bukkit refuses to register a listener for an event class without a static getHandlerList;
     * this stub has only the instance getter.
     */
    @Override
    public @NotNull HandlerList getHandlers() {
        return HANDLERS;
    }
}

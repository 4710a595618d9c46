// Stand-in for the Paper API (io.papermc.paper.event.player): a player clicked a custom action (of a dialog).
package io.papermc.paper.event.player;

import net.kyori.adventure.key.Key;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class PlayerCustomClickEvent extends Event {
    private static final HandlerList HANDLERS = new HandlerList();
    private final Key identifier;

    public PlayerCustomClickEvent(Key identifier) {
        this.identifier = identifier;
    }

    public final Key getIdentifier() {
        return identifier;
    }

    @Override
    public HandlerList getHandlers() {
        return HANDLERS;
    }
}

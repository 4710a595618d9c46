// Stand-in for the Bukkit API (org.bukkit.event): something that happened, handed to listeners.
package org.bukkit.event;

public abstract class Event {
    public abstract HandlerList getHandlers();
}

// Stand-in for the Bukkit API (org.bukkit.event): a class whose @EventHandler methods receive events.
package org.bukkit.event;

public interface Listener {
}

// Stand-in for the Bukkit API (org.bukkit.event): the order handlers are called in, LOWEST first.
package org.bukkit.event;

public enum EventPriority {
    LOWEST, LOW, NORMAL, HIGH, HIGHEST, MONITOR
}

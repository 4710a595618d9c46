// Stand-in for the Bukkit API (org.bukkit): something named by a NamespacedKey.
package org.bukkit;

public interface Keyed {
    NamespacedKey getKey();
}

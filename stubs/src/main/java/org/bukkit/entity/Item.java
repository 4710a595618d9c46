// Stand-in for the Bukkit API (org.bukkit.entity): an item lying in a world.
package org.bukkit.entity;

public interface Item {
}

// Stand-in for the Bukkit API (org.bukkit): the sounds the plug-in plays.
package org.bukkit;

public enum Sound {
    ENTITY_VILLAGER_NO
}

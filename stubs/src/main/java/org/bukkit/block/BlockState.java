// Stand-in for the Bukkit API (org.bukkit.block): the state of a block (a Furnace for furnaces).
package org.bukkit.block;

public interface BlockState {
}

// Stand-in for the Bukkit API (org.bukkit.block): a block of a world.
package org.bukkit.block;

import org.bukkit.World;

public interface Block {
    int getX();

    int getY();

    int getZ();

    World getWorld();

    BlockState getState();
}

// Stand-in for the placed-blocks plug-in's API: the registry of placed blocks (by world and x, y, z) and their owners.
package com.ssomar.executableblocks.api;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import org.bukkit.block.Block;

public final class PlacedBlocks {
    private final Map<String, PlacedBlock> placed = new HashMap<>();

    PlacedBlocks() {
    }

    private static String at(Block block) {
        return block.getWorld().getName() + " " + block.getX() + " " + block.getY() + " " + block.getZ();
    }

    public Optional<PlacedBlock> getExecutableBlockPlaced(Block block) {
        return Optional.ofNullable(placed.get(at(block)));
    }

    /** Marks the block as placed by its owner (the server's `owner` line). */
    public void place(Block block, UUID owner) {
        placed.put(at(block), new PlacedBlock(new PlacedBlock.InternalData(owner)));
    }

    /** Forgets every block (a new server starts empty). */
    public void clear() {
        placed.clear();
    }

    boolean hasAny() {
        return !placed.isEmpty();
    }

    /** A placed block; its internal data holds the owner. */
    public record PlacedBlock(InternalData internalData) {
        public InternalData getInternalData() {
            return internalData;
        }

        public record InternalData(UUID ownerUUID) {
            public UUID getOwnerUUID() {
                return ownerUUID;
            }
        }
    }
}

// Stand-in for the placed-blocks plug-in's API: placed blocks and their owners, filled by the stand-in server's `owner` line.
package com.ssomar.executableblocks.api;

public final class ExecutableBlocksAPI {
    private static final PlacedBlocks PLACED = new PlacedBlocks();

    private ExecutableBlocksAPI() {
    }

    public static PlacedBlocks getExecutableBlocksPlacedManager() {
        return PLACED;
    }

    /** The plug-in counts as enabled once a block has been placed. */
    public static boolean isEnabled() {
        return PLACED.hasAny();
    }
}

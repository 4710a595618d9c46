// Stand-in for the framework library: other plug-ins the framework can work with.
package com.ssomar.score.usedapi;

import com.ssomar.executableblocks.api.ExecutableBlocksAPI;

public enum Dependency {
    EXECUTABLE_BLOCKS;

    public boolean isEnabled() {
        return ExecutableBlocksAPI.isEnabled();
    }
}

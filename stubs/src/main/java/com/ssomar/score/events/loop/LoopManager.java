// Stand-in for the framework library: the repeating activators of a plug-in (there are none here).
package com.ssomar.score.events.loop;

import com.ssomar.score.splugin.SPlugin;

public class LoopManager {

    private static LoopManager instance;

    public static LoopManager getInstance() {
        if (instance == null) instance = new LoopManager();
        return instance;
    }

    /**
     * No object of this plug-in has a loop activator, so there is nothing to reset.
     */
    public void resetLoopActivators(SPlugin plugin) {
    }
}

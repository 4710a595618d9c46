// Stand-in for the framework library: what a plug-in built on the framework tells it about itself.
package com.ssomar.score.splugin;

import com.ssomar.score.config.Config;
import com.ssomar.score.sobject.SObject;

import org.bukkit.plugin.Plugin;

public interface SPlugin {

    String getShortName();

    String getNameWithBrackets();

    String getNameDesign();

    String getNameDesignWithBrackets();

    String getObjectName();

    String getObjectNameForPermission(SObject obj);

    Plugin getPlugin();

    boolean isLotOfWork();

    int getMaxSObjectsLimit();

    Config getPluginConfig();
}

// Stand-in for the framework library: an object a list menu can open.
package com.ssomar.score.sobject;

import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public interface SObjectEditable {

    void openEditor(@NotNull Player player);
}

// Stand-in for the framework library: something loaded from and saved to a configuration key, drawn in an editor.
package com.ssomar.score.features;

import com.ssomar.score.menu.GUI;
import com.ssomar.score.splugin.SPlugin;

import java.util.List;

import org.bukkit.configuration.ConfigurationSection;

public interface FeatureInterface {

    /**
     * @return the errors met, as &-coloured lines
     */
    List<String> load(SPlugin plugin, ConfigurationSection config, boolean isPremiumLoading);

    void save(ConfigurationSection config);

    String getName();

    /**
     * Draws the feature's icon, showing its current value, in the editor's slot.
     */
    void initAndUpdateItemParentEditor(GUI gui, int slot);
}

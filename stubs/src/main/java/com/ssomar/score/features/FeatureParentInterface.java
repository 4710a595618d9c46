// Stand-in for the framework library: something made of features, edited in an editor.
package com.ssomar.score.features;

import java.util.List;

import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public interface FeatureParentInterface {

    List<FeatureInterface> getFeatures();

    /**
     * Names the parent in the editor's chat prompts.
     */
    String getParentInfo();

    /**
     * Pushes the features of this edited copy into the object it was cloned from.
     */
    void reload();

    void reset();

    void openBackEditor(@NotNull Player player);
}

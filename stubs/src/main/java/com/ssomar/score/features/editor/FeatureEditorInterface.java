// Stand-in for the framework library: an editor menu drawing the features of one parent.
package com.ssomar.score.features.editor;

import com.ssomar.score.features.FeatureParentInterface;
import com.ssomar.score.features.FeatureSettingsSCore;
import com.ssomar.score.menu.GUI;

public abstract class FeatureEditorInterface<T extends FeatureParentInterface> extends GUI {

    public FeatureEditorInterface(FeatureSettingsSCore setting, int size) {
        super("&8Editor of " + setting.getName(), size);
    }

    /**
     * Draws the editor again from the parent's current state.
     */
    public abstract void load();

    public abstract T getParent();
}

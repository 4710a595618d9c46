// Stand-in for the framework library: command lines run when an item is taken.
package com.ssomar.score.features.custom.commands.item;

import com.ssomar.score.features.FeatureParentInterface;
import com.ssomar.score.features.FeatureSettingsSCore;
import com.ssomar.score.features.custom.commands.player.PlayerCommandsFeature;

public class ItemCommandsFeature extends PlayerCommandsFeature {

    public ItemCommandsFeature(FeatureParentInterface parent, FeatureSettingsSCore setting) {
        super(parent, setting);
    }

    @Override
    public ItemCommandsFeature clone(FeatureParentInterface parent) {
        return copyInto(new ItemCommandsFeature(parent, getSetting()));
    }
}

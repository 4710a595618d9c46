// Stand-in for the framework library: the checks an item comparison can make, each with its key.
package com.ssomar.score.features.custom.itemcheckers;

import com.ssomar.score.features.FeatureSettingsSCore;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public enum ItemCheckerEnum {
    MATERIAL(FeatureSettingsSCore.checkMaterial),
    NAME(FeatureSettingsSCore.checkName),
    LORE(FeatureSettingsSCore.checkLore),
    CUSTOM_MODEL_DATA(FeatureSettingsSCore.checkCustomModelData);

    private final FeatureSettingsSCore featureSetting;
}

// Stand-in for the framework library: how a crafting-table recipe matches the grid.
package com.ssomar.score.features.types;

import com.ssomar.score.features.FeatureParentInterface;
import com.ssomar.score.features.FeatureSettingsSCore;
import com.ssomar.score.features.types.enums.EnumFeature;
import com.ssomar.score.utils.emums.ShapeType;

import java.util.Arrays;
import java.util.Optional;

public class ShapeTypeFeature extends EnumFeature<ShapeType> {

    public ShapeTypeFeature(FeatureParentInterface parent, Optional<ShapeType> value, FeatureSettingsSCore setting) {
        super(parent, value, setting, ShapeType.class, ShapeType.MATCH_SHAPE, "ShapeType", Arrays.asList(ShapeType.values()));
    }

    @Override
    public ShapeTypeFeature clone(FeatureParentInterface parent) {
        return new ShapeTypeFeature(parent, getValue(), getSetting());
    }
}

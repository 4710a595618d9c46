// Stand-in for the framework library: the crafting station of a recipe.
package com.ssomar.score.features.types;

import com.ssomar.score.features.FeatureParentInterface;
import com.ssomar.score.features.FeatureSettingsSCore;
import com.ssomar.score.features.types.enums.EnumFeature;
import com.ssomar.score.utils.emums.RecipeType;

import java.util.Arrays;
import java.util.Optional;

public class RecipeTypeFeature extends EnumFeature<RecipeType> {

    public RecipeTypeFeature(FeatureParentInterface parent, Optional<RecipeType> value, FeatureSettingsSCore setting) {
        super(parent, value, setting, RecipeType.class, RecipeType.CRAFTING, "RecipeType", Arrays.asList(RecipeType.values()));
    }

    @Override
    public RecipeTypeFeature clone(FeatureParentInterface parent) {
        return new RecipeTypeFeature(parent, getValue(), getSetting());
    }
}

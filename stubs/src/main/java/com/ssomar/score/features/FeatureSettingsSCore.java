// Stand-in for the framework library: the keys of the objects and features; each key is the constant's own name.
package com.ssomar.score.features;

public enum FeatureSettingsSCore {
    RECIPE, RECIPEGROUP,
    recipeType, enabled, result, typeOfCraftingTableRecipe, experience, cookingTime, anvilMergeType, recipesList,
    playerConditions, blockConditions, placeholdersConditions, playerCommands, itemCommands,
    itemCheckers, itemCheckerType, checkMaterial, checkName, checkLore, checkCustomModelData,
    input1, input2, input3, input4, input5, input6, input7, input8, input9,
    input1ItemCheckers, input2ItemCheckers, input3ItemCheckers, input4ItemCheckers, input5ItemCheckers,
    input6ItemCheckers, input7ItemCheckers, input8ItemCheckers, input9ItemCheckers;

    public String getName() {
        return name();
    }
}

// Stand-in for the framework library: the crafting stations a recipe can belong to.
package com.ssomar.score.utils.emums;

public enum RecipeType {
    CRAFTING,
    FURNACE,
    ANVIL
}

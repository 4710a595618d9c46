/*
 * Adapts an internal anvil recipe to the public anvil-recipe interface by forwarding each call to
 * the wrapped RecipeAnvil, and supplies a default merge type when none is configured. Shared
 * behavior such as id, path and conditions comes from the base wrapper, which receives the same
 * object in the constructor.
 */
package vayk.executablecrafting.api.impl;

import com.ssomar.score.utils.emums.AnvilMergeType;

import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import vayk.executablecrafting.api.IAnvilRecipe;
import vayk.executablecrafting.customRecipes.types.RecipeAnvil;

/**
 * Wrapper implementation for anvil recipes.
 */
public class AnvilRecipeWrapper extends RecipeWrapper implements IAnvilRecipe {
    
    /**
     * Same object as the base class's recipe field, kept under its concrete type so the
     * anvil-specific getters need no cast.
     */
    private final RecipeAnvil anvilRecipe;
    
    public AnvilRecipeWrapper(RecipeAnvil recipe) {
        super(recipe);
        this.anvilRecipe = recipe;
    }
    
    @Override
    @Nullable
    public ItemStack getInput1() {
        return anvilRecipe.getInput1().getItemsStack();
    }
    
    @Override
    @Nullable
    public ItemStack getInput2() {
        return anvilRecipe.getInput2().getItemsStack();
    }
    
    @Override
    @NotNull
    public AnvilMergeType getMergeType() {
        // An absent merge type value falls back to CUSTOM_RESULT, so this never returns null.
        return anvilRecipe.getMergeType().getValue().orElse(AnvilMergeType.CUSTOM_RESULT);
    }
    
    @Override
    public int validateInputs(@NotNull ItemStack item1, @NotNull ItemStack item2) {
        // The int from isValidGrid is passed through unchanged, with item1 and item2 kept in the
        // order given.
        return anvilRecipe.isValidGrid(item1, item2);
    }
    
    @Override
    @NotNull
    public ItemStack getResult(int amount) {
        return anvilRecipe.getResult(amount);
    }
}

/*
 * Exposes an internal furnace recipe through the public furnace interface. Input matching and
 * registration are delegated to the wrapped RecipeFurnace, and fixed defaults are supplied when
 * experience or cooking time is unset.
 */
package vayk.executablecrafting.api.impl;

import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;

import vayk.executablecrafting.api.IFurnaceRecipe;
import vayk.executablecrafting.customRecipes.types.RecipeFurnace;

/**
 * Wrapper implementation for furnace recipes.
 */
public class FurnaceRecipeWrapper extends RecipeWrapper implements IFurnaceRecipe {
    
    private final RecipeFurnace furnaceRecipe;
    
    public FurnaceRecipeWrapper(RecipeFurnace recipe) {
        super(recipe);
        this.furnaceRecipe = recipe;
    }
    
    @Override
    @NotNull
    public ItemStack getInput() {
        return furnaceRecipe.getInput().getItemsStack();
    }
    
    @Override
    public double getExperience() {
        // An unset experience value reads as 0.0.
        return furnaceRecipe.getExperience().getValue().orElse(0.0);
    }
    
    @Override
    public int getCookingTime() {
        // An unset cooking time reads as 200.
        return furnaceRecipe.getCookingTime().getValue().orElse(200);
    }
    
    @Override
    public boolean matchesInput(@NotNull ItemStack input) {
        return furnaceRecipe.isInputEqualsTo(input);
    }
    
    @Override
    public void register() {
        // Unlike the other wrappers, this one exposes registration, and the work is done by
        // registerRecipe on the wrapped recipe.
        furnaceRecipe.registerRecipe();
    }
}

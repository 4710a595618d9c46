/*
 * Base wrapper that presents any internal Recipe through the public recipe interface. Most methods
 * forward directly to the wrapped recipe. The exceptions are getType, which derives the type from
 * the recipe's class, and verifyItemSimilarity, which adapts a plain ItemStack into a RecipeInput
 * first. The crafting, furnace and anvil wrappers extend it and keep their own typed reference to
 * the same recipe.
 */
package vayk.executablecrafting.api.impl;

import com.ssomar.score.utils.emums.RecipeType;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.OfflinePlayer;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import vayk.executablecrafting.api.IRecipe;
import vayk.executablecrafting.customRecipes.Recipe;
import vayk.executablecrafting.customRecipes.RecipeInput;
import vayk.executablecrafting.customRecipes.types.RecipeAnvil;
import vayk.executablecrafting.customRecipes.types.RecipeCrafting;
import vayk.executablecrafting.customRecipes.types.RecipeFurnace;

/**
 * Base wrapper class for recipe implementations.
 */
public class RecipeWrapper implements IRecipe {
    
    /**
     * Set once in the constructor, and read by subclasses through the inherited methods.
     */
    protected final Recipe recipe;
    
    public RecipeWrapper(Recipe recipe) {
        this.recipe = recipe;
    }
    
    @Override
    @NotNull
    public String getId() {
        return recipe.getId();
    }
    
    @Override
    @NotNull
    public RecipeType getType() {
        // The concrete class takes priority over the configured type value, so a RecipeFurnace
        // reports FURNACE whatever its setting says. Only recipes of other classes use the stored
        // value, which defaults to CRAFTING when absent.
        if (recipe instanceof RecipeCrafting) {
            return RecipeType.CRAFTING;
        } else if (recipe instanceof RecipeFurnace) {
            return RecipeType.FURNACE;
        } else if (recipe instanceof RecipeAnvil) {
            return RecipeType.ANVIL;
        }
        // Fallback to the recipe's own type value
        return recipe.getType().getValue().orElse(RecipeType.CRAFTING);
    }
    
    @Override
    @NotNull
    public ItemStack getResultItem() {
        return recipe.resultItem();
    }
    
    @Override
    @NotNull
    public List<ItemStack> getInputItems() {
        // Builds a new list in the order returned by getInputs, with one entry per input, so
        // callers can modify it without touching the recipe.
        List<ItemStack> items = new ArrayList<>();
        for (RecipeInput input : recipe.getInputs()) {
            items.add(input.getItem());
        }
        return items;
    }
    
    @Override
    @NotNull
    public ItemStack getIconItem() {
        return recipe.getIconItem();
    }
    
    @Override
    public boolean checkConditions(@Nullable OfflinePlayer player, @Nullable Block block) {
        return recipe.checkConditions(player, block);
    }
    
    @Override
    public void runCommands(@NotNull Player player) {
        recipe.runCommands(player);
    }
    
    @Override
    public boolean verifyItemSimilarity(@NotNull ItemStack item1, @NotNull ItemStack item2) {
        // Create a RecipeInput wrapper to use the similarity check
        RecipeInput recipeInput = new RecipeInput(item1, null);
        // Order matters: item1 becomes the recipe-side input and item2 is compared against it. The
        // RecipeInput is built with null as its second constructor argument.
        return recipe.verifyItemsSimilarity(recipeInput, item2);
    }
    
    @Override
    @NotNull
    public String getPath() {
        return recipe.getPath();
    }
    
    /**
     * Gets the internal Recipe object.
     */
    public Recipe getInternalRecipe() {
        // Returns the wrapped object itself, not a copy.
        return recipe;
    }
}

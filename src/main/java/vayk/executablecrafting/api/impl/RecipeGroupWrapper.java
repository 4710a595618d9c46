/*
 * Exposes an internal recipe group through the public group interface by forwarding every call to
 * the wrapped RecipeGroup. It holds no state of its own beyond that reference.
 * getInternalRecipeGroup hands the same object back to callers that need the internal type.
 */
package vayk.executablecrafting.api.impl;

import java.util.List;

import org.bukkit.OfflinePlayer;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import vayk.executablecrafting.api.IRecipeGroup;
import vayk.executablecrafting.recipeGroups.RecipeGroup;

/**
 * Wrapper implementation for recipe groups.
 */
public class RecipeGroupWrapper implements IRecipeGroup {
    
    private final RecipeGroup recipeGroup;
    
    public RecipeGroupWrapper(RecipeGroup recipeGroup) {
        this.recipeGroup = recipeGroup;
    }
    
    @Override
    @NotNull
    public String getId() {
        return recipeGroup.getId();
    }
    
    @Override
    @NotNull
    public List<String> getRecipePatterns() {
        // Returns the group's recipe list value directly, with no copy made here.
        return recipeGroup.getRecipesList().getValue();
    }
    
    @Override
    public boolean isAssociatedWith(@NotNull String recipeId) {
        // The group itself decides the association from the recipe id string.
        return recipeGroup.isAssociatedWithRecipe(recipeId);
    }
    
    @Override
    public boolean checkConditions(@Nullable OfflinePlayer player, @Nullable Block block) {
        return recipeGroup.checkConditions(player, block);
    }
    
    @Override
    public void runCommands(@NotNull Player player) {
        recipeGroup.runCommands(player);
    }
    
    @Override
    public boolean verifyItemSimilarity(@NotNull ItemStack first, @NotNull ItemStack second) {
        // The argument order is passed through unchanged to the group's own similarity check.
        return recipeGroup.verifyItemsSimilarity(first, second);
    }
    
    @Override
    @NotNull
    public String getPath() {
        return recipeGroup.getPath();
    }
    
    @Override
    @NotNull
    public ItemStack getIconItem() {
        return recipeGroup.getIconItem();
    }
    
    /**
     * Gets the internal RecipeGroup object.
     */
    public RecipeGroup getInternalRecipeGroup() {
        // Returns the wrapped object itself, not a copy.
        return recipeGroup;
    }
}

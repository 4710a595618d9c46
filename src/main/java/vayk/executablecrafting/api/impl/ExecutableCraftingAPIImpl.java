/*
 * Implements the public API as a facade over the recipe and recipe-group managers. Each query
 * fetches internal objects from RecipeManager or RecipeGroupManager, wraps them in the matching
 * wrapper class, and returns a new list or an Optional, so callers only see API types. Lookups
 * where the manager returns null turn into an empty Optional. Generic queries go through
 * wrapRecipe, so each recipe comes back as its most specific wrapper. Type-specific queries build
 * their wrapper directly. The class keeps no recipe state, only the singleton reference.
 */
package vayk.executablecrafting.api.impl;

import com.ssomar.score.utils.emums.RecipeType;

import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.bukkit.OfflinePlayer;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import vayk.executablecrafting.ExecutableCrafting;
import vayk.executablecrafting.api.ExecutableCraftingAPI;
import vayk.executablecrafting.api.IAnvilRecipe;
import vayk.executablecrafting.api.ICraftingRecipe;
import vayk.executablecrafting.api.IFurnaceRecipe;
import vayk.executablecrafting.api.IRecipe;
import vayk.executablecrafting.api.IRecipeGroup;
import vayk.executablecrafting.customRecipes.Recipe;
import vayk.executablecrafting.customRecipes.RecipeManager;
import vayk.executablecrafting.customRecipes.types.RecipeAnvil;
import vayk.executablecrafting.customRecipes.types.RecipeCrafting;
import vayk.executablecrafting.customRecipes.types.RecipeFurnace;
import vayk.executablecrafting.recipeGroups.RecipeGroupManager;

/**
 * Implementation of the ExecutableCraftingAPI.
 * This class provides the actual implementation of the public API.
 */
public class ExecutableCraftingAPIImpl implements ExecutableCraftingAPI {
    
    /**
     * Created lazily by getInstance and reused on every later call.
     */
    private static ExecutableCraftingAPIImpl instance;
    
    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private ExecutableCraftingAPIImpl() {}
    
    public static ExecutableCraftingAPIImpl getInstance() {
        if (instance == null) {
            instance = new ExecutableCraftingAPIImpl();
        }
        return instance;
    }
    
    // ==================== Recipe Retrieval ====================
    
    @Override
    @NotNull
    public Optional<IRecipe> getRecipe(@NotNull String id) {
        // An unknown id gives an empty Optional. A recipe that is found is wrapped according to
        // its concrete class.
        return RecipeManager.getInstance().getRecipe(id).map(this::wrapRecipe);
    }
    
    @Override
    @NotNull
    public Collection<IRecipe> getAllRecipes() {
        // Each call builds new wrapper objects and a new list. The wrappers forward their getters
        // to the recipes, so the values are read at call time.
        return RecipeManager.getInstance().getLoadedObjects().stream()
            .map(this::wrapRecipe)
            .collect(Collectors.toList());
    }
    
    @Override
    @NotNull
    public List<IRecipe> getRecipesByType(@NotNull RecipeType type) {
        return RecipeManager.getInstance().getRecipes(type).stream()
            .map(this::wrapRecipe)
            .collect(Collectors.toList());
    }
    
    @Override
    public boolean hasRecipe(@NotNull String id) {
        return RecipeManager.getInstance().isValidID(id);
    }
    
    // ==================== Crafting Recipes ====================
    
    @Override
    @NotNull
    public List<ICraftingRecipe> getCraftingRecipes() {
        return RecipeManager.getInstance().getCraftingRecipes().stream()
            .map(CraftingRecipeWrapper::new)
            .collect(Collectors.toList());
    }
    
    @Override
    @NotNull
    public Optional<ICraftingRecipe> getCraftingRecipe(@NotNull ItemStack[] grid) {
        // The array length decides the grid size. Four or fewer entries are matched as 2x2, and
        // anything longer, such as nine, is matched as 3x3. An empty array also counts as 2x2.
        boolean is2x2 = grid.length <= 4;
        RecipeCrafting recipe = RecipeManager.getInstance().getCraftingRecipe(grid, is2x2);
        // A null from the manager means no match and becomes an empty Optional.
        return Optional.ofNullable(recipe).map(CraftingRecipeWrapper::new);
    }
    
    @Override
    @NotNull
    public Optional<ICraftingRecipe> getCraftingRecipeByResult(@NotNull ItemStack result) {
        RecipeCrafting recipe = RecipeManager.getInstance().getCraftingRecipeWithResult(result);
        // Matches on the result item instead of the inputs, and wraps a non-null hit the same way
        // as the grid lookup does.
        return Optional.ofNullable(recipe).map(CraftingRecipeWrapper::new);
    }
    
    // ==================== Furnace Recipes ====================
    
    @Override
    @NotNull
    public List<IFurnaceRecipe> getFurnaceRecipes() {
        return RecipeManager.getInstance().getFurnaceRecipes().stream()
            .map(FurnaceRecipeWrapper::new)
            .collect(Collectors.toList());
    }
    
    @Override
    @NotNull
    public Optional<IFurnaceRecipe> getFurnaceRecipe(@NotNull ItemStack input) {
        RecipeFurnace recipe = RecipeManager.getInstance().getFurnaceRecipe(input);
        return Optional.ofNullable(recipe).map(FurnaceRecipeWrapper::new);
    }
    
    // ==================== Anvil Recipes ====================
    
    @Override
    @NotNull
    public List<IAnvilRecipe> getAnvilRecipes() {
        return RecipeManager.getInstance().getAnvilRecipes().stream()
            .map(AnvilRecipeWrapper::new)
            .collect(Collectors.toList());
    }
    
    @Override
    @NotNull
    public Optional<IAnvilRecipe> getAnvilRecipe(@NotNull ItemStack input1, @NotNull ItemStack input2) {
        RecipeAnvil recipe = RecipeManager.getInstance().getAnvilRecipe(input1, input2);
        // The inputs reach the manager in the order given, and a null result becomes an empty
        // Optional.
        return Optional.ofNullable(recipe).map(AnvilRecipeWrapper::new);
    }
    
    // ==================== Recipe Groups ====================
    
    @Override
    @NotNull
    public Optional<IRecipeGroup> getRecipeGroup(@NotNull String id) {
        // An unknown group id gives an empty Optional.
        return RecipeGroupManager.getInstance().getRecipeGroup(id).map(RecipeGroupWrapper::new);
    }
    
    @Override
    @NotNull
    public Collection<IRecipeGroup> getAllRecipeGroups() {
        return RecipeGroupManager.getInstance().getLoadedObjects().stream()
            .map(RecipeGroupWrapper::new)
            .collect(Collectors.toList());
    }
    
    @Override
    public boolean hasRecipeGroup(@NotNull String id) {
        return RecipeGroupManager.getInstance().isValidID(id);
    }
    
    @Override
    @NotNull
    public List<IRecipeGroup> getRecipeGroupsForRecipe(@NotNull String recipeId) {
        // Groups come from the manager's association lookup by recipe id, and each is wrapped in a
        // new RecipeGroupWrapper.
        return RecipeGroupManager.getInstance().getRecipeGroupsAssociatedToRecipe(recipeId).stream()
            .map(RecipeGroupWrapper::new)
            .collect(Collectors.toList());
    }
    
    // ==================== Conditions & Commands ====================
    
    @Override
    public boolean checkRecipeConditions(@NotNull String recipeId, @Nullable OfflinePlayer player, @Nullable Block block) {
        Optional<Recipe> recipe = RecipeManager.getInstance().getRecipe(recipeId);
        // An unknown recipe id counts as failing the conditions, so this returns false instead of
        // throwing.
        return recipe.map(r -> r.checkConditions(player, block)).orElse(false);
    }
    
    @Override
    public void runRecipeCommands(@NotNull String recipeId, @NotNull Player player) {
        // Does nothing when no recipe has this id.
        RecipeManager.getInstance().getRecipe(recipeId).ifPresent(recipe -> recipe.runCommands(player));
    }
    
    // ==================== Reload ====================
    
    @Override
    public void reload() {
        // Delegates to the plugin's own reload, passing true as its flag. Every method here looks
        // up the managers through getInstance on each call, so this class holds nothing that needs
        // refreshing.
        ExecutableCrafting.plugin.onReload(true);
    }
    
    // ==================== Helper Methods ====================
    
    /**
     * Wraps an internal recipe in the appropriate API wrapper.
     */
    private IRecipe wrapRecipe(Recipe recipe) {
        // Checks run from the three subtypes down to the base wrapper. A recipe that matches none
        // of them still gets a plain RecipeWrapper, so the result is never null for a non-null
        // recipe.
        if (recipe instanceof RecipeCrafting craftingRecipe) {
            return new CraftingRecipeWrapper(craftingRecipe);
        } else if (recipe instanceof RecipeFurnace furnaceRecipe) {
            return new FurnaceRecipeWrapper(furnaceRecipe);
        } else if (recipe instanceof RecipeAnvil anvilRecipe) {
            return new AnvilRecipeWrapper(anvilRecipe);
        }
        return new RecipeWrapper(recipe);
    }
}

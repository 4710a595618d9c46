package vayk.executablecrafting.api;

import com.ssomar.score.utils.emums.RecipeType;

import java.util.Collection;
import java.util.List;
import java.util.Optional;

import org.bukkit.OfflinePlayer;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import vayk.executablecrafting.ExecutableCrafting;

/**
 * Main API interface for ExecutableCrafting.
 * Provides access to recipe management and crafting functionality.
 */
public interface ExecutableCraftingAPI {

    // ==================== Static Access ====================

    /**
     * Get the ExecutableCrafting API instance.
     * 
     * @return the API instance
     * @throws IllegalStateException if the plugin is not loaded
     */
    @NotNull
    static ExecutableCraftingAPI get() {
        // Thrown before onEnable, after the plugin disables itself below 1.19, and after onDisable.
        if (ExecutableCrafting.plugin == null || !ExecutableCrafting.plugin.isEnabled()) {
            throw new IllegalStateException("ExecutableCrafting plugin is not enabled!");
        }
        // Never null: when nothing is registered, the provider falls back to the impl singleton.
        return ExecutableCraftingAPIProvider.getAPI();
    }

    // ==================== Recipe Management ====================

    /**
     * Get a recipe by its ID.
     * 
     * @param id the recipe ID
     * @return an Optional containing the recipe if found
     */
    @NotNull
    Optional<IRecipe> getRecipe(@NotNull String id);

    /**
     * Get all registered recipes.
     * 
     * @return collection of all recipes
     */
    @NotNull
    Collection<IRecipe> getAllRecipes();

    /**
     * Get all recipes of a specific type.
     * 
     * @param type the recipe type to filter by
     * @return list of recipes of the specified type
     */
    @NotNull
    List<IRecipe> getRecipesByType(@NotNull RecipeType type);

    /**
     * Check if a recipe exists.
     * 
     * @param id the recipe ID
     * @return true if the recipe exists
     */
    boolean hasRecipe(@NotNull String id);

    // ==================== Crafting Recipes ====================

    /**
     * Get all crafting recipes.
     * 
     * @return list of crafting recipes
     */
    @NotNull
    List<ICraftingRecipe> getCraftingRecipes();

    /**
     * Get a crafting recipe by input items.
     * 
     * @param inputItems the input grid items
     * @return an Optional containing the matching recipe
     */
    @NotNull
    Optional<ICraftingRecipe> getCraftingRecipe(@NotNull ItemStack[] inputItems);

    /**
     * Get a crafting recipe by result item.
     * 
     * @param result the result item
     * @return an Optional containing the recipe
     */
    @NotNull
    Optional<ICraftingRecipe> getCraftingRecipeByResult(@NotNull ItemStack result);

    // ==================== Furnace Recipes ====================

    /**
     * Get all furnace recipes.
     * 
     * @return list of furnace recipes
     */
    @NotNull
    List<IFurnaceRecipe> getFurnaceRecipes();

    /**
     * Get a furnace recipe by input item.
     * 
     * @param input the input item
     * @return an Optional containing the matching recipe
     */
    @NotNull
    Optional<IFurnaceRecipe> getFurnaceRecipe(@NotNull ItemStack input);

    // ==================== Anvil Recipes ====================

    /**
     * Get all anvil recipes.
     * 
     * @return list of anvil recipes
     */
    @NotNull
    List<IAnvilRecipe> getAnvilRecipes();

    /**
     * Get an anvil recipe by inputs.
     * 
     * @param input1 the first input item
     * @param input2 the second input item
     * @return an Optional containing the matching recipe
     */
    @NotNull
    Optional<IAnvilRecipe> getAnvilRecipe(@NotNull ItemStack input1, @NotNull ItemStack input2);

    // ==================== Recipe Groups ====================

    /**
     * Get a recipe group by its ID.
     * 
     * @param id the group ID
     * @return an Optional containing the group if found
     */
    @NotNull
    Optional<IRecipeGroup> getRecipeGroup(@NotNull String id);

    /**
     * Get all recipe groups.
     * 
     * @return collection of all recipe groups
     */
    @NotNull
    Collection<IRecipeGroup> getAllRecipeGroups();

    /**
     * Check if a recipe group exists.
     * 
     * @param id the group ID
     * @return true if the group exists
     */
    boolean hasRecipeGroup(@NotNull String id);

    /**
     * Get all recipe groups for a recipe.
     * 
     * @param recipeId the recipe ID
     * @return list of recipe groups containing this recipe
     */
    @NotNull
    List<IRecipeGroup> getRecipeGroupsForRecipe(@NotNull String recipeId);

    // ==================== Conditions ====================

    /**
     * Check if a player meets the conditions for a recipe.
     * 
     * @param recipeId the recipe ID
     * @param player   the player to check
     * @param block    optional block context for conditions
     * @return true if the player meets all conditions
     */
    boolean checkRecipeConditions(@NotNull String recipeId, @Nullable OfflinePlayer player, @Nullable Block block);

    // ==================== Commands ====================

    /**
     * Run recipe commands for a player.
     * 
     * @param recipeId the recipe ID
     * @param player   the player to run commands for
     */
    void runRecipeCommands(@NotNull String recipeId, @NotNull Player player);

    // ==================== Reload ====================

    /**
     * Reload all recipes.
     */
    void reload();
}

package vayk.executablecrafting.api;

import com.ssomar.score.utils.emums.RecipeType;

import java.util.List;

import org.bukkit.OfflinePlayer;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Base API interface for all recipe types.
 * Provides read-only access to recipe properties.
 */
public interface IRecipe {

    /**
     * Get the unique identifier of this recipe.
     * 
     * @return the recipe ID
     */
    @NotNull
    String getId();

    /**
     * Get the type of this recipe.
     * 
     * @return the recipe type
     */
    @NotNull
    RecipeType getType();

    /**
     * Get the result item of this recipe.
     * 
     * @return the result item
     */
    @NotNull
    ItemStack getResultItem();

    /**
     * Get all input item patterns for this recipe.
     * 
     * @return list of input items
     */
    @NotNull
    List<ItemStack> getInputItems();

    /**
     * Get the icon item for menu display.
     * 
     * @return the icon item
     */
    @NotNull
    ItemStack getIconItem();

    /**
     * Check if a player meets the conditions for this recipe.
     * 
     * @param player the player to check
     * @param block  the block context (optional)
     * @return true if all conditions are met
     */
    boolean checkConditions(@Nullable OfflinePlayer player, @Nullable Block block);

    /**
     * Run the custom commands for this recipe.
     * 
     * @param player the player who crafted
     */
    void runCommands(@NotNull Player player);

    /**
     * Verify if an item matches the given pattern.
     * 
     * @param item1 the first item to compare
     * @param item2 the second item to compare
     * @return true if the items match
     */
    boolean verifyItemSimilarity(@NotNull ItemStack item1, @NotNull ItemStack item2);

    /**
     * Get the file path this recipe was loaded from.
     * 
     * @return the file path
     */
    @NotNull
    String getPath();
}

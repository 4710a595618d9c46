package vayk.executablecrafting.api;

import java.util.List;

import org.bukkit.OfflinePlayer;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * API interface for a Recipe Group.
 * Provides read-only access to recipe group properties.
 */
public interface IRecipeGroup {

    /**
     * Get the unique identifier of this recipe group.
     * 
     * @return the group ID
     */
    @NotNull
    String getId();

    /**
     * Get the list of recipe ID patterns in this group.
     * 
     * @return list of recipe patterns
     */
    @NotNull
    List<String> getRecipePatterns();

    /**
     * Check if this group is associated with a specific recipe.
     * 
     * @param recipeId the recipe ID to check
     * @return true if this group contains the recipe
     */
    boolean isAssociatedWith(@NotNull String recipeId);

    /**
     * Check if a player meets the conditions for this recipe group.
     * 
     * @param player the player to check
     * @param block  the block context (optional)
     * @return true if all conditions are met
     */
    boolean checkConditions(@Nullable OfflinePlayer player, @Nullable Block block);

    /**
     * Run the custom commands for this recipe group.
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
     * Get the file path this recipe group was loaded from.
     * 
     * @return the file path
     */
    @NotNull
    String getPath();

    /**
     * Get the icon item for menu display.
     * 
     * @return the icon item
     */
    @NotNull
    ItemStack getIconItem();
}

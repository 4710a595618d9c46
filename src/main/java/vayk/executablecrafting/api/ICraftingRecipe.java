package vayk.executablecrafting.api;

import com.ssomar.score.utils.emums.ShapeType;

import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * API interface for a Crafting Table recipe.
 * Provides read-only access to crafting recipe properties.
 */
public interface ICraftingRecipe extends IRecipe {

    /**
     * Get the shape type of this crafting recipe.
     * 
     * @return the shape type
     */
    @NotNull
    ShapeType getShapeType();

    /**
     * Get the crafting grid pattern.
     * 
     * @return array of ItemStacks representing the crafting grid
     */
    @NotNull
    ItemStack[] getCraftingGrid();

    /**
     * Get the input item at a specific grid position.
     * 
     * @param slot the grid slot
     * @return the input item in that slot, or null if empty
     */
    @Nullable
    ItemStack getInput(int slot);

    /**
     * Validate that the given grid matches this recipe's pattern.
     * 
     * @param inputItems the input grid items to validate
     * @param is2x2      whether checking a 2x2 grid
     * @return the matching slot ID
     */
    int validateGrid(@NotNull ItemStack[] inputItems, boolean is2x2);

    /**
     * Get the result item for the given slot.
     * 
     * @param slot the slot
     * @return the result item
     */
    @NotNull
    ItemStack getResult(int slot);

    /**
     * Check if this recipe can be crafted in a 2x2 grid.
     * 
     * @return true if the recipe is 2x2 compatible
     */
    boolean fitsIn2x2Grid();
}

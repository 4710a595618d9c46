package vayk.executablecrafting.api;

import com.ssomar.score.utils.emums.AnvilMergeType;

import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * API interface for an Anvil recipe.
 * Provides read-only access to anvil recipe properties.
 */
public interface IAnvilRecipe extends IRecipe {

    /**
     * Get the first input item pattern.
     * 
     * @return the first input item, or null
     */
    @Nullable
    ItemStack getInput1();

    /**
     * Get the second input item pattern.
     * 
     * @return the second input item, or null
     */
    @Nullable
    ItemStack getInput2();

    /**
     * Get the merge type for this recipe.
     * 
     * @return the anvil merge type
     */
    @NotNull
    AnvilMergeType getMergeType();

    /**
     * Validate that the given inputs match this recipe's patterns.
     * 
     * @param input1    the first input item
     * @param input2    the second input item
     * @return the matching slot ID
     */
    int validateInputs(@NotNull ItemStack input1, @NotNull ItemStack input2);

    /**
     * Get the result item for the given slot.
     * 
     * @param slot the slot
     * @return the result item
     */
    @NotNull
    ItemStack getResult(int slot);
}

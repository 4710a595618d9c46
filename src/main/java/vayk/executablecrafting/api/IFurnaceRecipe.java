package vayk.executablecrafting.api;

import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;

/**
 * API interface for a Furnace recipe.
 * Provides read-only access to furnace recipe properties.
 */
public interface IFurnaceRecipe extends IRecipe {

    /**
     * Get the input item pattern.
     * 
     * @return the input item
     */
    @NotNull
    ItemStack getInput();

    /**
     * Get the experience gained from smelting.
     * 
     * @return the experience amount
     */
    double getExperience();

    /**
     * Get the smelting time.
     * 
     * @return the cooking time
     */
    int getCookingTime();

    /**
     * Check if the given item matches this recipe's input.
     * 
     * @param item the item to check
     * @return true if the item matches
     */
    boolean matchesInput(@NotNull ItemStack item);

    /**
     * Register this furnace recipe with the server.
     */
    void register();
}

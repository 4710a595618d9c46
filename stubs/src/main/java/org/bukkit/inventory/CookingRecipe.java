// Stand-in for the Bukkit API (org.bukkit.inventory): a recipe cooked in a furnace-like block.
package org.bukkit.inventory;

import org.bukkit.Keyed;
import org.bukkit.NamespacedKey;

public abstract class CookingRecipe<T extends CookingRecipe<T>> implements Recipe, Keyed {
    private final NamespacedKey key;
    private final ItemStack output;
    private final RecipeChoice ingredient;
    private final float experience;
    /**
     * All fields are final here, while Bukkit's setCookingTime, setExperience and setInputChoice
     * change a recipe after construction.
     */
    private final int cookingTime;

    protected CookingRecipe(NamespacedKey key, ItemStack result, RecipeChoice input, float experience, int cookingTime) {
        this.key = key;
        this.output = result.clone();
        this.ingredient = input;
        this.experience = experience;
        this.cookingTime = cookingTime;
    }

    @Override
    public NamespacedKey getKey() {
        return key;
    }

    @Override
    public ItemStack getResult() {
        return output.clone();
    }

    public RecipeChoice getInputChoice() {
        return ingredient;
    }

    public float getExperience() {
        return experience;
    }

    public int getCookingTime() {
        return cookingTime;
    }
}

/*
 * Holds the outcome of a craft-amount calculation: whether the recipe had usable inputs, how many
 * crafts fit, and how much of each inventory stack they would consume.
 */
package vayk.executablecrafting.customRecipes;

import java.util.Map;

import lombok.Getter;
import lombok.Setter;

import org.bukkit.inventory.ItemStack;

@Getter
@Setter
public class RecipeCraftResult {
    private boolean valid;
    private int amount;
    private Map<ItemStack, Integer> items;

    public RecipeCraftResult(boolean valid, int amount, Map<ItemStack, Integer> items) {
        this.valid = valid;
        this.amount = amount;
        this.items = items;
    }

    public RecipeCraftResult() {
        this.valid = false;
        this.items = null;
        this.amount = 0;
    }
}

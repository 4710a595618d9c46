// Stand-in for the Bukkit API (org.bukkit.inventory): which items a recipe ingredient accepts.
package org.bukkit.inventory;

import java.util.List;
import java.util.function.Predicate;

import org.bukkit.Material;

public interface RecipeChoice extends Predicate<ItemStack> {

    /** Accepts items of the given materials. */
    class MaterialChoice implements RecipeChoice {
        private final List<Material> choices;

        public MaterialChoice(Material... choices) {
            this.choices = List.of(choices);
        }

        @Override
        public boolean test(ItemStack item) {
            return item != null && choices.contains(item.getType());
        }
    }

    /** Accepts items similar to the given stack (type and meta). */
    class ExactChoice implements RecipeChoice {
        private final ItemStack choice;

        public ExactChoice(ItemStack stack) {
            this.choice = stack.clone();
        }

        @Override
        public boolean test(ItemStack item) {
            return choice.isSimilar(item);
        }
    }
}

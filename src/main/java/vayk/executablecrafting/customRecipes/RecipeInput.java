/*
 * Pairs one input item with its ItemCheckers settings; Lombok generates the all-arguments
 * constructor, getters and setters.
 */
package vayk.executablecrafting.customRecipes;

import com.ssomar.score.features.custom.itemcheckers.ItemCheckers;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;

import org.bukkit.inventory.ItemStack;

@AllArgsConstructor
@Getter
@Setter
public class RecipeInput {

    private ItemStack item;
    private ItemCheckers itemCheckers;

}

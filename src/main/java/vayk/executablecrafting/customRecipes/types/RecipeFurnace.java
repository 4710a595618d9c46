/*
 * Defines a furnace smelting recipe built from three features: the input item, the experience
 * reward and the cooking time, on top of the shared recipe features. `clone` and `reload` work as
 * a pair: the clone is created with this recipe as its parent, and reloading that clone writes its
 * features back into the parent. `registerRecipe` turns the current settings into a Bukkit
 * `FurnaceRecipe` and replaces any recipe under the same key. `verifyItemsSimilarity` is the
 * custom match test used by `isInputEqualsTo`. It requires every associated recipe group to accept
 * the item, then runs the item checkers with the material check forced on.
 */
package vayk.executablecrafting.customRecipes.types;

import com.ssomar.score.SCore;
import com.ssomar.score.features.FeatureInterface;
import com.ssomar.score.features.FeatureParentInterface;
import com.ssomar.score.features.FeatureSettingsSCore;
import com.ssomar.score.features.custom.itemcheckers.ItemCheckerEnum;
import com.ssomar.score.features.custom.itemcheckers.ItemCheckerType;
import com.ssomar.score.features.custom.itemcheckers.ItemCheckers;
import com.ssomar.score.features.types.BooleanFeature;
import com.ssomar.score.features.types.DoubleFeature;
import com.ssomar.score.features.types.IntegerFeature;
import com.ssomar.score.features.types.ItemStackFeature;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import lombok.Getter;
import lombok.Setter;

import org.bukkit.Bukkit;
import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;
import org.bukkit.inventory.FurnaceRecipe;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.RecipeChoice;

import vayk.executablecrafting.ExecutableCrafting;
import vayk.executablecrafting.customRecipes.Recipe;
import vayk.executablecrafting.customRecipes.RecipeInput;
import vayk.executablecrafting.customRecipes.RecipeManager;
import vayk.executablecrafting.recipeGroups.RecipeGroup;
import vayk.executablecrafting.recipeGroups.RecipeGroupManager;

@Getter
@Setter
public class RecipeFurnace extends Recipe {

    private ItemStackFeature input;
    private DoubleFeature experience;
    private IntegerFeature cookingTime;

    /**
     * Time in milliseconds of the last `registerRecipe` call that got past the throttle. It starts
     * at 0, so the first call always proceeds.
     */
    public long lastReload = 0;

    public RecipeFurnace(FeatureParentInterface parent, String id, String path) {
        super(parent, id, path);

    }

    public RecipeFurnace(String id, String path) {
        super(id, path);

    }

    @Override
    public RecipeFurnace clone(FeatureParentInterface parent) {
        // The clone gets this recipe as its parent, so `reload` on the clone can copy its edited
        // features back here.
        RecipeFurnace clone = new RecipeFurnace(this, this.getId(), this.getPath());
        clone.setType(this.getType().clone(clone));
        clone.setEnabled(this.getEnabled().clone(clone));
        clone.setResult(this.getResult().clone(clone));
        clone.setPlayerConditions(this.getPlayerConditions().clone(clone));
        clone.setBlockConditions(this.getBlockConditions().clone(clone));
        clone.setPlaceholderConditions(this.getPlaceholderConditions().clone(clone));
        clone.setCommands(this.getCommands().clone(clone));
        clone.setCheckers(this.getCheckers().clone(clone));
        clone.setInput(input.clone(clone));
        clone.setExperience(experience.clone(clone));
        clone.setCookingTime(cookingTime.clone(clone));
        return clone;
    }

    public boolean isInputEqualsTo(ItemStack item) {
        // With no input configured, nothing can match, and no comparison is attempted.
        if (!input.getValue().isPresent()) {
            return false;
        }
        return verifyItemsSimilarity(new RecipeInput(input.getValue().get(), null), item);
    }

    @Override
    public void reset() {
        super.reset();
        // Defaults are no input, 0.0 experience and a cooking time of 200. The input reuses the
        // `input1` setting key.
        this.input = new ItemStackFeature(this, Optional.empty(), FeatureSettingsSCore.input1);
        this.experience = new DoubleFeature(this, Optional.of(0.0), FeatureSettingsSCore.experience);
        this.cookingTime = new IntegerFeature(this, Optional.of(200), FeatureSettingsSCore.cookingTime);
    }

    @Override
    public List<FeatureInterface> getFeatures() {
        List<FeatureInterface> features = super.getFeatures();
        features.add(input);
        features.add(experience);
        features.add(cookingTime);
        return features;
    }

    @Override
    public Map<FeatureInterface, Integer> getFeaturesMappingEditor() {
        Map<FeatureInterface, Integer> features = super.getFeaturesMappingEditor();
        // These numbers are editor slot positions layered over the slots set by the superclass.
        features.put(experience, 18);
        features.put(cookingTime, 27);
        features.put(input, 30);
        return features;
    }

    @Override
    public void reload() {
        super.reload();
        // Only a parent that is a furnace recipe, such as the source of a clone, receives the
        // reloaded features. The manager is then told about that parent, not about this copy.
        if (this.getParent() instanceof RecipeFurnace) {
            RecipeFurnace recipe = (RecipeFurnace) this.getParent();
            recipe.setInput(input);
            recipe.setExperience(experience);
            recipe.setCookingTime(cookingTime);

            RecipeManager.getInstance().actionOnObjectWhenReloading(recipe);
        }
    }


    public void registerRecipe() {

        // Calls arriving within 1000 ms of the last accepted one are dropped. For example, with
        // lastReload at 5000, a call at 5800 returns here and a call at 6000 proceeds.
        if (System.currentTimeMillis() - lastReload < 1000) {
            return;
        }
        lastReload = System.currentTimeMillis();

        final NamespacedKey key = new NamespacedKey(ExecutableCrafting.plugin, this.getId());

        // A disabled recipe unregisters whatever is stored under its key and registers nothing.
        if (!this.isEnabled()) {
            if (Bukkit.getRecipe(key) != null) Bukkit.removeRecipe(key);
            return;
        }

        // A null or air input stops here without touching any recipe already registered under this
        // key.
        if (input.getItemsStack() == null || input.getItemsStack().getType().isAir()) return;

        FurnaceRecipe furnaceRecipe;

        // The exact-match checker registers the full input stack as an ExactChoice. Any other
        // checker type registers only the input's material, so any item of that material is
        // accepted by the server.
        if (getCheckers().getItemCheckerType().getValue().get() == ItemCheckerType.ITEM_MUST_BE_EXACTLY_THE_SAME) {
            RecipeChoice choice = new RecipeChoice.ExactChoice(input.getItemsStack());
            furnaceRecipe = new FurnaceRecipe(key, getResult().getItemsStack(), choice, getExperience().getValue().get().floatValue(), getCookingTime().getValue().get());
        } else {
            furnaceRecipe = new FurnaceRecipe(key, getResult().getItemsStack(), getInput().getItemsStack().getType(), getExperience().getValue().get().floatValue(), getCookingTime().getValue().get());
        }

        // The old recipe is removed first so the new definition takes its place under the same
        // key.
        if (Bukkit.getRecipe(key) != null) Bukkit.removeRecipe(key);

        // Adding the recipe and marking it discovered for every online player runs as a task
        // passed to the scheduler hook with a delay argument of 1.
        Runnable runnable = () -> {
            Bukkit.addRecipe(furnaceRecipe);
            for (Player player : Bukkit.getOnlinePlayers())
                player.discoverRecipe(key);
        };

        SCore.schedulerHook.runTask(runnable, 1);
    }

    @Override
    public boolean verifyItemsSimilarity(RecipeInput input, ItemStack item) {

        // We modify the behavior of the recipe to match the grouped features
        List<RecipeGroup> recipeGroups = RecipeGroupManager.getInstance().getRecipeGroupsAssociatedToRecipe(this.getId());
        // Every group linked to this recipe id must accept the item, and the first group that
        // rejects it ends the check with false.
        for (RecipeGroup recipeGroup : recipeGroups) {
            if (!recipeGroup.verifyItemsSimilarity(input.getItem(), item)) {
                return false;
            }
        }

        ItemCheckers checkers = this.getCheckers();
        // The shared checkers object is changed for the duration of this call so that the material
        // must always match. The finally block restores the original setting even if `isSimilar`
        // throws.
        BooleanFeature materialFeature = checkers.getCheckers().get(ItemCheckerEnum.MATERIAL);
        boolean originalValue = materialFeature.getValue();
        materialFeature.setValue(true);
        boolean isSimilar;
        try {
            isSimilar = checkers.isSimilar(input.getItem(), item);
        } finally {
            materialFeature.setValue(originalValue);
        }
        return isSimilar;
    }


    @Override
    public List<RecipeInput> getInputs() {
        ArrayList<RecipeInput> inputs = new ArrayList<>();
        inputs.add(new RecipeInput(input.getItemsStack(), null));
        return inputs;
    }

}

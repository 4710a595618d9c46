/*
 * Holds the loaded recipes and answers lookups by id, type, input items, crafting grid, result
 * item or namespaced key. When a recipe is loaded or reloaded, a furnace recipe registers its
 * recipe and a crafting recipe registers its display recipe; other types have no registration step
 * here. The type-specific getters keep only enabled recipes, while the id, id-list, type and
 * getAllRecipes lookups cover every loaded recipe. Each lookup is a linear scan returning the
 * first match in load order, so when two recipes accept the same input the one loaded earlier
 * wins.
 */
package vayk.executablecrafting.customRecipes;

import com.ssomar.score.api.executablecrafting.config.ExecutableCraftingManagerInterface;
import com.ssomar.score.sobject.SObjectWithFileManager;
import com.ssomar.score.utils.emums.RecipeType;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import lombok.Getter;
import lombok.Setter;

import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;

import vayk.executablecrafting.ExecutableCrafting;
import vayk.executablecrafting.customRecipes.types.RecipeAnvil;
import vayk.executablecrafting.customRecipes.types.RecipeCrafting;
import vayk.executablecrafting.customRecipes.types.RecipeFurnace;

@Getter
@Setter
public class RecipeManager extends SObjectWithFileManager<Recipe> implements ExecutableCraftingManagerInterface {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile RecipeManager instance;
    private boolean loaded = false;

    public RecipeManager() {
        super(ExecutableCrafting.plugin, "Recipes");
    }

    @Override
    public void actionOnObjectWhenLoading(Recipe object) {
        // Furnace is tested before crafting; anvil recipes get no registration when loaded.
        if(object instanceof RecipeFurnace) ((RecipeFurnace) object).registerRecipe();
        else if (object instanceof RecipeCrafting) ((RecipeCrafting) object).registerDisplayRecipe();
    }

    @Override
    public void actionOnObjectWhenReloading(Recipe object) {
        if(object instanceof RecipeFurnace) ((RecipeFurnace) object).registerRecipe();
        else if (object instanceof RecipeCrafting) ((RecipeCrafting) object).registerDisplayRecipe();
    }

    @Override
    public Optional<Recipe> methodObjectLoading(String id) {
        // Loading a single id goes back through the loader with the flag set to false.
        return RecipeLoader.getInstance().getObjectById(id, false);
    }

    public static RecipeManager getInstance() {
        // The local copy means the fast path reads the volatile field only once.
        RecipeManager result = instance;
        if(result == null) {
            synchronized (RecipeManager.class) {
                // Re-read under the lock because another thread may have created the instance
                // between the first check and the lock.
                result = instance;
                if(result == null) {
                    instance = result = new RecipeManager();
                }
            }
        }

        return result;
    }

    public List<Recipe> getAllRecipes() {
        // A copy, so a caller changing the list leaves the manager's own list unchanged.
        return new ArrayList<>(this.getLoadedObjects());
    }

    public List<String> getRecipeIdsList() {
        List<String> list = new ArrayList<>();
        for(Recipe recipe : this.getLoadedObjects()) {
            list.add(recipe.getId());
        }
        return list;
    }

    public boolean isValidID(String id) {
        for(Recipe recipe : this.getLoadedObjects()) {
            // Case-sensitive match, and disabled recipes count as valid ids too.
            if(recipe.getId().equals(id)) return true;
        }
        return false;
    }

    public Optional<Recipe> getRecipe(final String id) {
        for (final Recipe recipe : this.getLoadedObjects()) {
            if (recipe.getId().equals(id)) return Optional.of(recipe);
        }

        return Optional.empty();
    }

    public List<Recipe> getRecipes(final RecipeType type) {
        final List<Recipe> recipes = new ArrayList<>();
        for (final Recipe recipe : this.getLoadedObjects()) {
            // Assumes every loaded recipe has a type value; an empty one makes Optional.get throw.
            if (recipe.getType().getValue().get().equals(type)) recipes.add(recipe);
        }

        return recipes;
    }

    public List<RecipeFurnace> getFurnaceRecipes() {
        final List<RecipeFurnace> recipes = new ArrayList<>();
        for (final Recipe recipe : this.getLoadedObjects()) {
            if (recipe instanceof RecipeFurnace && recipe.isEnabled()) {
                recipes.add((RecipeFurnace) recipe);
            }
        }

        return recipes;
    }

    public RecipeFurnace getFurnaceRecipe(final ItemStack input) {
        for (final RecipeFurnace recipe : this.getFurnaceRecipes()) {
            if (recipe.isInputEqualsTo(input)) return recipe;
        }

        return null;
    }

    public RecipeFurnace getFurnaceRecipeWithKey(final NamespacedKey key) {
        for (final RecipeFurnace recipe : this.getFurnaceRecipes()) {
            // The key is rebuilt from the plugin namespace and the recipe id on every pass, so a
            // key with another namespace or id matches nothing and null is returned.
            final NamespacedKey recipeKey = new NamespacedKey(ExecutableCrafting.plugin, recipe.getId());
            if (recipeKey.equals(key)) return recipe;
        }

        return null;
    }

    public List<RecipeCrafting> getCraftingRecipes() {
        final List<RecipeCrafting> recipes = new ArrayList<>();
        for (final Recipe recipe : this.getLoadedObjects()) {
            if (recipe instanceof RecipeCrafting && recipe.isEnabled()) {
                recipes.add((RecipeCrafting) recipe);
            }
        }

        return recipes;
    }

    public RecipeCrafting getCraftingRecipe(final ItemStack[] grid, final boolean is2x2Grid) {
        for (final RecipeCrafting recipe : this.getCraftingRecipes()) {
            // Same scan as hasCraftingRecipeIgnoringAmounts but with the third flag set to true;
            // any nonzero result counts as a match.
            if (recipe.isValidGrid(grid, is2x2Grid, true) != 0) return recipe;
        }

        return null;
    }

    public boolean hasCraftingRecipeIgnoringAmounts(final ItemStack[] grid, final boolean is2x2Grid) {
        for (final RecipeCrafting recipe : this.getCraftingRecipes()) {
            if (recipe.isValidGrid(grid, is2x2Grid, false) != 0) return true;
        }

        return false;
    }

    public RecipeCrafting getCraftingRecipeWithResult(final ItemStack result) {
        for (final RecipeCrafting recipe : this.getCraftingRecipes()) {
            // isSimilar ignores stack size, so a result of 1 sword matches a recipe whose result
            // is 3 swords.
            final ItemStack recipeResult = recipe.getResult().getItemsStack();
            if (recipeResult.isSimilar(result)) return recipe;
        }

        return null;
    }

    public List<RecipeAnvil> getAnvilRecipes() {
        final List<RecipeAnvil> recipes = new ArrayList<>();
        for (final Recipe recipe : this.getLoadedObjects()) {
            if (recipe instanceof RecipeAnvil && recipe.isEnabled()) {
                recipes.add((RecipeAnvil) recipe);
            }
        }

        return recipes;
    }

    public RecipeAnvil getAnvilRecipe(final ItemStack input1, final ItemStack input2) {
        for (final RecipeAnvil recipe : this.getAnvilRecipes()) {
            // Any nonzero value from isValidGrid counts as a match for the two anvil inputs.
            if (recipe.isValidGrid(input1, input2) != 0) return recipe;
        }

        return null;
    }

    public void registerRecipes() {
        // Only enabled recipes are registered, since both getters drop disabled ones.
        for (final RecipeFurnace recipeFurnace : this.getFurnaceRecipes()) {
            recipeFurnace.registerRecipe();
        }
        for (final RecipeCrafting recipeCrafting : this.getCraftingRecipes()) {
            recipeCrafting.registerDisplayRecipe();
        }
    }

    /**
     * Furnace keys come first, then crafting keys; anvil recipes get no key here.
     */
    public List<NamespacedKey> getRecipesKey() {
        final List<NamespacedKey> keys = new ArrayList<>();
        for (final RecipeFurnace recipeFurnace : this.getFurnaceRecipes()) {
            final NamespacedKey key = new NamespacedKey(ExecutableCrafting.plugin, recipeFurnace.getId());
            keys.add(key);
        }
        for (final RecipeCrafting recipeCrafting : this.getCraftingRecipes()) {
            final NamespacedKey key = new NamespacedKey(ExecutableCrafting.plugin, recipeCrafting.getId());
            keys.add(key);
        }

        return keys;
    }

}

/*
 * Keeps the loaded recipe groups and answers lookups over them. Each query is a linear scan of
 * getLoadedObjects() in list order. getRecipeGroupsAssociatedToRecipe() is what
 * RecipeGroup.checkConditions() uses to find the groups above a given ID, and loading of a single
 * ID is passed to RecipeGroupLoader.
 */
package vayk.executablecrafting.recipeGroups;

import com.ssomar.score.sobject.SObjectWithFileManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import vayk.executablecrafting.ExecutableCrafting;

public class RecipeGroupManager extends SObjectWithFileManager<RecipeGroup> {

    private static RecipeGroupManager instance;

    public RecipeGroupManager() {
        super(ExecutableCrafting.plugin, "Groups");
    }

    @Override
    public void actionOnObjectWhenLoading(RecipeGroup recipeGroup) {
    }

    @Override
    public void actionOnObjectWhenReloading(RecipeGroup recipeGroup) {
    }

    @Override
    public Optional<RecipeGroup> methodObjectLoading(String id) {
        // Loads by ID through the loader with its second argument set to false.
        return RecipeGroupLoader.getInstance().getObjectById(id, false);
    }

    public static RecipeGroupManager getInstance() {
        if (instance == null) {
            instance = new RecipeGroupManager();
        }
        return instance;
    }

    /**
     * Matching is exact and case-sensitive on the group ID. Only groups already in the loaded list
     * count.
     */
    public boolean isValidID(String id){
        for (RecipeGroup group : getLoadedObjects()) {
            if (group.getId().equals(id)) 
                return true;
        }
        return false;
    }

    public Optional<RecipeGroup> getRecipeGroup(String id) {
        // Returns the first group with this ID, so if two groups share an ID the one loaded
        // earlier wins.
        for (RecipeGroup group : getLoadedObjects()) {
            if (group.getId().equals(id))
                return Optional.of(group);
        }
        return Optional.empty();
    }

    public List<RecipeGroup> getRecipeGroupsAssociatedToRecipe(String recipeId) {
        // Returns a new list each call, in load order. It is empty when no group's pattern list
        // matches the ID.
        List<RecipeGroup> recipeGroups = new ArrayList<>();

        for (RecipeGroup recipeGroup : getLoadedObjects()) {
            if (recipeGroup.isAssociatedWithRecipe(recipeId)) {
                recipeGroups.add(recipeGroup);
            }
        }

        return recipeGroups;
    }

}

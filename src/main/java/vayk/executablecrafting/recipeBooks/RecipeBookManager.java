/*
 * Lazily created singleton manager for recipe books, registered under the object name
 * "recipeBooks". Books are never loaded from files: methodObjectLoading returns empty and the load
 * and reload hooks do nothing. Lookups read the static map RecipeBookManagement.recipeBooks
 * directly, so that map is what the manager reports.
 */
package vayk.executablecrafting.recipeBooks;

import com.ssomar.score.sobject.SObjectManager;
import com.ssomar.score.splugin.SPlugin;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import vayk.executablecrafting.ExecutableCrafting;
import vayk.executablecrafting.recipeBooks.needtorework.RecipeBook;
import vayk.executablecrafting.recipeBooks.needtorework.RecipeBookManagement;

public class RecipeBookManager extends SObjectManager<RecipeBook> {

    private static RecipeBookManager instance;
    public RecipeBookManager(SPlugin plugin) {
        super(plugin);
    }

    public RecipeBookManager(SPlugin plugin, String objectName) {
        super(plugin, objectName);
    }

    /**
     * Created on the first call, using ExecutableCrafting.plugin, which has to be set by then.
     */
    public static RecipeBookManager getInstance() {
        if(instance == null) {
            instance = new RecipeBookManager(ExecutableCrafting.plugin, "recipeBooks");
        }

        return instance;
    }

    public Optional<RecipeBook> methodObjectLoading(String id) {
        return Optional.empty();
    }

    @Override
    public void actionOnObjectWhenReloading(RecipeBook object) {

    }

    @Override
    public void actionOnObjectWhenLoading(RecipeBook object) {

    }



    /**
     * Returns a new list, so adding to or removing from it leaves the map unchanged.
     */
    public List<RecipeBook> getObjects() {
        List<RecipeBook> books = new ArrayList<>();
        books.addAll(RecipeBookManagement.recipeBooks.values());
        return books;
    }

    public Optional<RecipeBook> getObject(String id) {
        // An unknown id yields an empty Optional rather than null.
        return Optional.ofNullable(RecipeBookManagement.recipeBooks.get(id));
    }

}

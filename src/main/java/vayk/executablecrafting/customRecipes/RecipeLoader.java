/*
 * Reads recipe configurations from the plugin's recipes folder into RecipeManager. load empties
 * the manager's default and loaded lists and resets the counter, then loads every file in the
 * folder and logs how many were read. When the folder is missing it writes the default files first
 * and calls itself again. getObject turns one configuration into a Recipe through RecipeBuilder,
 * then lets the recipe read its own fields and prints the collected errors only when showError is
 * set.
 */
package vayk.executablecrafting.customRecipes;

import com.ssomar.score.sobject.SObjectWithFileLoader;
import com.ssomar.score.utils.logging.Utils;
import com.ssomar.score.utils.strings.StringConverter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.bukkit.configuration.file.FileConfiguration;

import vayk.executablecrafting.ExecutableCrafting;

public class RecipeLoader extends SObjectWithFileLoader<Recipe>{

    private static RecipeLoader instance;

    public RecipeLoader() {
        super(ExecutableCrafting.plugin, "/path/to/default/if/you/want", RecipeManager.getInstance(), 300);
    }

    @Override
    public void load() {
        // New lists mean a reload keeps no recipes from an earlier load.
        RecipeManager.getInstance().setDefaultObjects(new ArrayList<>());
        RecipeManager.getInstance().setLoadedObjects(new ArrayList<>());
        this.resetCpt();

        File recipesDirectory;
        if((recipesDirectory = new File(ExecutableCrafting.plugin.getDataFolder()+"/recipes")).exists()) {
            loadObjectsInFolder(recipesDirectory, !ExecutableCrafting.plugin.isLotOfWork());

            Utils.sendConsoleMsg(ExecutableCrafting.plugin.getNameDesign()+" &7Amount of Recipes configurations loaded: &e"+this.getCpt());
        } else {
            // The second call reads the folder this step writes; it reaches the first branch only
            // once the recipes folder exists.
            this.createDefaultObjectsFile(!ExecutableCrafting.plugin.isLotOfWork());
            this.load();
        }
    }

    @Override
    public void configVersionsConverter(File file) {

    }

    @Override
    public Optional<Recipe> getObject(FileConfiguration itemConfig, String id, boolean showError, boolean isPremiumLoading, String path) {
        List<String> errors = new ArrayList<>();

        Recipe recipe = RecipeBuilder.build(itemConfig, id, path);
        // Empty when the builder returned null, e.g. for an unknown type; the file is skipped.
        if (recipe == null) return Optional.empty();
        // Errors from the recipe's own loading are only collected, so the recipe is still returned
        // even when some exist.
        errors.addAll(recipe.load(ExecutableCrafting.plugin, itemConfig, isPremiumLoading));

        if (showError) {
            for (String s : errors) {
                Utils.sendConsoleMsg(ExecutableCrafting.plugin.getNameDesign() + " " + StringConverter.coloredString(s));
            }
        }

        // The recipe is known to be non-null here, so the result is always present.
        return Optional.ofNullable(recipe);
    }

    public static RecipeLoader getInstance() {
        if(instance == null) instance = new RecipeLoader();
        return instance;
    }

}

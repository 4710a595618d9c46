/*
 * Shows the recipe files from the plugin's /recipes folder in an editor menu, backed by the
 * manager and loader singletons; initSettings shows directories and hides the default-objects and
 * give buttons.
 */
package vayk.executablecrafting.customRecipes;

import com.ssomar.score.features.FeatureSettingsSCore;
import com.ssomar.score.sobject.menu.SObjectsWithFileEditor;

import vayk.executablecrafting.ExecutableCrafting;

public class RecipesEditor extends SObjectsWithFileEditor<Recipe> {

    public RecipesEditor() {
        super(ExecutableCrafting.plugin, FeatureSettingsSCore.RECIPE, "/recipes", RecipeManager.getInstance(), RecipeLoader.getInstance());
    }

    @Override
    public void initSettings() {
        this.setDontShowDirectory(false);
        this.setDefaultObjectsButton(false);
        this.setGiveButton(false);
    }

}

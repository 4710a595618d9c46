/*
 * Browsing menu for recipe-group files under "/groups", wired to the group manager and loader.
 * initSettings() sets the command arguments used for create and delete, keeps folders visible, and
 * turns off the default-objects and give buttons.
 */
package vayk.executablecrafting.recipeGroups;

import com.ssomar.score.features.FeatureSettingsSCore;
import com.ssomar.score.sobject.menu.SObjectsWithFileEditor;

import vayk.executablecrafting.ExecutableCrafting;

public class RecipeGroupsEditor extends SObjectsWithFileEditor<RecipeGroup> {

    public RecipeGroupsEditor() {
        super(ExecutableCrafting.plugin, FeatureSettingsSCore.RECIPEGROUP, "/groups", RecipeGroupManager.getInstance(), RecipeGroupLoader.getInstance());
    }

    @Override
    public void initSettings() {
        setDeleteArg("groups-delete");
        setCreateArg("groups-create");
        setDontShowDirectory(false);
        setDefaultObjectsButton(false);
        setGiveButton(false);
    }
}

/*
 * Reads recipe-group configuration files from the plugin's "groups" data folder and turns each
 * configured ID into a RecipeGroup. load() clears the manager's default and loaded lists and the
 * load counter before reading, so a reload replaces rather than adds to the earlier set.
 * getObject() builds a group, lets its features parse the section, and reports errors to the
 * console only when asked.
 */
package vayk.executablecrafting.recipeGroups;

import com.ssomar.score.events.loop.LoopManager;
import com.ssomar.score.sobject.SObjectWithFileLoader;
import com.ssomar.score.utils.logging.Utils;
import com.ssomar.score.utils.strings.StringConverter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.bukkit.configuration.file.FileConfiguration;

import vayk.executablecrafting.ExecutableCrafting;

public class RecipeGroupLoader extends SObjectWithFileLoader<RecipeGroup> {

    private static RecipeGroupLoader instance;
    private static final String EXAMPLE = "Example";

    public RecipeGroupLoader() {
        super(ExecutableCrafting.plugin, "/path/to/default/if/you/want", RecipeGroupManager.getInstance(), 300);
    }

    @Override
    public void load() {
        // Loop activators are reset and both manager lists emptied before reading, so groups that
        // were removed from disk do not survive a reload.
        LoopManager.getInstance().resetLoopActivators(ExecutableCrafting.plugin);
        RecipeGroupManager.getInstance().setDefaultObjects(new ArrayList<>());
        RecipeGroupManager.getInstance().setLoadedObjects(new ArrayList<>());

        resetCpt();

        File groupsDirectory;
        if ((groupsDirectory = new File(ExecutableCrafting.plugin.getDataFolder() + "/groups")).exists()) {
            loadObjectsInFolder(groupsDirectory, !ExecutableCrafting.plugin.isLotOfWork());
            Utils.sendConsoleMsg(ExecutableCrafting.plugin.getNameDesign() + " &7Amount of Recipes Groups configurations loaded: &e" + getCpt());
        } else {
            // When the folder is absent, default files are written and load() runs again so they
            // are read through the first branch.
            createDefaultObjectsFile(!ExecutableCrafting.plugin.isLotOfWork());
            load();
        }
    }

    @Override
    public Map<String, List<String>> getPremiumPackObjectsName() {
        return new HashMap<>();
    }

    @Override
    public void configVersionsConverter(File itemFile) {}

    @Override
    public Optional<RecipeGroup> getObject(FileConfiguration itemConfig, String ID, boolean showError, boolean isPresetLoading, String path) {

        List<String> errors = new ArrayList<>();

        RecipeGroup group = new RecipeGroup(ID, path);
        // isPresetLoading is passed in the isPremium position of RecipeGroup.load.
        errors.addAll(group.load(ExecutableCrafting.plugin, itemConfig, isPresetLoading));

        if (showError) {
            for (String s : errors) {
                Utils.sendConsoleMsg(ExecutableCrafting.plugin.getNameDesign() + " " + StringConverter.coloredString(s));
            }
        }

        // The group is never null here, so the result is always present, even when loading
        // reported errors.
        return Optional.ofNullable(group);
    }


    public static RecipeGroupLoader getInstance() {
        if (instance == null) {
            instance = new RecipeGroupLoader();
        }
        return instance;
    }
}

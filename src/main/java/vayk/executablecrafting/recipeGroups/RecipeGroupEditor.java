/*
 * Builds the 54-slot edit menu for one recipe group. load() clears the inventory, places each
 * feature's item at the slot given by getFeaturesMappingEditor(), then adds fixed back, reset,
 * language and save buttons in the bottom row. load() runs once in the constructor and again
 * whenever RecipeGroupEditorManager redraws after a click or chat message.
 */
package vayk.executablecrafting.recipeGroups;

import com.ssomar.score.config.GeneralConfig;
import com.ssomar.score.features.FeatureInterface;
import com.ssomar.score.features.FeatureSettingsSCore;
import com.ssomar.score.features.editor.FeatureEditorInterface;
import com.ssomar.score.languages.messages.TM;
import com.ssomar.score.languages.messages.Text;
import com.ssomar.score.menu.GUI;

import java.util.Map;

public class RecipeGroupEditor extends FeatureEditorInterface<RecipeGroup> {

    private RecipeGroup recipeGroup;

    public RecipeGroupEditor(RecipeGroup r) {
        super(FeatureSettingsSCore.RECIPEGROUP, 54);
        recipeGroup = r;
        load();
    }

    @Override
    public void load() {
        // Clearing first stops stale feature items from an earlier draw staying behind when load()
        // is called again.
        clearAndSetBackground();

        Map<FeatureInterface, Integer> features = recipeGroup.getFeaturesMappingEditor();
        for (FeatureInterface feature : features.keySet()) {
            feature.initAndUpdateItemParentEditor(this, features.get(feature));
        }

        createItem(ORANGE, 1, 46, GUI.RESET, false, false, TM.gA(Text.EDITOR_RESET_DESCRIPTION));
        createItem(RED, 1, 45, GUI.BACK, false, false);
        createItem(YELLOW, 1, 47, GUI.CHANGE_LANGUAGE, false, false,
                GeneralConfig.getInstance().getAvailableLocales("", "&e&oClick here to change the language"));
        createItem(GREEN, 1, 53, GUI.SAVE, false, false, TM.gA(Text.EDITOR_SAVE_DESCRIPTION));

    }

    @Override
    public RecipeGroup getParent() {
        return recipeGroup;
    }

}

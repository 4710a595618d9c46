/*
 * Builds the 54-slot editor inventory for a single recipe. load clears the grid and lets each
 * feature of the recipe draw its own item at the slot the recipe maps it to, then adds the reset,
 * back, language and save buttons. If the recipe's selected type yields a different object from
 * convertTo, load swaps that converted recipe in, reloads it in RecipeManager and opens its own
 * editor for the player instead of drawing this one.
 */
package vayk.executablecrafting.customRecipes;

import com.ssomar.score.config.GeneralConfig;
import com.ssomar.score.editor.SaveSessionPathManager;
import com.ssomar.score.features.FeatureInterface;
import com.ssomar.score.features.FeatureSettingsSCore;
import com.ssomar.score.features.editor.FeatureEditorInterface;
import com.ssomar.score.languages.messages.TM;
import com.ssomar.score.languages.messages.Text;
import com.ssomar.score.menu.GUI;
import com.ssomar.score.utils.emums.RecipeType;

import java.util.Map;

import org.bukkit.entity.Player;

public class RecipeEditor extends FeatureEditorInterface<Recipe> {

    private Recipe recipe;

    public RecipeEditor(Recipe r) {
        super(FeatureSettingsSCore.RECIPE, 54);
        this.recipe = r;
        this.load();
    }

    @Override
    public void load() {
        this.clearAndSetBackground();

        RecipeType type = this.recipe.getType().getValue().get();
        // The comparison is by reference, so only a new object returned by convertTo triggers the
        // swap below.
        Recipe convertedRecipe = this.recipe.convertTo(type);
        if(convertedRecipe != recipe) {
            // The first viewer is taken as the editing player, so this branch needs the inventory
            // to be open to at least one player.
            Player player = (Player) getInventory().getViewers().get(0);
            SaveSessionPathManager.getInstance().removeLastPlayerSessionPath(player);
            recipe = convertedRecipe;
            RecipeManager.getInstance().reloadObject(convertedRecipe);
            convertedRecipe.openEditor(player);
            // Returning here leaves this replaced editor undrawn; the converted recipe's editor is
            // the one the player now sees.
            return;
        }

        Map<FeatureInterface, Integer> features = this.recipe.getFeaturesMappingEditor();
        for(FeatureInterface feature : features.keySet()) {
            feature.initAndUpdateItemParentEditor(this, features.get(feature));
        }

        // Slots 45, 46, 47 and 53 all fall in the bottom row of the 54-slot grid, which with rows
        // of 9 spans slots 45 to 53.
        createItem(ORANGE, 1, 46, GUI.RESET, false, false, TM.gA(Text.EDITOR_RESET_DESCRIPTION));

        createItem(RED, 1, 45,  GUI.BACK, false, false);
        createItem(YELLOW, 1, 47, GUI.CHANGE_LANGUAGE, false, false, GeneralConfig.getInstance().getAvailableLocales("", "&e&oClick here to change the language") );
        createItem(GREEN, 1, 53,  GUI.SAVE, false, false, TM.gA(Text.EDITOR_SAVE_DESCRIPTION));
    }

    @Override
    public Recipe getParent() {
        return recipe;
    }

}

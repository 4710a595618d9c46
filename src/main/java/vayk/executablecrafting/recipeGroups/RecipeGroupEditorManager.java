/*
 * Single shared editor manager for recipe groups. It builds each editor on a clone of the group
 * and redraws the menu after every click or typed message so that the GUI shows the latest feature
 * values.
 */
package vayk.executablecrafting.recipeGroups;

import com.ssomar.score.editor.NewInteractionClickedGUIManager;
import com.ssomar.score.features.editor.FeatureEditorManagerAbstract;

import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.ItemStack;

public class RecipeGroupEditorManager extends FeatureEditorManagerAbstract<RecipeGroupEditor, RecipeGroup> {

    private static RecipeGroupEditorManager instance;

    public static RecipeGroupEditorManager getInstance() {
        if (instance == null) {
            instance = new RecipeGroupEditorManager();
        }
        return instance;
    }

    @Override
    public RecipeGroupEditor buildEditor(RecipeGroup recipeGroup) {
        // The editor works on a clone given the original's parent. Changes in the menu therefore
        // land on the copy, not on the group the manager has loaded.
        return new RecipeGroupEditor((RecipeGroup) recipeGroup.clone(recipeGroup.getParent()));
    }

    public void reloadEditor(NewInteractionClickedGUIManager<RecipeGroupEditor> interaction) {
        // Rebuilds every slot from the current feature values, then pushes the inventory to the
        // client so the player sees the change at once.
        interaction.gui.load();
        interaction.player.updateInventory();
    }

    @Override
    public void receiveMessage(NewInteractionClickedGUIManager<RecipeGroupEditor> interaction) {
        // The base handling runs first so that the redraw shows the value the player has just
        // entered or clicked.
        super.receiveMessage(interaction);
        reloadEditor(interaction);
    }

    @Override
    public void clicked(ItemStack item, NewInteractionClickedGUIManager<RecipeGroupEditor> interact, ClickType click) {
        super.clicked(item, interact, click);
        reloadEditor(interact);
    }
}

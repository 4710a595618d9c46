/*
 * Singleton that creates RecipeEditor instances and refreshes them after every interaction. Each
 * editor is built on a clone of the recipe, so edits touch the clone rather than the loaded
 * instance. receiveMessage and clicked first let the base class handle the input, then redraw the
 * GUI and resend the player's inventory so the change shows at once.
 */
package vayk.executablecrafting.customRecipes;

import com.ssomar.score.editor.NewInteractionClickedGUIManager;
import com.ssomar.score.features.editor.FeatureEditorManagerAbstract;

import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.ItemStack;

public class RecipeEditorManager extends FeatureEditorManagerAbstract<RecipeEditor, Recipe> {

    private static RecipeEditorManager instance;

    /**
     * Lazy creation with no locking, unlike RecipeManager.getInstance.
     */
    public static RecipeEditorManager getInstance() {
        if (instance == null)
            instance = new RecipeEditorManager();
        return instance;
    }

    @Override
    public RecipeEditor buildEditor(Recipe featureParentInterface) {
        // The clone keeps the original recipe's parent.
        return new RecipeEditor((Recipe) featureParentInterface.clone(featureParentInterface.getParent()));
    }

    public void reloadEditor(NewInteractionClickedGUIManager<RecipeEditor> interact) {
        interact.gui.load();
        // Resending the inventory makes the client show the items that load just redrew.
        interact.player.updateInventory();
    }

    @Override
    public void receiveMessage(NewInteractionClickedGUIManager<RecipeEditor> interact) {
        super.receiveMessage(interact);
        reloadEditor(interact);
    }

    @Override
    public void clicked(ItemStack item, NewInteractionClickedGUIManager<RecipeEditor> interact, ClickType click) {
        super.clicked(item, interact, click);
        reloadEditor(interact);
    }
}

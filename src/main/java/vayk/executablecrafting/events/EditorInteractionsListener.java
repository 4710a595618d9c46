package vayk.executablecrafting.events;

import com.ssomar.score.SCore;
import com.ssomar.score.sobject.menu.NewSObjectsManagerEditor;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.inventory.Inventory;

import vayk.executablecrafting.customRecipes.RecipeEditorManager;
import vayk.executablecrafting.recipeGroups.RecipeGroupEditorManager;

/**
 * Hands the clicks made in the plugin's editors and list menus, and the chat lines they asked
 * for, to the manager that opened them.
 */
public class EditorInteractionsListener implements Listener {

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        if (!(event.getWhoClicked() instanceof Player)) return;
        Player player = (Player) event.getWhoClicked();
        Inventory top = event.getInventory();

        boolean recipeEditor = RecipeEditorManager.getInstance().isEditing(player, top);
        boolean groupEditor = RecipeGroupEditorManager.getInstance().isEditing(player, top);
        boolean listMenu = NewSObjectsManagerEditor.getInstance().isEditing(player, top);
        if (!recipeEditor && !groupEditor && !listMenu) return;

        // Clicks in the player's own inventory stay free, so an item can be taken onto the cursor,
        // except shift and double clicks, which would move items into or out of the menu.
        boolean inMenu = event.getRawSlot() >= 0 && event.getRawSlot() < top.getSize();
        if (!inMenu) {
            if (event.isShiftClick() || event.getClick() == ClickType.DOUBLE_CLICK) event.setCancelled(true);
            return;
        }
        // Nothing is ever taken out of a menu.
        event.setCancelled(true);

        if (recipeEditor) {
            RecipeEditorManager.getInstance().clicked(player, event.getCurrentItem(), event.getClick());
        } else if (groupEditor) {
            RecipeGroupEditorManager.getInstance().clicked(player, event.getCurrentItem(), event.getClick());
        } else {
            NewSObjectsManagerEditor.getInstance().clicked(player, event.getRawSlot(), event.getClick());
        }
    }

    @EventHandler
    public void onChat(AsyncPlayerChatEvent event) {
        Player player = event.getPlayer();
        String message = event.getMessage();
        Runnable answer;
        if (RecipeEditorManager.getInstance().isAskingMessage(player)) {
            answer = () -> RecipeEditorManager.getInstance().receiveMessage(player, message);
        } else if (RecipeGroupEditorManager.getInstance().isAskingMessage(player)) {
            answer = () -> RecipeGroupEditorManager.getInstance().receiveMessage(player, message);
        } else if (NewSObjectsManagerEditor.getInstance().isAskingMessage(player)) {
            answer = () -> NewSObjectsManagerEditor.getInstance().receiveMessage(player, message);
        } else {
            return;
        }
        // The line is an answer to the editor, not a message for the other players.
        event.setCancelled(true);
        // Chat events may come off the main thread; menus are opened from the player's own task.
        SCore.schedulerHook.runEntityTask(answer, null, player, 0);
    }
}

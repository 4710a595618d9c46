// Stand-in for the framework library: opens editors for players and applies their clicks and chat lines.
package com.ssomar.score.features.editor;

import com.ssomar.score.editor.NewInteractionClickedGUIManager;
import com.ssomar.score.editor.SaveSessionPathManager;
import com.ssomar.score.features.FeatureAbstract;
import com.ssomar.score.features.FeatureInterface;
import com.ssomar.score.features.FeatureParentInterface;
import com.ssomar.score.menu.GUI;
import com.ssomar.score.sobject.SObjectWithFileEditable;
import com.ssomar.score.utils.messages.SendMessage;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public abstract class FeatureEditorManagerAbstract<T extends FeatureEditorInterface<Y>, Y extends FeatureParentInterface> {

    private final Map<Player, T> editors = new HashMap<>();
    /**
     * The feature each player was asked to type a chat line for.
     */
    private final Map<Player, FeatureAbstract> asked = new HashMap<>();

    public abstract T buildEditor(Y parent);

    public void startEditing(Player player, Y parent) {
        T editor = buildEditor(parent);
        editors.put(player, editor);
        asked.remove(player);
        SaveSessionPathManager.getInstance().addPlayerSessionPath(player, editor);
        player.openInventory(editor.getInventory());
    }

    /**
     * Whether the inventory is the editor this manager opened for the player.
     */
    public boolean isEditing(Player player, Inventory inventory) {
        T editor = editors.get(player);
        return editor != null && inventory.getHolder() == editor;
    }

    public boolean isAskingMessage(Player player) {
        return asked.containsKey(player);
    }

    /**
     * A click in the player's editor, from the listener.
     */
    public void clicked(Player player, ItemStack item, ClickType click) {
        clicked(item, new NewInteractionClickedGUIManager<>(editors.get(player), player, null), click);
    }

    /**
     * The chat line the player was asked for, from the listener.
     */
    public void receiveMessage(Player player, String message) {
        receiveMessage(new NewInteractionClickedGUIManager<>(editors.get(player), player, message));
    }

    /**
     * SAVE writes the edited copy to its file, pushes it into the loaded object and opens the
     * list; RESET resets the copy; BACK opens the list; a feature's icon edits that feature.
     */
    public void clicked(ItemStack item, NewInteractionClickedGUIManager<T> interact, ClickType click) {
        Y parent = interact.gui.getParent();
        Player player = interact.player;
        if (GUI.isNamed(item, GUI.SAVE)) {
            if (parent instanceof SObjectWithFileEditable<?, ?, ?> object) object.save();
            parent.reload();
            parent.openBackEditor(player);
        } else if (GUI.isNamed(item, GUI.RESET)) {
            parent.reset();
        } else if (GUI.isNamed(item, GUI.BACK)) {
            parent.openBackEditor(player);
        } else {
            for (FeatureInterface feature : parent.getFeatures()) {
                if (feature instanceof FeatureAbstract clicked && GUI.isNamed(item, clicked.getEditorName())) {
                    FeatureAbstract waiting = clicked.clicked(player, click);
                    if (waiting != null) ask(player, waiting);
                    return;
                }
            }
        }
    }

    /**
     * Gives the line to the feature asked for: a refused line is told and asked again, a taken
     * one opens the editor again.
     */
    public void receiveMessage(NewInteractionClickedGUIManager<T> interact) {
        FeatureAbstract feature = asked.get(interact.player);
        if (feature == null) return;
        String error = feature.receiveMessage(interact.message);
        if (error != null) {
            SendMessage.sendMessageNoPlch(interact.player, error);
            ask(interact.player, feature);
            return;
        }
        asked.remove(interact.player);
        interact.player.openInventory(interact.gui.getInventory());
    }

    private void ask(Player player, FeatureAbstract feature) {
        asked.put(player, feature);
        player.closeInventory();
        SendMessage.sendMessageNoPlch(player, "&eEditing &6" + feature.getName() + " &e" + feature.getParent().getParentInfo());
        for (String line : feature.getChatPrompt(player)) SendMessage.sendMessageNoPlch(player, line);
    }
}

// Stand-in for the framework library: opens the list menus for players and passes them their clicks and chat lines.
package com.ssomar.score.sobject.menu;

import com.ssomar.score.editor.SaveSessionPathManager;
import com.ssomar.score.utils.messages.SendMessage;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.Inventory;

public class NewSObjectsManagerEditor {

    private static NewSObjectsManagerEditor instance;
    private final Map<Player, SObjectsNoFileEditor<?>> menus = new HashMap<>();
    /**
     * Players asked to type the id of a new object.
     */
    private final Set<Player> asked = new HashSet<>();

    public static NewSObjectsManagerEditor getInstance() {
        if (instance == null) instance = new NewSObjectsManagerEditor();
        return instance;
    }

    public void startEditing(Player player, SObjectsNoFileEditor<?> menu) {
        menus.put(player, menu);
        asked.remove(player);
        SaveSessionPathManager.getInstance().addPlayerSessionPath(player, menu);
        menu.load();
        player.openInventory(menu.getInventory());
    }

    /**
     * Whether the inventory is the list menu opened for the player.
     */
    public boolean isEditing(Player player, Inventory inventory) {
        SObjectsNoFileEditor<?> menu = menus.get(player);
        return menu != null && inventory.getHolder() == menu;
    }

    public boolean isAskingMessage(Player player) {
        return asked.contains(player);
    }

    public void clicked(Player player, int slot, ClickType click) {
        if (menus.get(player).clicked(player, slot, click)) {
            asked.add(player);
            player.closeInventory();
            SendMessage.sendMessageNoPlch(player, "&eType in the chat the id of the new object");
        }
    }

    public void receiveMessage(Player player, String message) {
        asked.remove(player);
        menus.get(player).receiveMessage(player, message);
    }
}

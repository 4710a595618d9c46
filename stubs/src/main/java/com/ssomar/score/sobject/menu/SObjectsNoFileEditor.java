// Stand-in for the framework library: a paged menu of a manager's objects; a click opens one.
package com.ssomar.score.sobject.menu;

import com.ssomar.score.menu.GUI;
import com.ssomar.score.sobject.SObject;
import com.ssomar.score.sobject.SObjectEditable;
import com.ssomar.score.sobject.SObjectManager;
import com.ssomar.score.splugin.SPlugin;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.Getter;
import lombok.Setter;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.ItemStack;

/**
 * Objects fill slots 0 to 44; the bottom row holds previous page (48), new (49) and next page (50).
 * The give, default-objects, path and language buttons (and hiding the creation) are not part of
 * this menu: their settings are kept, and every menu of the plug-in turns them off.
 */
public abstract class SObjectsNoFileEditor<T extends SObject & SObjectEditable> extends GUI {

    private static final int PAGE_SIZE = 45;
    private static final int PREVIOUS = 48;
    private static final int NEW = 49;
    private static final int NEXT = 50;

    @Setter
    private boolean giveButton, defaultObjectsButton, pathButton, languageButton, hideCreation;
    @Setter
    private boolean newButton = true, deleteButton = true;
    /**
     * Only changes the hint under each object: editing it, or opening it.
     */
    @Setter
    private boolean clickToEdit = true;
    @Setter
    private String createArg = "create", deleteArg = "delete";
    /**
     * Extra settings; "custom_identifier" is added to the menu's title.
     */
    @Getter
    private final Map<String, String> subSettings = new HashMap<>();

    private final SPlugin plugin;
    private final SObjectManager<T> manager;
    protected int page = 0;
    /**
     * What each slot of the current page shows.
     */
    protected List<Object> shown = new ArrayList<>();

    public SObjectsNoFileEditor(SPlugin plugin, String title, SObjectManager<T> manager) {
        super(title, 54);
        this.plugin = plugin;
        this.manager = manager;
        initSettings();
        if (subSettings.containsKey("custom_identifier")) this.title = title + " " + subSettings.get("custom_identifier");
    }

    public abstract void initSettings();

    /**
     * The entries to list, in order: here the manager's objects by id.
     */
    protected List<Object> getEntries() {
        List<T> objects = new ArrayList<>(manager.getObjects());
        objects.sort(Comparator.comparing(SObject::getId));
        return new ArrayList<>(objects);
    }

    /**
     * Draws one entry (an object here) in the slot.
     */
    @SuppressWarnings("unchecked")
    protected void drawEntry(int slot, Object entry) {
        T object = (T) entry;
        List<String> lore = new ArrayList<>(object.getDescription());
        lore.add(clickToEdit ? "&8Click: edit it" : "&8Click: open it");
        if (deleteButton) lore.add("&8Shift + right click: delete it");
        ItemStack icon = object.getIconItem();
        createItem(icon.getType(), 1, slot, "&e" + object.getId(), false, false, lore.toArray(new String[0]));
    }

    public void load() {
        clearAndSetBackground();
        List<Object> entries = getEntries();
        int first = page * PAGE_SIZE;
        shown = entries.subList(Math.min(first, entries.size()), Math.min(first + PAGE_SIZE, entries.size()));
        for (int slot = 0; slot < shown.size(); slot++) drawEntry(slot, shown.get(slot));
        if (page > 0) createItem(YELLOW, 1, PREVIOUS, "&ePrevious page", false, false);
        if (first + PAGE_SIZE < entries.size()) createItem(YELLOW, 1, NEXT, "&eNext page", false, false);
        if (newButton) createItem(GREEN, 1, NEW, "&aNew", false, false, "&7Click, then type the id in the chat");
    }

    /**
     * @return true when the menu now waits for a chat line (the id of a new object)
     */
    @SuppressWarnings("unchecked")
    public boolean clicked(Player player, int slot, ClickType click) {
        if (slot < shown.size()) {
            T object = (T) shown.get(slot);
            if (click == ClickType.SHIFT_RIGHT && deleteButton) player.performCommand(command(deleteArg + " " + object.getId() + " confirm"));
            else object.openEditor(player);
        } else if (slot == PREVIOUS && page > 0) {
            page--;
            load();
        } else if (slot == NEXT && (page + 1) * PAGE_SIZE < getEntries().size()) {
            page++;
            load();
        } else {
            return slot == NEW && newButton;
        }
        return false;
    }

    /**
     * The id typed after a click on "new": runs /&lt;plug-in&gt; &lt;createArg&gt; &lt;id&gt; as the player.
     */
    public void receiveMessage(Player player, String message) {
        player.performCommand(command(createArg + " " + message.trim()));
    }

    private String command(String arguments) {
        return plugin.getShortName().toLowerCase() + " " + arguments;
    }
}

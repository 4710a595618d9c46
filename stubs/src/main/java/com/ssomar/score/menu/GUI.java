// Stand-in for the framework library: a chest menu holding its own inventory, with the editor buttons.
package com.ssomar.score.menu;

import com.ssomar.score.utils.strings.StringConverter;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.jetbrains.annotations.NotNull;

public class GUI implements InventoryHolder {

    public static final Material ORANGE = Material.ORANGE_STAINED_GLASS_PANE;
    public static final Material RED = Material.RED_STAINED_GLASS_PANE;
    public static final Material YELLOW = Material.YELLOW_STAINED_GLASS_PANE;
    public static final Material GREEN = Material.LIME_STAINED_GLASS_PANE;

    public static final String BACK = "&c&lBack";
    public static final String RESET = "&6&lReset";
    public static final String SAVE = "&a&lSave";
    public static final String CHANGE_LANGUAGE = "&e&lLanguage";

    protected String title;
    private final int size;
    private Inventory inventory;

    public GUI(String title, int size) {
        this.title = title;
        this.size = size;
    }

    /**
     * Made on first use, so a menu can still change its title while it is being built.
     */
    @Override
    public @NotNull Inventory getInventory() {
        if (inventory == null) inventory = Bukkit.createInventory(this, size, StringConverter.coloredString(title));
        return inventory;
    }

    /**
     * Puts an item named and described with &-colour codes in the slot. The two flags ask for an
     * enchantment glint, which the menus here never show.
     */
    public void createItem(Material material, int amount, int slot, String name, boolean glow, boolean haveEnchant, String... lore) {
        ItemStack item = new ItemStack(material, amount);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(StringConverter.coloredString(name));
        List<String> lines = new ArrayList<>();
        for (String line : lore) lines.add(StringConverter.coloredString(line));
        meta.setLore(lines);
        item.setItemMeta(meta);
        getInventory().setItem(slot, item);
    }

    /**
     * Empties the menu and lays black panes along its bottom row, under the buttons.
     */
    public void clearAndSetBackground() {
        getInventory().clear();
        for (int slot = size - 9; slot < size; slot++) {
            createItem(Material.BLACK_STAINED_GLASS_PANE, 1, slot, " ", false, false);
        }
    }

    /**
     * Whether the item is the one drawn with this (&-coloured) name.
     */
    public static boolean isNamed(ItemStack item, String name) {
        return item != null && item.hasItemMeta() && StringConverter.coloredString(name).equals(item.getItemMeta().getDisplayName());
    }
}

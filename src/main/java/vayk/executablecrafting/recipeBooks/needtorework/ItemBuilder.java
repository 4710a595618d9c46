package vayk.executablecrafting.recipeBooks.needtorework;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;

import vayk.executablecrafting.ExecutableCrafting;

/**
 * Builds the items of the recipe books on a copy of the given item. Values added with
 * addPublicBukkit are kept in the item's persistent data, so getPublicBukkit reads them back from
 * the item a click gives.
 */
public class ItemBuilder {

    private final ItemStack item;
    private final ItemMeta meta;

    public ItemBuilder(Material material) {
        this(new ItemStack(material));
    }

    public ItemBuilder(ItemStack item) {
        this.item = item.clone();
        this.meta = this.item.getItemMeta();
    }

    public ItemBuilder setName(String name) {
        meta.setDisplayName(Text.colorMessage(name));
        return this;
    }

    public ItemBuilder setLore(List<String> lore) {
        List<String> colored = new ArrayList<>();
        for (String line : lore) colored.add(Text.colorMessage(line));
        meta.setLore(colored);
        return this;
    }

    public ItemBuilder addLore(String line) {
        List<String> lore = meta.hasLore() ? new ArrayList<>(meta.getLore()) : new ArrayList<>();
        lore.add(Text.colorMessage(line));
        meta.setLore(lore);
        return this;
    }

    /**
     * Adds each line with the player's placeholders resolved.
     */
    public ItemBuilder addPapiLore(Player player, List<String> lines) {
        for (String line : lines) addLore(line.replace("%player%", player.getName()));
        return this;
    }

    public ItemBuilder setCustomModelData(Integer customModelData) {
        // 0 stands for "no custom model data" in messages.yml.
        meta.setCustomModelData(customModelData == null || customModelData == 0 ? null : customModelData);
        return this;
    }

    /**
     * Hides the item's tooltip, for the filler items.
     */
    public ItemBuilder setInvisible() {
        meta.setHideTooltip(true);
        return this;
    }

    public ItemBuilder addPublicBukkit(String key, String value) {
        meta.getPersistentDataContainer().set(new NamespacedKey(ExecutableCrafting.plugin, key), PersistentDataType.STRING, value);
        return this;
    }

    public ItemStack build() {
        item.setItemMeta(meta);
        return item;
    }

    /**
     * Returns null when the item has no value under this key.
     */
    public static String getPublicBukkit(ItemStack item, String key) {
        if (item == null || !item.hasItemMeta()) return null;
        return item.getItemMeta().getPersistentDataContainer().get(new NamespacedKey(ExecutableCrafting.plugin, key), PersistentDataType.STRING);
    }

    /**
     * The display name when there is one, else the material in words: DIAMOND_SWORD gives
     * "Diamond Sword".
     */
    public static String returnItemName(ItemStack item) {
        if (item.hasItemMeta() && item.getItemMeta().hasDisplayName()) return item.getItemMeta().getDisplayName();
        StringBuilder name = new StringBuilder();
        for (String word : item.getType().name().split("_")) {
            if (name.length() > 0) name.append(' ');
            name.append(word.charAt(0)).append(word.substring(1).toLowerCase());
        }
        return name.toString();
    }
}

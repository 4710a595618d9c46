// Stand-in for the framework library: an item feature, set from the cursor in the editor.
package com.ssomar.score.features.types;

import com.ssomar.score.features.FeatureAbstract;
import com.ssomar.score.features.FeatureInterface;
import com.ssomar.score.features.FeatureParentInterface;
import com.ssomar.score.features.FeatureSettingsSCore;
import com.ssomar.score.menu.GUI;
import com.ssomar.score.splugin.SPlugin;
import com.ssomar.score.utils.strings.StringConverter;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import lombok.Getter;
import lombok.Setter;

import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

@Getter
@Setter
public class ItemStackFeature extends FeatureAbstract {

    private Optional<ItemStack> value;
    /**
     * The feature of the same parent a double click opens (asked for in the chat).
     */
    private FeatureSettingsSCore featureDoubleClickOpener;
    private String featureDoubleClickOpenerEditorMessage;

    public ItemStackFeature(FeatureParentInterface parent, Optional<ItemStack> value, FeatureSettingsSCore setting) {
        super(parent, setting);
        this.value = value;
    }

    public ItemStack getItemsStack() {
        return value.orElse(null);
    }

    /**
     * Reads the section under the key: material, amount, name, lore, customModelData.
     */
    @Override
    public List<String> load(SPlugin plugin, ConfigurationSection config, boolean isPremiumLoading) {
        List<String> errors = new ArrayList<>();
        ConfigurationSection section = config.getConfigurationSection(getName());
        if (section == null) return errors;
        Material material = Material.matchMaterial(section.getString("material", ""));
        if (material == null || material.isAir()) {
            errors.add("&cInvalid material '" + section.getString("material") + "' for " + getName());
            return errors;
        }
        ItemStack item = new ItemStack(material, section.getInt("amount", 1));
        ItemMeta meta = item.getItemMeta();
        if (section.isSet("name")) meta.setDisplayName(StringConverter.coloredString(section.getString("name")));
        if (section.isSet("lore")) meta.setLore(section.getStringList("lore").stream().map(StringConverter::coloredString).toList());
        if (section.isSet("customModelData")) meta.setCustomModelData(section.getInt("customModelData"));
        item.setItemMeta(meta);
        value = Optional.of(item);
        return errors;
    }

    @Override
    public void save(ConfigurationSection config) {
        config.set(getName(), null);
        if (value.isEmpty()) return;
        ItemStack item = value.get();
        ConfigurationSection section = config.createSection(getName());
        section.set("material", item.getType().name());
        section.set("amount", item.getAmount());
        ItemMeta meta = item.getItemMeta();
        if (meta == null) return;
        if (meta.hasDisplayName()) section.set("name", StringConverter.deconvertColor(meta.getDisplayName()));
        if (meta.hasLore()) section.set("lore", meta.getLore().stream().map(StringConverter::deconvertColor).toList());
        if (meta.hasCustomModelData()) section.set("customModelData", meta.getCustomModelData());
    }

    public ItemStackFeature clone(FeatureParentInterface parent) {
        ItemStackFeature clone = new ItemStackFeature(parent, value.map(ItemStack::clone), getSetting());
        clone.setFeatureDoubleClickOpener(featureDoubleClickOpener);
        clone.setFeatureDoubleClickOpenerEditorMessage(featureDoubleClickOpenerEditorMessage);
        return clone;
    }

    /**
     * A double click opens the feature named by the opener; otherwise the item on the cursor is
     * copied in, and a right click with an empty cursor clears the value.
     */
    @Override
    public FeatureAbstract clicked(Player player, ClickType click) {
        if (click == ClickType.DOUBLE_CLICK && featureDoubleClickOpener != null) {
            for (FeatureInterface feature : getParent().getFeatures()) {
                if (feature instanceof FeatureAbstract opened && opened.getSetting() == featureDoubleClickOpener) return opened;
            }
            return null;
        }
        ItemStack cursor = player.getItemOnCursor();
        if (cursor != null && !cursor.getType().isAir()) value = Optional.of(cursor.clone());
        else if (click == ClickType.RIGHT) value = Optional.empty();
        return null;
    }

    @Override
    public void initAndUpdateItemParentEditor(GUI gui, int slot) {
        List<String> lore = new ArrayList<>(getEditorValue());
        lore.add("&8Click with an item on the cursor: take a copy of it");
        lore.add("&8Right click with an empty cursor: clear it");
        if (featureDoubleClickOpenerEditorMessage != null) lore.add(featureDoubleClickOpenerEditorMessage);
        ItemStack item = getItemsStack();
        gui.createItem(item == null ? Material.BARRIER : item.getType(), item == null ? 1 : item.getAmount(), slot, getEditorName(), false, false, lore.toArray(new String[0]));
    }

    @Override
    protected List<String> getEditorValue() {
        ItemStack item = getItemsStack();
        if (item == null) return List.of("&7Item: &fnone");
        List<String> lines = new ArrayList<>();
        lines.add("&7Item: &f" + item.getType() + " x" + item.getAmount());
        ItemMeta meta = item.getItemMeta();
        if (meta != null && meta.hasDisplayName()) lines.add("&7Name: &f" + meta.getDisplayName());
        return lines;
    }
}

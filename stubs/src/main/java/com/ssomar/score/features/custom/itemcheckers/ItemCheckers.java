// Stand-in for the framework library: how two items are compared (exactly, or by the chosen checks).
package com.ssomar.score.features.custom.itemcheckers;

import com.ssomar.score.features.FeatureAbstract;
import com.ssomar.score.features.FeatureParentInterface;
import com.ssomar.score.features.FeatureSettingsSCore;
import com.ssomar.score.features.types.BooleanFeature;
import com.ssomar.score.features.types.enums.EnumFeature;
import com.ssomar.score.splugin.SPlugin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import lombok.Getter;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

@Getter
public class ItemCheckers extends FeatureAbstract {

    private final EnumFeature<ItemCheckerType> itemCheckerType;
    private final Map<ItemCheckerEnum, BooleanFeature> checkers = new EnumMap<>(ItemCheckerEnum.class);

    public ItemCheckers(FeatureParentInterface parent, ItemCheckerType type, Map<ItemCheckerEnum, Boolean> defaultValues, FeatureSettingsSCore setting) {
        super(parent, setting);
        itemCheckerType = new EnumFeature<>(parent, Optional.of(type), FeatureSettingsSCore.itemCheckerType, ItemCheckerType.class, type, "ItemCheckerType", Arrays.asList(ItemCheckerType.values()));
        for (ItemCheckerEnum checker : ItemCheckerEnum.values()) {
            checkers.put(checker, new BooleanFeature(parent, defaultValues.getOrDefault(checker, false), checker.getFeatureSetting()));
        }
    }

    public static Map<ItemCheckerEnum, Boolean> getDefaultValuesOnFalse() {
        Map<ItemCheckerEnum, Boolean> values = new EnumMap<>(ItemCheckerEnum.class);
        for (ItemCheckerEnum checker : ItemCheckerEnum.values()) values.put(checker, false);
        return values;
    }

    /**
     * Exactly the same: type and meta, not the amount. Custom checks: only the enabled checks are
     * made, so with none enabled any two items are similar. Null and air only match each other.
     */
    public boolean isSimilar(ItemStack item, ItemStack other) {
        boolean itemAir = item == null || item.getType().isAir();
        boolean otherAir = other == null || other.getType().isAir();
        if (itemAir || otherAir) return itemAir && otherAir;
        if (itemCheckerType.getValue().orElse(ItemCheckerType.ITEM_MUST_BE_EXACTLY_THE_SAME) == ItemCheckerType.ITEM_MUST_BE_EXACTLY_THE_SAME) {
            return item.isSimilar(other);
        }
        ItemMeta meta = item.getItemMeta();
        ItemMeta otherMeta = other.getItemMeta();
        for (Map.Entry<ItemCheckerEnum, BooleanFeature> checker : checkers.entrySet()) {
            if (!checker.getValue().getValue()) continue;
            boolean same = switch (checker.getKey()) {
                case MATERIAL -> item.getType() == other.getType();
                case NAME -> Objects.equals(name(meta), name(otherMeta));
                case LORE -> Objects.equals(lore(meta), lore(otherMeta));
                case CUSTOM_MODEL_DATA -> Objects.equals(customModelData(meta), customModelData(otherMeta));
            };
            if (!same) return false;
        }
        return true;
    }

    private static String name(ItemMeta meta) {
        return meta != null && meta.hasDisplayName() ? meta.getDisplayName() : null;
    }

    private static List<String> lore(ItemMeta meta) {
        return meta != null && meta.hasLore() ? meta.getLore() : null;
    }

    private static Integer customModelData(ItemMeta meta) {
        return meta != null && meta.hasCustomModelData() ? meta.getCustomModelData() : null;
    }

    /**
     * Reads the section under the key: itemCheckerType and one boolean per check.
     */
    @Override
    public List<String> load(SPlugin plugin, ConfigurationSection config, boolean isPremiumLoading) {
        List<String> errors = new ArrayList<>();
        ConfigurationSection section = config.getConfigurationSection(getName());
        if (section == null) return errors;
        errors.addAll(itemCheckerType.load(plugin, section, isPremiumLoading));
        for (BooleanFeature checker : checkers.values()) errors.addAll(checker.load(plugin, section, isPremiumLoading));
        return errors;
    }

    @Override
    public void save(ConfigurationSection config) {
        ConfigurationSection section = config.createSection(getName());
        itemCheckerType.save(section);
        for (BooleanFeature checker : checkers.values()) checker.save(section);
    }

    public ItemCheckers clone(FeatureParentInterface parent) {
        Map<ItemCheckerEnum, Boolean> values = new EnumMap<>(ItemCheckerEnum.class);
        checkers.forEach((checker, feature) -> values.put(checker, feature.getValue()));
        return new ItemCheckers(parent, itemCheckerType.getValue().orElse(ItemCheckerType.ITEM_MUST_BE_EXACTLY_THE_SAME), values, getSetting());
    }

    @Override
    public List<String> getChatPrompt(Player player) {
        return List.of("&7Type a check to switch it: " + Arrays.toString(ItemCheckerEnum.values()),
                "&7or a type to use: " + Arrays.toString(ItemCheckerType.values()));
    }

    @Override
    public String receiveMessage(String message) {
        String name = message.trim().toUpperCase();
        for (ItemCheckerEnum checker : ItemCheckerEnum.values()) {
            if (checker.name().equals(name)) {
                BooleanFeature feature = checkers.get(checker);
                feature.setValue(!feature.getValue());
                return null;
            }
        }
        for (ItemCheckerType type : ItemCheckerType.values()) {
            if (type.name().equals(name)) {
                itemCheckerType.setValue(Optional.of(type));
                return null;
            }
        }
        return "&cUnknown check or type: " + message;
    }

    @Override
    protected List<String> getEditorValue() {
        List<String> lines = new ArrayList<>();
        lines.add("&7Type: &f" + show(itemCheckerType.getValue()));
        checkers.forEach((checker, feature) -> lines.add("&7" + checker + ": &f" + feature.getValue()));
        return lines;
    }
}

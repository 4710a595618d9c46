// Stand-in for the framework library: a feature holding one constant of an enum, cycled by clicks in the editor.
package com.ssomar.score.features.types.enums;

import com.ssomar.score.features.FeatureAbstract;
import com.ssomar.score.features.FeatureParentInterface;
import com.ssomar.score.features.FeatureSettingsSCore;
import com.ssomar.score.splugin.SPlugin;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import lombok.Getter;
import lombok.Setter;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;

public class EnumFeature<E extends Enum<E>> extends FeatureAbstract {

    @Getter
    @Setter
    private Optional<E> value;
    private final Class<E> enumClass;
    private final E defaultValue;
    private final String typeName;
    private final List<E> values;

    public EnumFeature(FeatureParentInterface parent, Optional<E> value, FeatureSettingsSCore setting, Class<E> enumClass, E defaultValue, String typeName, List<E> values) {
        super(parent, setting);
        this.value = value;
        this.enumClass = enumClass;
        this.defaultValue = defaultValue;
        this.typeName = typeName;
        this.values = values;
    }

    @Override
    public List<String> load(SPlugin plugin, ConfigurationSection config, boolean isPremiumLoading) {
        List<String> errors = new ArrayList<>();
        String read = config.getString(getName());
        if (read != null) {
            try {
                value = Optional.of(Enum.valueOf(enumClass, read.toUpperCase()));
            } catch (IllegalArgumentException e) {
                errors.add("&cInvalid " + typeName + " '" + read + "' for " + getName() + ", " + defaultValue + " is used");
                value = Optional.of(defaultValue);
            }
        }
        return errors;
    }

    @Override
    public void save(ConfigurationSection config) {
        config.set(getName(), value.map(Enum::name).orElse(null));
    }

    public EnumFeature<E> clone(FeatureParentInterface parent) {
        return new EnumFeature<>(parent, value, getSetting(), enumClass, defaultValue, typeName, values);
    }

    /**
     * Next value, or the previous one on a right click, wrapping around the list.
     */
    @Override
    public FeatureAbstract clicked(Player player, ClickType click) {
        int index = values.indexOf(value.orElse(defaultValue)) + (click == ClickType.RIGHT ? -1 : 1);
        value = Optional.of(values.get(Math.floorMod(index, values.size())));
        return null;
    }

    @Override
    protected String getEditorHelp() {
        return "&8Click: next value, right click: previous";
    }

    @Override
    protected List<String> getEditorValue() {
        return List.of("&7Value: &f" + show(value));
    }
}

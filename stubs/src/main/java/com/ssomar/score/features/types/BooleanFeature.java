// Stand-in for the framework library: a true/false feature, switched by a click in the editor.
package com.ssomar.score.features.types;

import com.ssomar.score.features.FeatureAbstract;
import com.ssomar.score.features.FeatureParentInterface;
import com.ssomar.score.features.FeatureSettingsSCore;
import com.ssomar.score.menu.GUI;
import com.ssomar.score.splugin.SPlugin;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;

@Getter
@Setter
public class BooleanFeature extends FeatureAbstract {

    private Boolean value;

    public BooleanFeature(FeatureParentInterface parent, boolean value, FeatureSettingsSCore setting) {
        super(parent, setting);
        this.value = value;
    }

    @Override
    public List<String> load(SPlugin plugin, ConfigurationSection config, boolean isPremiumLoading) {
        value = config.getBoolean(getName(), value);
        return new ArrayList<>();
    }

    @Override
    public void save(ConfigurationSection config) {
        config.set(getName(), value);
    }

    public BooleanFeature clone(FeatureParentInterface parent) {
        return new BooleanFeature(parent, value, getSetting());
    }

    @Override
    public FeatureAbstract clicked(Player player, ClickType click) {
        value = !value;
        return null;
    }

    @Override
    protected Material getEditorMaterial() {
        return value ? GUI.GREEN : GUI.RED;
    }

    @Override
    protected String getEditorHelp() {
        return "&8Click: switch it";
    }

    @Override
    protected List<String> getEditorValue() {
        return List.of("&7Value: &f" + value);
    }
}

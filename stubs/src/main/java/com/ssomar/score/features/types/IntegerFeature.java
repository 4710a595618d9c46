// Stand-in for the framework library: a whole-number feature, typed in the chat from the editor.
package com.ssomar.score.features.types;

import com.ssomar.score.features.FeatureAbstract;
import com.ssomar.score.features.FeatureParentInterface;
import com.ssomar.score.features.FeatureSettingsSCore;
import com.ssomar.score.splugin.SPlugin;
import com.ssomar.score.utils.numbers.NTools;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import lombok.Getter;
import lombok.Setter;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;

@Getter
@Setter
public class IntegerFeature extends FeatureAbstract {

    private Optional<Integer> value;

    public IntegerFeature(FeatureParentInterface parent, Optional<Integer> value, FeatureSettingsSCore setting) {
        super(parent, setting);
        this.value = value;
    }

    @Override
    public List<String> load(SPlugin plugin, ConfigurationSection config, boolean isPremiumLoading) {
        List<String> errors = new ArrayList<>();
        if (config.isSet(getName())) {
            Optional<Integer> read = NTools.getInteger(String.valueOf(config.get(getName())));
            if (read.isPresent()) value = read;
            else errors.add("&cInvalid whole number '" + config.get(getName()) + "' for " + getName());
        }
        return errors;
    }

    @Override
    public void save(ConfigurationSection config) {
        config.set(getName(), value.orElse(null));
    }

    public IntegerFeature clone(FeatureParentInterface parent) {
        return new IntegerFeature(parent, value, getSetting());
    }

    @Override
    public List<String> getChatPrompt(Player player) {
        return List.of("&7Type a whole number");
    }

    @Override
    public String receiveMessage(String message) {
        Optional<Integer> read = NTools.getInteger(message);
        if (read.isEmpty()) return "&c'" + message + "' is not a whole number";
        value = read;
        return null;
    }

    @Override
    protected List<String> getEditorValue() {
        return List.of("&7Value: &f" + show(value));
    }
}

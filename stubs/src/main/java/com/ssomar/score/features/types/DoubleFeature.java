// Stand-in for the framework library: a decimal-number feature, typed in the chat from the editor.
package com.ssomar.score.features.types;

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

@Getter
@Setter
public class DoubleFeature extends FeatureAbstract {

    private Optional<Double> value;

    public DoubleFeature(FeatureParentInterface parent, Optional<Double> value, FeatureSettingsSCore setting) {
        super(parent, setting);
        this.value = value;
    }

    private static Optional<Double> parse(String text) {
        try {
            return Optional.of(Double.parseDouble(text.trim()));
        } catch (NumberFormatException e) {
            return Optional.empty();
        }
    }

    @Override
    public List<String> load(SPlugin plugin, ConfigurationSection config, boolean isPremiumLoading) {
        List<String> errors = new ArrayList<>();
        if (config.isSet(getName())) {
            Optional<Double> read = parse(String.valueOf(config.get(getName())));
            if (read.isPresent()) value = read;
            else errors.add("&cInvalid number '" + config.get(getName()) + "' for " + getName());
        }
        return errors;
    }

    @Override
    public void save(ConfigurationSection config) {
        config.set(getName(), value.orElse(null));
    }

    public DoubleFeature clone(FeatureParentInterface parent) {
        return new DoubleFeature(parent, value, getSetting());
    }

    @Override
    public List<String> getChatPrompt(Player player) {
        return List.of("&7Type a number");
    }

    @Override
    public String receiveMessage(String message) {
        Optional<Double> read = parse(message);
        if (read.isEmpty()) return "&c'" + message + "' is not a number";
        value = read;
        return null;
    }

    @Override
    protected List<String> getEditorValue() {
        return List.of("&7Value: &f" + show(value));
    }
}

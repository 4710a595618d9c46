// Stand-in for the framework library: conditions read from their own section as key: value entries.
package com.ssomar.score.features.custom.conditions;

import com.ssomar.score.features.FeatureAbstract;
import com.ssomar.score.features.FeatureParentInterface;
import com.ssomar.score.features.FeatureSettingsSCore;
import com.ssomar.score.splugin.SPlugin;
import com.ssomar.score.utils.numbers.NTools;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;

public abstract class ConditionsFeature extends FeatureAbstract {

    /**
     * Condition name to its value; none means every check passes.
     */
    protected final Map<String, Object> conditions = new LinkedHashMap<>();

    protected ConditionsFeature(FeatureParentInterface parent, FeatureSettingsSCore setting) {
        super(parent, setting);
    }

    /**
     * @return null when the condition takes this value, else why not
     */
    protected abstract String check(String key, String value);

    @Override
    public List<String> load(SPlugin plugin, ConfigurationSection config, boolean isPremiumLoading) {
        List<String> errors = new ArrayList<>();
        ConfigurationSection section = config.getConfigurationSection(getName());
        if (section == null) return errors;
        for (String key : section.getKeys(false)) {
            String error = check(key, String.valueOf(section.get(key)));
            if (error == null) conditions.put(key, section.get(key));
            else errors.add(error + " &7(" + getName() + ")");
        }
        return errors;
    }

    @Override
    public void save(ConfigurationSection config) {
        config.set(getName(), null);
        if (conditions.isEmpty()) return;
        ConfigurationSection section = config.createSection(getName());
        conditions.forEach(section::set);
    }

    protected <C extends ConditionsFeature> C copyInto(C clone) {
        clone.conditions.putAll(conditions);
        return clone;
    }

    /**
     * "key: value" sets a condition (a whole number is kept as a number), "key:" removes it.
     */
    @Override
    public String receiveMessage(String message) {
        int colon = message.indexOf(':');
        if (colon < 0) return "&cType it as key: value";
        String key = message.substring(0, colon).trim();
        String value = message.substring(colon + 1).trim();
        if (value.isEmpty()) {
            conditions.remove(key);
            return null;
        }
        String error = check(key, value);
        if (error != null) return error;
        conditions.put(key, NTools.getInteger(value).<Object>map(number -> number).orElse(value));
        return null;
    }

    @Override
    protected List<String> getEditorValue() {
        if (conditions.isEmpty()) return List.of("&7No condition");
        List<String> lines = new ArrayList<>();
        conditions.forEach((key, value) -> lines.add("&7" + key + ": &f" + value));
        return lines;
    }
}

// Stand-in for the framework library: named text comparisons {part1, comparator, part2} after %player% is replaced.
package com.ssomar.score.features.custom.conditions.placeholders.group;

import com.ssomar.score.features.FeatureParentInterface;
import com.ssomar.score.features.FeatureSettingsSCore;
import com.ssomar.score.features.custom.conditions.ConditionsFeature;
import com.ssomar.score.splugin.SPlugin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.OfflinePlayer;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;

/**
 * Each entry is kept as "part1 COMPARATOR part2" and saved as a section with the three keys.
 */
public class PlaceholderConditionGroupFeature extends ConditionsFeature {

    private static final Pattern ENTRY = Pattern.compile("(.*?)\\s+(EQUALS|DIFFERENT)\\s+(.*)");

    public PlaceholderConditionGroupFeature(FeatureParentInterface parent, FeatureSettingsSCore setting) {
        super(parent, setting);
    }

    @Override
    protected String check(String key, String value) {
        return ENTRY.matcher(value).matches() ? null : "&cType it as name: part1 EQUALS|DIFFERENT part2";
    }

    @Override
    public List<String> load(SPlugin plugin, ConfigurationSection config, boolean isPremiumLoading) {
        List<String> errors = new ArrayList<>();
        ConfigurationSection section = config.getConfigurationSection(getName());
        if (section == null) return errors;
        for (String key : section.getKeys(false)) {
            ConfigurationSection entry = section.getConfigurationSection(key);
            String value = entry == null ? "" : entry.getString("part1", "") + " " + entry.getString("comparator", "").toUpperCase() + " " + entry.getString("part2", "");
            if (check(key, value) == null) conditions.put(key, value);
            else errors.add("&cInvalid placeholder condition " + key + ": it needs part1, comparator (EQUALS or DIFFERENT) and part2");
        }
        return errors;
    }

    @Override
    public void save(ConfigurationSection config) {
        config.set(getName(), null);
        if (conditions.isEmpty()) return;
        ConfigurationSection section = config.createSection(getName());
        conditions.forEach((key, value) -> {
            Matcher matcher = ENTRY.matcher(value.toString());
            matcher.matches();
            ConfigurationSection entry = section.createSection(key);
            entry.set("part1", matcher.group(1));
            entry.set("comparator", matcher.group(2));
            entry.set("part2", matcher.group(3));
        });
    }

    /**
     * Every entry must hold; without a player %player% stays as it is.
     */
    public boolean verifConditions(OfflinePlayer player, List<String> errors) {
        for (Map.Entry<String, Object> condition : conditions.entrySet()) {
            Matcher matcher = ENTRY.matcher(condition.getValue().toString());
            matcher.matches();
            boolean equal = replace(matcher.group(1), player).equals(replace(matcher.group(3), player));
            if (equal != matcher.group(2).equals("EQUALS")) {
                errors.add("&cThe condition " + condition.getKey() + " is not met");
                return false;
            }
        }
        return true;
    }

    private static String replace(String text, OfflinePlayer player) {
        return player == null || player.getName() == null ? text : text.replace("%player%", player.getName());
    }

    public PlaceholderConditionGroupFeature clone(FeatureParentInterface parent) {
        return copyInto(new PlaceholderConditionGroupFeature(parent, getSetting()));
    }

    @Override
    public List<String> getChatPrompt(Player player) {
        return List.of("&7Type name: part1 EQUALS|DIFFERENT part2 to set a condition, name: to remove it",
                "&7%player% is replaced by the player's name");
    }
}

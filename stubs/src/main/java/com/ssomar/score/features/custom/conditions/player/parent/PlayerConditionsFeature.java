// Stand-in for the framework library: conditions on the player (ifHasPermission).
package com.ssomar.score.features.custom.conditions.player.parent;

import com.ssomar.score.features.FeatureParentInterface;
import com.ssomar.score.features.FeatureSettingsSCore;
import com.ssomar.score.features.custom.conditions.ConditionsFeature;
import com.ssomar.score.utils.placeholders.StringPlaceholder;

import java.util.List;

import org.bukkit.entity.Player;

public class PlayerConditionsFeature extends ConditionsFeature {

    private static final String IF_HAS_PERMISSION = "ifHasPermission";

    public PlayerConditionsFeature(FeatureParentInterface parent, FeatureSettingsSCore setting) {
        super(parent, setting);
    }

    @Override
    protected String check(String key, String value) {
        return key.equals(IF_HAS_PERMISSION) ? null : "&cUnknown player condition " + key + " (known: " + IF_HAS_PERMISSION + ")";
    }

    /**
     * The permission node may hold %player%, replaced through the placeholder.
     */
    public boolean verifConditions(Player player, List<String> errors, StringPlaceholder sp) {
        Object permission = conditions.get(IF_HAS_PERMISSION);
        if (permission == null || player.hasPermission(sp.replacePlaceholder(permission.toString()))) return true;
        errors.add("&cYou need the permission " + permission);
        return false;
    }

    public PlayerConditionsFeature clone(FeatureParentInterface parent) {
        return copyInto(new PlayerConditionsFeature(parent, getSetting()));
    }

    @Override
    public List<String> getChatPrompt(Player player) {
        return List.of("&7Type key: value to set a condition, key: to remove it", "&7Keys: " + IF_HAS_PERMISSION + " (a permission node)");
    }
}

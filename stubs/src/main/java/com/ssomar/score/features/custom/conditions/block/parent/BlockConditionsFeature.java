// Stand-in for the framework library: conditions on a block (ifBlockMinY).
package com.ssomar.score.features.custom.conditions.block.parent;

import com.ssomar.score.features.FeatureParentInterface;
import com.ssomar.score.features.FeatureSettingsSCore;
import com.ssomar.score.features.custom.conditions.ConditionsFeature;
import com.ssomar.score.utils.messages.SendMessage;
import com.ssomar.score.utils.numbers.NTools;
import com.ssomar.score.utils.placeholders.StringPlaceholder;

import java.util.List;
import java.util.Optional;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public class BlockConditionsFeature extends ConditionsFeature {

    private static final String IF_BLOCK_MIN_Y = "ifBlockMinY";

    public BlockConditionsFeature(FeatureParentInterface parent, FeatureSettingsSCore setting) {
        super(parent, setting);
    }

    @Override
    protected String check(String key, String value) {
        if (!key.equals(IF_BLOCK_MIN_Y)) return "&cUnknown block condition " + key + " (known: " + IF_BLOCK_MIN_Y + ")";
        return NTools.getInteger(value).isPresent() ? null : "&c" + IF_BLOCK_MIN_Y + " needs a whole number";
    }

    /**
     * The block's y must be at least ifBlockMinY. Nothing is sent to the player: the check runs
     * each time a result is worked out.
     */
    public boolean verifConditions(Block block, Optional<Player> player, SendMessage sm, StringPlaceholder sp) {
        Object minY = conditions.get(IF_BLOCK_MIN_Y);
        return minY == null || block.getY() >= NTools.getInteger(minY.toString()).orElse(Integer.MIN_VALUE);
    }

    public BlockConditionsFeature clone(FeatureParentInterface parent) {
        return copyInto(new BlockConditionsFeature(parent, getSetting()));
    }

    @Override
    public List<String> getChatPrompt(Player player) {
        return List.of("&7Type key: value to set a condition, key: to remove it", "&7Keys: " + IF_BLOCK_MIN_Y + " (a whole number)");
    }
}

// Stand-in for the framework library: what every feature shares (parent, key, editor icon, chat editing).
package com.ssomar.score.features;

import com.ssomar.score.menu.GUI;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import lombok.Getter;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;

@Getter
public abstract class FeatureAbstract implements FeatureInterface {

    private final FeatureParentInterface parent;
    private final FeatureSettingsSCore setting;

    protected FeatureAbstract(FeatureParentInterface parent, FeatureSettingsSCore setting) {
        this.parent = parent;
        this.setting = setting;
    }

    @Override
    public String getName() {
        return setting.getName();
    }

    /**
     * The icon's display name, by which an editor click finds the feature back.
     */
    public String getEditorName() {
        return "&e&l" + getName();
    }

    @Override
    public void initAndUpdateItemParentEditor(GUI gui, int slot) {
        List<String> lore = new ArrayList<>(getEditorValue());
        lore.add(getEditorHelp());
        gui.createItem(getEditorMaterial(), 1, slot, getEditorName(), false, false, lore.toArray(new String[0]));
    }

    protected Material getEditorMaterial() {
        return Material.PAPER;
    }

    protected String getEditorHelp() {
        return "&8Click: edit it in the chat";
    }

    /**
     * The lore lines showing the current value.
     */
    protected abstract List<String> getEditorValue();

    /**
     * A click on the feature's icon.
     *
     * @return the feature now waiting for a chat line (by default this one), or null
     */
    public FeatureAbstract clicked(Player player, ClickType click) {
        return this;
    }

    /**
     * The chat prompt, sent before the line asked for.
     */
    public List<String> getChatPrompt(Player player) {
        return List.of();
    }

    /**
     * The chat line asked for.
     *
     * @return null when it was taken, else why it was refused
     */
    public String receiveMessage(String message) {
        return "&cThis feature is not edited in the chat";
    }

    protected static String show(Object value) {
        if (value instanceof Optional<?> optional) return optional.map(String::valueOf).orElse("none");
        return String.valueOf(value);
    }
}

// Stand-in for the Bukkit/Paper API (org.bukkit.inventory.meta): an item's name, lore, custom model data and persistent data.
package org.bukkit.inventory.meta;

import java.util.List;

import net.kyori.adventure.text.Component;

import org.bukkit.persistence.PersistentDataContainer;

public interface ItemMeta extends Cloneable {
    boolean hasDisplayName();

    String getDisplayName();

    void setDisplayName(String name);

    /** Paper: the display name as a component, null when there is none. */
    Component displayName();

    boolean hasLore();

    List<String> getLore();

    void setLore(List<String> lore);

    boolean hasCustomModelData();

    int getCustomModelData();

    void setCustomModelData(Integer data);

    /** Paper: hides the item's whole tooltip. */
    void setHideTooltip(boolean hideTooltip);

    PersistentDataContainer getPersistentDataContainer();

    ItemMeta clone();
}

// Stand-in for the Bukkit API (org.bukkit): the item and block types the plug-in, its resources and tests use.
package org.bukkit;

import java.util.Locale;

public enum Material {
    /**
     * Only a small part of Bukkit's materials is defined in this stub.
     */
    AIR, STONE, COBBLESTONE, OAK_PLANKS, STICK, COAL, RAW_IRON, IRON_INGOT, GOLD_INGOT, IRON_BLOCK,
    DIAMOND, EMERALD, DIAMOND_SWORD(1), WOODEN_PICKAXE(1), PAPER, BOOK, ENCHANTED_BOOK(1), WRITABLE_BOOK(1),
    NAME_TAG, COMPASS, ARROW, LEVER, BARRIER, CHEST, CRAFTING_TABLE, FURNACE, ANVIL,
    BLACK_STAINED_GLASS_PANE, RED_STAINED_GLASS_PANE, ORANGE_STAINED_GLASS_PANE, YELLOW_STAINED_GLASS_PANE,
    GREEN_STAINED_GLASS_PANE, LIME_STAINED_GLASS_PANE, GRAY_STAINED_GLASS_PANE, WHITE_STAINED_GLASS_PANE;

    private final int maxStack;

    Material() {
        this(64);
    }

    Material(int maxStack) {
        this.maxStack = maxStack;
    }

    public int getMaxStackSize() {
        return maxStack;
    }

    public boolean isAir() {
        return this == AIR;
    }

    public static Material getMaterial(String name) {
        for (Material m : values()) {
            if (m.name().equals(name)) return m;
        }
        return null;
    }

    public static Material matchMaterial(String name) {
        // Bukkit drops hyphens and other non-word characters, but this stub turns hyphens into
        // underscores, so "oak-planks" finds OAK_PLANKS here.
        String n = name.toUpperCase(Locale.ROOT).replace("MINECRAFT:", "").replaceAll("[\\s-]+", "_");
        return getMaterial(n);
    }
}

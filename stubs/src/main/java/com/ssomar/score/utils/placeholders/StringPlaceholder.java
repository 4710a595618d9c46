// Stand-in for the framework library: the %player% placeholder.
package com.ssomar.score.utils.placeholders;

import java.util.UUID;

import org.bukkit.Bukkit;

public class StringPlaceholder {

    private UUID playerUUID;

    public StringPlaceholder setPlayerPlcHldr(UUID playerUUID) {
        this.playerUUID = playerUUID;
        return this;
    }

    /**
     * Replaces %player% with the player's name; without a player (or a name) the text is kept.
     */
    public String replacePlaceholder(String text) {
        String name = playerUUID == null ? null : Bukkit.getOfflinePlayer(playerUUID).getName();
        return name == null ? text : text.replace("%player%", name);
    }
}

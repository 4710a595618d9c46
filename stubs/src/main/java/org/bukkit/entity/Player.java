// Stand-in for the Bukkit/Paper API (org.bukkit.entity): an online player.
package org.bukkit.entity;

import io.papermc.paper.dialog.Dialog;

import org.bukkit.Location;
import org.bukkit.NamespacedKey;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;

public interface Player extends HumanEntity, OfflinePlayer, CommandSender {
    @Override
    String getName();

    boolean discoverRecipe(NamespacedKey recipe);

    void playSound(Location location, Sound sound, float volume, float pitch);

    void updateInventory();

    boolean performCommand(String command);

    void showDialog(Dialog dialog);
}

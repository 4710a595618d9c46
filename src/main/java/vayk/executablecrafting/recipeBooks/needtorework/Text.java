/*
 * Message helpers for players and the console: they prefix the plugin tag, turn '&' colour codes
 * into section-sign codes, send debug text only to players in ExecutableCrafting.debugPlayers,
 * play a quiet refusal sound, and split stored text into lines on ";;;".
 */
package vayk.executablecrafting.recipeBooks.needtorework;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import vayk.executablecrafting.ExecutableCrafting;

public class Text {
    private static final String prefixNormal = ChatColor.WHITE + "[" + ChatColor.AQUA + "ExecutableCrafting" + ChatColor.WHITE + "]";
    private static final String prefixConsole = "§f[§bExecutableCrafting§f]";

    public static String colorMessage(String str) {
        return ChatColor.translateAlternateColorCodes('&', str);
    }

    public static void pluginMessage(CommandSender sender, String message) {
        // "&f" resets the message to white after the coloured prefix.
        sender.sendMessage(prefixNormal + " " + colorMessage("&f"+message));
    }

    public static void consoleMessage(String message) {
        // Every '&' is replaced, including ones not meant as colour codes.
        message = message.replace("&", "§");
        Bukkit.getConsoleSender().sendMessage(prefixConsole + " " + message);
    }
    public static void debugMessage(Player player, String message) {
        if(ExecutableCrafting.debugPlayers.contains(player))
            pluginMessage(player, message);
    }
    public static void errorSound(Player player) {
        player.playSound(player.getLocation(), Sound.ENTITY_VILLAGER_NO, 0.1F, 0.1F);
    }
    public static List<String> differentLines(String text) {
        // Null gives an empty list; otherwise "a;;;b" gives the fixed-size list ["a", "b"].
        if(text == null) return new ArrayList<>();
        return Arrays.asList(text.split(";;;"));
    }
}

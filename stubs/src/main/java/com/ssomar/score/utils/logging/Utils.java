// Stand-in for the framework library: coloured console messages.
package com.ssomar.score.utils.logging;

import com.ssomar.score.utils.strings.StringConverter;

import org.bukkit.Bukkit;

public class Utils {

    public static void sendConsoleMsg(String message) {
        Bukkit.getConsoleSender().sendMessage(StringConverter.coloredString(message));
    }
}

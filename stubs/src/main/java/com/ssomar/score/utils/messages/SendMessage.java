// Stand-in for the framework library: coloured messages to a command sender.
package com.ssomar.score.utils.messages;

import com.ssomar.score.utils.strings.StringConverter;

import org.bukkit.command.CommandSender;

public class SendMessage {

    /**
     * Sends the text as it is, colours converted; a null sender (the console running a
     * player-only branch) gets nothing.
     */
    public static void sendMessageNoPlch(CommandSender sender, String text) {
        if (sender != null) sender.sendMessage(StringConverter.coloredString(text));
    }

    /**
     * Like sendMessageNoPlch, with %player% replaced by the sender's name.
     */
    public void sendMessage(CommandSender sender, String text) {
        if (sender != null) sendMessageNoPlch(sender, text.replace("%player%", sender.getName()));
    }
}

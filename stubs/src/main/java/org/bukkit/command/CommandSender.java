// Stand-in for the Bukkit/Paper API (org.bukkit.command): whoever runs a command (an adventure Audience, as in Paper).
package org.bukkit.command;

import net.kyori.adventure.audience.Audience;

public interface CommandSender extends Audience {
    void sendMessage(String message);

    String getName();

    boolean isOp();

    boolean hasPermission(String name);
}

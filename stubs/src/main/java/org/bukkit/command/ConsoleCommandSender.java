// Stand-in for the Bukkit API (org.bukkit.command): the server console.
package org.bukkit.command;

public interface ConsoleCommandSender extends CommandSender {
}

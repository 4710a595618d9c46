// Stand-in for the framework library: the executor and tab completer of a plug-in's command and its sub-commands.
package com.ssomar.score.commands.score;

import com.ssomar.score.splugin.SPlugin;
import com.ssomar.score.utils.messages.SendMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lombok.Getter;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class CommandsClassAbstract<T extends SPlugin> implements CommandExecutor, TabCompleter {

    @Getter
    private final SPlugin sPlugin;
    @Getter
    private final SendMessage sm = new SendMessage();
    private final List<String> commands = new ArrayList<>();

    public CommandsClassAbstract(T main) {
        this.sPlugin = main;
    }

    public void addCommand(String name) {
        commands.add(name);
    }

    /**
     * Runs a sub-command; args are the words after its name, typedCommand the whole line typed.
     */
    public abstract void runCommand(CommandSender sender, @Nullable Player player, String command, String[] args, String typedCommand);

    /**
     * Completions past the sub-command's name (args[0] is that name).
     */
    public abstract List<String> getOnTabCompleteArguments(CommandSender sender, Command command, String label, String[] args);

    /**
     * "/label name args..." runs that sub-command; no name or an unknown one lists the
     * sub-commands.
     */
    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        if (args.length == 0 || !commands.contains(args[0].toLowerCase())) {
            SendMessage.sendMessageNoPlch(sender, sPlugin.getNameDesign() + " &7commands:");
            for (String name : commands) SendMessage.sendMessageNoPlch(sender, "&e/" + label + " " + name);
            return true;
        }
        Player player = sender instanceof Player ? (Player) sender : null;
        runCommand(sender, player, args[0].toLowerCase(), Arrays.copyOfRange(args, 1, args.length), label + " " + String.join(" ", args));
        return true;
    }

    @Override
    public @Nullable List<String> onTabComplete(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        if (args.length > 1) return getOnTabCompleteArguments(sender, command, label, args);
        String typed = args.length == 0 ? "" : args[0].toLowerCase();
        return commands.stream().filter(name -> name.startsWith(typed)).toList();
    }
}

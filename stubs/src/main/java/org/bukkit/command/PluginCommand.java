// Stand-in for the Bukkit API (org.bukkit.command): a command declared in plugin.yml, run by its executor.
package org.bukkit.command;

import java.util.List;

import org.bukkit.plugin.Plugin;

public class PluginCommand extends Command {
    private final Plugin owningPlugin;
    private CommandExecutor executor;

    protected PluginCommand(String name, Plugin owner) {
        super(name);
        this.owningPlugin = owner;
    }

    @Override
    public boolean execute(CommandSender sender, String commandLabel, String[] args) {
        if (!owningPlugin.isEnabled() || executor == null) return false;
        if (!testPermission(sender)) return true;
        return executor.onCommand(sender, this, commandLabel, args);
    }

    /** As in Bukkit, an executor that is also a TabCompleter completes the command. */
    @Override
    public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
        if (executor instanceof TabCompleter completer) {
            List<String> result = completer.onTabComplete(sender, this, alias, args);
            if (result != null) return result;
        }
        return super.tabComplete(sender, alias, args);
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public Plugin getPlugin() {
        return owningPlugin;
    }
}

/*
 * Boots the ExecutableCrafting plugin and serves as the SCore SPlugin descriptor for it. onEnable
 * publishes the static plugin reference, sends bStats metrics and checks the server version. It
 * then loads messages, config, recipe groups, recipes and the recipe book, and registers the
 * command, listeners and API. Last, it marks RecipeManager loaded and fires the post-load event.
 * onReload repeats the loading steps, and onDisable clears the API provider.
 */
package vayk.executablecrafting;

import com.ssomar.score.SCore;
import com.ssomar.score.api.executablecrafting.ExecutableCraftingAPI;
import com.ssomar.score.api.executablecrafting.load.ExecutableCraftingPostLoadEvent;
import com.ssomar.score.config.Config;
import com.ssomar.score.configs.messages.MessageInterface;
import com.ssomar.score.configs.messages.MessageMain;
import com.ssomar.score.sobject.SObject;
import com.ssomar.score.splugin.SPlugin;
import com.ssomar.score.utils.logging.Utils;

import java.util.ArrayList;
import java.util.Objects;

import org.bstats.bukkit.Metrics;
import org.bstats.charts.CustomChart;
import org.bstats.charts.SimplePie;
import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

import vayk.executablecrafting.api.ExecutableCraftingAPIProvider;
import vayk.executablecrafting.api.impl.ExecutableCraftingAPIImpl;
import vayk.executablecrafting.commands.CommandClass;
import vayk.executablecrafting.config.GeneralConfig;
import vayk.executablecrafting.config.messages.Message;
import vayk.executablecrafting.customRecipes.Recipe;
import vayk.executablecrafting.customRecipes.RecipeLoader;
import vayk.executablecrafting.customRecipes.RecipeManager;
import vayk.executablecrafting.events.AnvilListener;
import vayk.executablecrafting.events.CraftingTableListener;
import vayk.executablecrafting.events.DialogsListener;
import vayk.executablecrafting.events.EditorInteractionsListener;
import vayk.executablecrafting.events.FurnaceListener;
import vayk.executablecrafting.events.OnPlayerJoinListener;
import vayk.executablecrafting.recipeBooks.needtorework.RecipeBookManagement;
import vayk.executablecrafting.recipeBooks.needtorework.RecipeBooksEvents;
import vayk.executablecrafting.recipeGroups.RecipeGroup;
import vayk.executablecrafting.recipeGroups.RecipeGroupLoader;

public class ExecutableCrafting extends JavaPlugin implements SPlugin {
    /**
     * Set at the start of onEnable and never cleared in onDisable; ExecutableCraftingAPI.get()
     * tests this field and whether the plugin is enabled.
     */
    public static ExecutableCrafting plugin;
    public static boolean enableDialogsModule = false;
    public static ArrayList<Player> debugPlayers = new ArrayList<>();
    private static final boolean placeOfWork = true;

    public String getShortName() {
        return "EC";
    }

    public String getNameWithBrackets() {
        return "[ExecutableCrafting]";
    }

    public String getNameDesign() {
        return "&6ExecutableCrafting";
    }

    public String getNameDesignWithBrackets() {
        return "&6[ExecutableCrafting]";
    }

    public String getObjectName() {
        return null;
    }

    /**
     * Recipe maps to "recipe" and RecipeGroup to "recipeGroup"; any other object, and null
     * (instanceof fails), falls back to "recipe".
     */
    public String getObjectNameForPermission(SObject obj) {
        if (obj instanceof Recipe)
            return "recipe";
        if (obj instanceof RecipeGroup)
            return "recipeGroup";
        return "recipe";
    }

    public Plugin getPlugin() {
        return plugin;
    }

    public boolean isLotOfWork() {
        return true;
    }

    public int getMaxSObjectsLimit() {
        return 300;
    }

    public Config getPluginConfig() {
        return GeneralConfig.getInstance();
    }

    @Override
    public void onEnable() {
        // Must run first: sendPluginName on the next lines reads plugin.isLotOfWork(), and
        // getPlugin returns this field.
        plugin = this;

        int pluginId = 25823;
        Metrics metrics = new Metrics(this, pluginId);
        // The pie reports the negation of isLotOfWork as a string; since that method returns true,
        // every server reports "false".
        CustomChart graph = new SimplePie("premium", () -> {
            return !this.isLotOfWork() + "";
        });

        metrics.addCustomChart(graph);
        this.sendPluginName();
        // Below 1.19 nothing is loaded or registered, and disabling the plugin triggers onDisable.
        if (!SCore.is1v19Plus()) {
            Utils.sendConsoleMsg("&cThis plugin requires at least 1.19 version of Minecraft.");
            Utils.sendConsoleMsg("&cDisabling plugin...");
            this.getServer().getPluginManager().disablePlugin(this);
        } else {

            MessageMain.getInstance().loadMessagesOf(plugin, MessageInterface.getMessagesEnum(Message.values()));
            GeneralConfig.getInstance();

            RecipeGroupLoader.getInstance().load();
            RecipeLoader.getInstance().load();
            RecipeManager.getInstance().registerRecipes();
            RecipeBookManagement.getInstance().loadRecipeBook();

            // Bukkit's getCommand returns null when "ec" is not declared in the plugin descriptor,
            // so a missing declaration fails here with a NullPointerException.
            Objects.requireNonNull(this.getCommand("ec")).setExecutor(new CommandClass(this));
            PluginManager pm = Bukkit.getPluginManager();
            pm.registerEvents(new CraftingTableListener(), this);
            pm.registerEvents(new FurnaceListener(), this);
            // The dialogs listener needs all three: the static flag, a 1.21.7+ server, and Paper
            // or a fork.
            if (enableDialogsModule && SCore.is1v21v7Plus() && SCore.isPaperOrFork()) {
                pm.registerEvents(new DialogsListener(), this);
            }
            pm.registerEvents(new EditorInteractionsListener(), this);
            pm.registerEvents(new OnPlayerJoinListener(), this);
            pm.registerEvents(new AnvilListener(), this);
            pm.registerEvents(new RecipeBooksEvents(), this);
            
            // Register API
            ExecutableCraftingAPIProvider.register(ExecutableCraftingAPIImpl.getInstance());
            ExecutableCraftingAPI.register(RecipeManager.getInstance());
            
            // Runs only after loading and all registration, so handlers of the post-load event see
            // recipes already loaded and registered.
            RecipeManager.getInstance().setLoaded(true);
            Bukkit.getPluginManager().callEvent(new ExecutableCraftingPostLoadEvent(RecipeManager.getInstance()));
            // A second banner closes the block of startup console output that the first one
            // opened.
            this.sendPluginName();
        }
    }

    public void sendPluginName() {
        // isLotOfWork is hard-coded true, so the plain banner is the one printed.
        if (plugin.isLotOfWork()) {
            Utils.sendConsoleMsg("&7================ " + this.getNameDesign() + " &7================");
        } else {
            Utils.sendConsoleMsg("&7========&e*&7======== " + this.getNameDesign() + " &7========&e*&7========");
        }

    }

    /**
     * The boolean argument is not read. Unlike onEnable, this does not call registerRecipes, set
     * the loaded flag or fire the post-load event.
     */
    public void onReload(boolean bool) {
        this.sendPluginName();
        // Bukkit writes the default config.yml only when it is absent, so edited configs are kept
        // before GeneralConfig reloads them.
        this.saveDefaultConfig();
        GeneralConfig.getInstance().reload();

        MessageMain.getInstance().loadMessagesOf(plugin, MessageInterface.getMessagesEnum(Message.values()));
        RecipeGroupLoader.getInstance().reload();
        RecipeLoader.getInstance().reload();
        RecipeBookManagement.getInstance().loadRecipeBook();
        this.sendPluginName();
    }

    public void onDisable() {
        // Resetting the provider to null makes its next getAPI call fall back to the impl
        // singleton.
        ExecutableCraftingAPIProvider.unregister();
    }

    /**
     * Get the ExecutableCrafting API.
     * Use this to interact with the plugin from other plugins.
     * 
     * @return the ExecutableCraftingAPI instance
     */
    public static vayk.executablecrafting.api.ExecutableCraftingAPI getAPI() {
        // Throws IllegalStateException while the plugin is not enabled.
        return vayk.executablecrafting.api.ExecutableCraftingAPI.get();
    }
}

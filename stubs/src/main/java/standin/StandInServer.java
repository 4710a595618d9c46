// Stand-in for the game server: loads the plug-in, then runs console lines (see DESIGN.md) until `stop`; tests call the same lines in-process.
package standin;

import com.ssomar.executableblocks.api.ExecutableBlocksAPI;

import io.papermc.paper.dialog.Dialog;
import io.papermc.paper.event.player.PlayerCustomClickEvent;
import io.papermc.paper.registry.data.dialog.ActionButton;
import io.papermc.paper.registry.data.dialog.action.DialogAction;
import io.papermc.paper.registry.data.dialog.body.DialogBody;
import io.papermc.paper.registry.data.dialog.body.ItemDialogBody;
import io.papermc.paper.registry.data.dialog.body.PlainMessageDialogBody;
import io.papermc.paper.registry.data.dialog.input.DialogInput;
import io.papermc.paper.registry.data.dialog.input.NumberRangeDialogInput;
import io.papermc.paper.registry.data.dialog.type.ConfirmationType;
import io.papermc.paper.registry.data.dialog.type.MultiActionType;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.TextComponent;
import net.kyori.adventure.text.TranslatableComponent;
import net.kyori.adventure.text.event.ClickCallback;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.block.Furnace;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.FurnaceBurnEvent;
import org.bukkit.event.inventory.FurnaceSmeltEvent;
import org.bukkit.event.inventory.FurnaceStartSmeltEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.inventory.PrepareAnvilEvent;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.FurnaceRecipe;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class StandInServer implements Server {
    private static final Pattern ITEM = Pattern.compile("(.+?)(?:x(\\d+))?");
    private static StandInServer current;

    private final String name = System.getProperty("server.name", "Paper");
    private final String version = System.getProperty("server.version", "1.21.8-R0.1-SNAPSHOT");
    private final StringBuilder log = new StringBuilder();
    private final StandInScheduler scheduler = new StandInScheduler();
    private final StandInPluginManager pluginManager = new StandInPluginManager(this);
    private final Map<String, StandInPlayer> players = new LinkedHashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Map<NamespacedKey, Recipe> recipes = new LinkedHashMap<>();
    private final Map<DialogAction.CustomClickAction, Integer> dialogClicks = new HashMap<>();
    final StandInWorld world = new StandInWorld();
    private JavaPlugin plugin;
    private boolean stopped;

    private final ConsoleCommandSender console = new ConsoleCommandSender() {
        @Override
        public void sendMessage(String message) {
            print("[console] " + message);
        }

        @Override
        public void sendMessage(Component message) {
            sendMessage(plain(message));
        }

        @Override
        public String getName() {
            return "CONSOLE";
        }

        @Override
        public boolean isOp() {
            return true;
        }

        @Override
        public boolean hasPermission(String node) {
            return true;
        }
    };

    /** Runs the plug-in jar given as argument, reading console lines from standard input until `stop`. */
    public static void main(String[] args) throws IOException {
        if (args.length != 1) {
            System.err.println("usage: java -jar executablecrafting-stubs-1.0-server.jar <plugin jar>");
            System.exit(2);
        }
        URLClassLoader loader = new URLClassLoader(new URL[]{new File(args[0]).toURI().toURL()}, StandInServer.class.getClassLoader());
        StandInServer server = new StandInServer();
        server.boot(loader, loader.findResource("plugin.yml"));
        boolean echo = System.console() == null;
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
            if (line.isBlank() || line.startsWith("#")) continue;
            if (echo) System.out.println("> " + line);
            server.run(line);
        }
        server.stop();
    }

    /**
     * Starts a server with the plug-in found on the current classpath (its plugin.yml), for tests;
     * the given listeners (standing for another plug-in's) are registered before the plug-in enables.
     */
    public static StandInServer start(Listener... listeners) {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        StandInServer server = new StandInServer();
        server.boot(loader, loader.getResource("plugin.yml"), listeners);
        return server;
    }

    private void boot(ClassLoader loader, URL pluginYml, Listener... listeners) {
        if (current != null && !current.stopped) current.stop();
        current = this;
        Bukkit.setServer(this);
        ExecutableBlocksAPI.getExecutableBlocksPlacedManager().clear();
        if (pluginYml == null) throw new IllegalStateException("No plugin.yml found: is the plug-in jar (or classpath) right?");
        try {
            File bStats = new File("plugins/bStats/config.yml");
            if (!bStats.exists()) {
                bStats.getParentFile().mkdirs();
                Files.writeString(bStats.toPath(), "enabled: false\n");
            }
            PluginDescriptionFile description;
            try (InputStream in = pluginYml.openStream()) {
                description = new PluginDescriptionFile(in);
            }
            File dataFolder = new File("plugins", description.getName());
            dataFolder.mkdirs();
            plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).getDeclaredConstructor().newInstance();
            plugin.init(this, description, dataFolder);
            description.getCommands().forEach(this::registerCommand);
            for (Listener listener : listeners) pluginManager.registerEvents(listener, plugin);
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot load the plug-in: " + e, e);
        }
        try {
            plugin.setEnabled(true);
        } catch (RuntimeException | LinkageError e) {
            error("Error occurred while enabling " + plugin.getName() + " (Is it up to date?)", e);
            pluginManager.disablePlugin(plugin);
        }
        scheduler.tick();
    }

    private void registerCommand(String label, Map<String, Object> keys) {
        PluginCommand command = new PluginCommand(label, plugin) {
        };
        Object aliases = keys.get("aliases");
        command.setAliases(aliases instanceof List<?> l ? l.stream().map(String::valueOf).toList()
                : aliases == null ? List.of() : List.of(String.valueOf(aliases)));
        if (keys.get("permission") != null) command.setPermission(String.valueOf(keys.get("permission")));
        commands.put(label.toLowerCase(), command);
        command.getAliases().forEach(a -> commands.put(a.toLowerCase(), command));
    }

    void unregisterCommands(Plugin owner) {
        commands.values().removeIf(c -> c.getPlugin() == owner);
    }

    /** Disables the plug-in, as the `stop` line does. */
    public void stop() {
        if (stopped) return;
        stopped = true;
        pluginManager.disablePlugin(plugin);
    }

    /** Prints one line of output (colour codes stripped); run() returns what was printed while it ran. */
    public static void print(String text) {
        String line = text.replaceAll("\u00A7.", "");
        System.out.println(line);
        if (current != null) current.log.append(line).append('\n');
    }

    static void error(String what, Throwable e) {
        print("[error] " + what + ": " + e);
        e.printStackTrace();
    }

    /** Everything printed since this server started. */
    public String log() {
        return log.toString();
    }

    /** The text of a component, without colours. */
    static String plain(Component component) {
        StringBuilder text = new StringBuilder();
        if (component instanceof TextComponent t) text.append(t.content());
        else if (component instanceof TranslatableComponent t) text.append(t.key());
        component.children().forEach(c -> text.append(plain(c)));
        return text.toString();
    }

    static List<ActionButton> buttons(Dialog dialog) {
        if (dialog.type() instanceof ConfirmationType c) return List.of(c.yesButton(), c.noButton());
        return ((MultiActionType) dialog.type()).actions();
    }

    /** The player of that name (joined or not yet), for assertions. */
    public StandInPlayer player(String playerName) {
        StandInPlayer p = players.get(playerName);
        if (p == null) throw new LineError("no player " + playerName);
        return p;
    }

    private static final class LineError extends RuntimeException {
        LineError(String message) {
            super(message);
        }
    }

    /** Handles one console line like standard input does, then advances one tick; returns what was printed. */
    public String run(String line) {
        int from = log.length();
        try {
            handle(line);
        } catch (LineError e) {
            print("[error] " + e.getMessage());
        } catch (RuntimeException | LinkageError e) {
            error("Line '" + line + "' failed", e);
        }
        if (!stopped) scheduler.tick();
        return log.substring(from);
    }

    private void handle(String line) {
        String[] w = line.trim().split(" +");
        switch (w[0]) {
            case "join" -> {
                StandInPlayer p = players.computeIfAbsent(arg(w, 1), n -> new StandInPlayer(this, n));
                if (p.online) throw new LineError(p.getName() + " is already online");
                p.op = w.length > 2 && w[2].equals("op");
                p.online = true;
                print("[server] " + p.getName() + " joined the game");
                pluginManager.callEvent(new PlayerJoinEvent(p));
            }
            case "perm" -> online(arg(w, 1)).addPermission(arg(w, 2));
            case "cmd" -> online(arg(w, 1)).performCommand(rest(line, 2));
            case "tab" -> print(("[tab] " + String.join(", ", tabComplete(online(arg(w, 1)), rest(line, 2)))).stripTrailing());
            case "chat" -> {
                AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(online(arg(w, 1)), rest(line, 2));
                pluginManager.callEvent(event);
                if (!event.isCancelled()) print(event.getPlayer().getName() + " said: " + event.getMessage());
            }
            case "give" -> {
                StandInPlayer p = online(arg(w, 1));
                ItemStack item = item(rest(line, 2));
                if (item != null) p.getInventory().addItem(item).values().forEach(i -> world.dropItemNaturally(p.getLocation(), i));
            }
            case "cursor" -> online(arg(w, 1)).setItemOnCursor(item(rest(line, 2)));
            case "open" -> open(online(arg(w, 1)), arg(w, 2), w);
            case "put" -> {
                StandInPlayer p = online(arg(w, 1));
                int slot = number(arg(w, 2));
                InventoryView view = p.getOpenInventory();
                if (slot < 0 || slot >= view.getTopInventory().getSize()) throw new LineError("no slot " + slot + " in the open inventory");
                view.getTopInventory().setItem(slot, item(rest(line, 3)));
                prepare(view, slot);
            }
            case "click" -> click(online(arg(w, 1)), number(arg(w, 2)), w.length > 3 ? ClickType.valueOf(w[3].toUpperCase()) : ClickType.LEFT);
            case "close" -> online(arg(w, 1)).closeInventory();
            case "smelt" -> smelt(world.getBlockAt(number(arg(w, 1)), number(arg(w, 2)), number(arg(w, 3))), item(rest(line, 4)));
            case "owner" -> {
                StandInPlayer owner = players.computeIfAbsent(arg(w, 4), n -> new StandInPlayer(this, n));
                ExecutableBlocksAPI.getExecutableBlocksPlacedManager()
                        .place(world.getBlockAt(number(arg(w, 1)), number(arg(w, 2)), number(arg(w, 3))), owner.getUniqueId());
            }
            case "show" -> show(player(arg(w, 1)));
            case "dialog" -> dialog(online(arg(w, 1)), number(arg(w, 2)), Arrays.copyOfRange(w, Math.min(3, w.length), w.length));
            case "tick" -> {
                for (int i = w.length > 1 ? number(w[1]) : 1; i > 0; i--) scheduler.tick();
            }
            case "stop" -> stop();
            default -> dispatchCommand(console, line.trim());
        }
    }

    private static String arg(String[] w, int i) {
        if (i >= w.length) throw new LineError("missing argument " + i + " of '" + String.join(" ", w) + "'");
        return w[i];
    }

    private static int number(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            throw new LineError("not a number: " + s);
        }
    }

    /** The line after its first n words, as typed. */
    private static String rest(String line, int n) {
        String s = line.stripLeading();
        for (int i = 0; i < n; i++) {
            int sp = s.indexOf(' ');
            if (sp < 0) throw new LineError("missing argument " + n + " of '" + line + "'");
            s = s.substring(sp + 1).stripLeading();
        }
        return s;
    }

    private StandInPlayer online(String playerName) {
        StandInPlayer p = players.get(playerName);
        if (p == null || !p.online) throw new LineError("no online player " + playerName);
        return p;
    }

    /** MATERIAL[xN][ display name with &-colours]; AIR gives null. */
    private static ItemStack item(String spec) {
        String[] parts = spec.trim().split(" ", 2);
        Matcher m = ITEM.matcher(parts[0]);
        Material material = m.matches() ? Material.matchMaterial(m.group(1)) : null;
        if (material == null) throw new LineError("unknown item " + parts[0]);
        if (material.isAir()) return null;
        ItemStack item = new ItemStack(material, m.group(2) == null ? 1 : Integer.parseInt(m.group(2)));
        if (parts.length > 1) {
            var meta = item.getItemMeta();
            meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', parts[1]));
            item.setItemMeta(meta);
        }
        return item;
    }

    private void open(StandInPlayer p, String what, String[] w) {
        if (what.equals("crafting")) {
            p.openOwnCrafting();
            return;
        }
        StandInWorld.StandInBlock block = world.getBlockAt(number(arg(w, 3)), number(arg(w, 4)), number(arg(w, 5)));
        switch (what) {
            case "workbench" -> {
                block.type = Material.CRAFTING_TABLE;
                p.openInventory(new StandInInventory.Crafting(9, InventoryType.WORKBENCH, p, block.location()));
            }
            case "anvil" -> {
                block.type = Material.ANVIL;
                p.openInventory(new StandInInventory.Anvil(block.location()));
            }
            default -> throw new LineError("cannot open " + what + " (crafting, workbench or anvil)");
        }
    }

    /** After a slot of a crafting matrix or an anvil input changed: the prepare event, nothing matching first. */
    private void prepare(InventoryView view, int rawSlot) {
        Inventory top = view.getTopInventory();
        if (top instanceof StandInInventory.Crafting crafting && rawSlot > 0 && rawSlot < top.getSize()) {
            crafting.setResult(null);
            pluginManager.callEvent(new PrepareItemCraftEvent(view));
        } else if (top instanceof StandInInventory.Anvil && (rawSlot == 0 || rawSlot == 1)) {
            top.setItem(2, null);
            PrepareAnvilEvent event = new PrepareAnvilEvent(view, null);
            pluginManager.callEvent(event);
            top.setItem(2, event.getResult());
        }
    }

    private void click(StandInPlayer p, int rawSlot, ClickType type) {
        InventoryView view = p.getOpenInventory();
        if (rawSlot < 0 || rawSlot >= view.getTopInventory().getSize() + view.getBottomInventory().getSize()) {
            throw new LineError("no raw slot " + rawSlot + " in the open view");
        }
        InventoryClickEvent event = new InventoryClickEvent(view, rawSlot, type);
        pluginManager.callEvent(event);
        if (event.isCancelled()) return;
        Inventory clicked = event.getClickedInventory();
        ItemStack current = clicked.getItem(event.getSlot());
        ItemStack cursor = p.getItemOnCursor();
        clicked.setItem(event.getSlot(), cursor);
        p.setItemOnCursor(current);
        if (clicked == view.getTopInventory()) prepare(view, rawSlot);
    }

    private void smelt(StandInWorld.StandInBlock block, ItemStack item) {
        if (item == null) throw new LineError("nothing to smelt");
        block.type = Material.FURNACE;
        Inventory furnace = ((Furnace) block.getState()).getInventory();
        furnace.setItem(0, item);
        furnace.setItem(1, new ItemStack(Material.COAL));
        ItemStack source = furnace.getItem(0);
        FurnaceRecipe recipe = recipes.values().stream().filter(r -> r instanceof FurnaceRecipe).map(r -> (FurnaceRecipe) r)
                .filter(r -> r.getInputChoice().test(source)).findFirst().orElse(null);
        if (recipe == null) {
            print("[smelt] no furnace recipe takes " + source + ": nothing comes out");
            return;
        }
        FurnaceBurnEvent burn = new FurnaceBurnEvent(block, 1600);
        pluginManager.callEvent(burn);
        if (burn.isCancelled()) {
            print("[smelt] the fuel does not burn: nothing comes out");
            return;
        }
        FurnaceStartSmeltEvent start = new FurnaceStartSmeltEvent(block, source, recipe);
        pluginManager.callEvent(start);
        if (start.getTotalCookTime() >= 32767) {
            print("[smelt] " + source + " stays stuck in the furnace");
            return;
        }
        FurnaceSmeltEvent smelt = new FurnaceSmeltEvent(block, source, recipe.getResult(), recipe);
        pluginManager.callEvent(smelt);
        if (smelt.isCancelled()) {
            print("[smelt] the smelt is cancelled: nothing comes out");
            return;
        }
        source.setAmount(source.getAmount() - 1);
        furnace.setItem(0, source);
        furnace.setItem(2, smelt.getResult());
        print("[smelt] out comes " + smelt.getResult() + " (" + recipe.getCookingTime() + " ticks, " + recipe.getExperience() + " xp)");
    }

    private void show(StandInPlayer p) {
        InventoryView view = p.getOpenInventory();
        Inventory top = view.getTopInventory();
        print("[show] " + p.getName() + (p.isOnline() ? "" : " (offline)"));
        print("  open: " + view.getTitle() + " (" + top.getType() + ", " + top.getSize() + " slots)");
        showSlots(top);
        print("  cursor: " + (p.getItemOnCursor().getType().isAir() ? "empty" : p.getItemOnCursor()));
        print("  inventory:");
        showSlots(p.getInventory());
        print(("  recipes: " + String.join(", ", p.getDiscoveredRecipes().stream().map(NamespacedKey::toString).toList())).stripTrailing());
        Dialog dialog = p.getLastDialog();
        if (dialog == null) {
            print("  dialog: none");
            return;
        }
        print(("  dialog: " + plain(dialog.base().title()).trim()).stripTrailing());
        for (DialogBody body : dialog.base().body()) {
            if (body instanceof ItemDialogBody i) {
                print("    item: " + i.item() + (i.description() == null ? "" : " - " + plain(i.description().contents())));
            } else {
                print("    text: " + plain(((PlainMessageDialogBody) body).contents()));
            }
        }
        for (DialogInput input : dialog.base().inputs()) {
            NumberRangeDialogInput n = (NumberRangeDialogInput) input;
            print("    input " + n.key() + ": " + plain(n.label()) + " " + n.start() + ".." + n.end()
                    + " (initial " + n.initial() + ", step " + n.step() + ")");
        }
        List<ActionButton> buttons = buttons(dialog);
        for (int i = 0; i < buttons.size(); i++) {
            ActionButton b = buttons.get(i);
            print("    button " + i + ": " + plain(b.label()) + (b.tooltip() == null ? "" : " - " + plain(b.tooltip()))
                    + (b.action() == null ? " (no action)" : ""));
        }
    }

    private static void showSlots(Inventory inventory) {
        for (int i = 0; i < inventory.getSize(); i++) {
            if (inventory.getItem(i) != null) print("    " + i + ": " + inventory.getItem(i));
        }
    }

    /** Clicks button `index` of the last dialog: the custom click event, then the button's callback with the inputs' values. */
    private void dialog(StandInPlayer p, int index, String[] values) {
        Dialog dialog = p.getLastDialog();
        if (dialog == null) throw new LineError(p.getName() + " has no dialog");
        List<ActionButton> buttons = buttons(dialog);
        if (index < 0 || index >= buttons.size()) throw new LineError("no button " + index);
        Map<String, Float> response = new HashMap<>();
        for (DialogInput input : dialog.base().inputs()) {
            NumberRangeDialogInput n = (NumberRangeDialogInput) input;
            response.put(n.key(), n.initial() != null ? n.initial() : n.start());
        }
        for (String kv : values) {
            String[] pair = kv.split("=", 2);
            if (pair.length != 2) throw new LineError("not key=value: " + kv);
            response.put(pair[0], Float.parseFloat(pair[1]));
        }
        if (!(buttons.get(index).action() instanceof DialogAction.CustomClickAction action)) {
            print("[dialog] button " + index + " does nothing");
            return;
        }
        int uses = action.options().uses();
        if (dialogClicks.merge(action, 1, Integer::sum) > uses && uses != ClickCallback.UNLIMITED_USES) {
            print("[dialog] button " + index + " was already used " + uses + " time(s)");
            return;
        }
        pluginManager.callEvent(new PlayerCustomClickEvent(action.id()));
        action.callback().accept(response::get, p);
    }

    private List<String> tabComplete(CommandSender sender, String partial) {
        int space = partial.indexOf(' ');
        if (space < 0) {
            return commands.entrySet().stream().filter(e -> e.getKey().startsWith(partial.toLowerCase())
                    && e.getValue().testPermissionSilent(sender)).map(Map.Entry::getKey).sorted().toList();
        }
        String label = partial.substring(0, space).toLowerCase();
        PluginCommand command = commands.get(label);
        if (command == null || !command.testPermissionSilent(sender)) return List.of();
        return command.tabComplete(sender, label, partial.substring(space + 1).split(" ", -1));
    }

    @Override
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String line = commandLine.startsWith("/") ? commandLine.substring(1) : commandLine;
        String[] parts = line.split(" ");
        PluginCommand command = commands.get(parts[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command");
            return false;
        }
        try {
            command.execute(sender, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
        } catch (RuntimeException | LinkageError e) {
            error("Unhandled exception executing command '" + command.getName() + "' in plugin " + command.getPlugin().getName(), e);
            sender.sendMessage("An internal error occurred while attempting to perform this command");
        }
        return true;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getVersion() {
        return "git-" + name + " (MC: " + version.split("-")[0] + ")";
    }

    @Override
    public String getBukkitVersion() {
        return version;
    }

    /**
     * Always false here, whereas Bukkit reports the server's online-mode setting.
     */
    @Override
    public boolean getOnlineMode() {
        return false;
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        return players.values().stream().filter(p -> p.online).toList();
    }

    /**
     * Exact, case-sensitive name lookup, whereas Bukkit's getPlayer(String) also matches
     * case-insensitively and by name prefix.
     */
    @Override
    public Player getPlayer(String playerName) {
        StandInPlayer p = players.get(playerName);
        return p != null && p.online ? p : null;
    }

    @Override
    public Player getPlayer(UUID id) {
        return players.values().stream().filter(p -> p.online && p.getUniqueId().equals(id)).findFirst().orElse(null);
    }

    @Override
    public OfflinePlayer getOfflinePlayer(UUID id) {
        return players.values().stream().filter(p -> p.getUniqueId().equals(id)).findFirst()
                .map(p -> (OfflinePlayer) p).orElseGet(() -> new OfflinePlayer() {
                    @Override
                    public String getName() {
                        return null;
                    }

                    @Override
                    public UUID getUniqueId() {
                        return id;
                    }

                    @Override
                    public boolean isOnline() {
                        return false;
                    }

                    @Override
                    public Player getPlayer() {
                        return null;
                    }

                    @Override
                    public boolean isOp() {
                        return false;
                    }
                });
    }

    @Override
    public StandInScheduler getScheduler() {
        return scheduler;
    }

    @Override
    public StandInPluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    @Override
    public PluginCommand getPluginCommand(String commandName) {
        return commands.get(commandName.toLowerCase());
    }

    @Override
    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        return new StandInInventory(size, InventoryType.CHEST, owner, null, title);
    }

    @Override
    public Recipe getRecipe(NamespacedKey key) {
        return recipes.get(key);
    }

    @Override
    public boolean addRecipe(Recipe recipe) {
        NamespacedKey key = ((org.bukkit.Keyed) recipe).getKey();
        if (recipes.containsKey(key)) return false;
        recipes.put(key, recipe);
        return true;
    }

    @Override
    public boolean removeRecipe(NamespacedKey key) {
        return recipes.remove(key) != null;
    }
}

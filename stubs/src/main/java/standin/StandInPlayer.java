// Stand-in for the game server: a player (created by `join`, or by `owner` before joining), with inventory, cursor, open view and dialogs.
package standin;

import io.papermc.paper.dialog.Dialog;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

import net.kyori.adventure.text.Component;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class StandInPlayer implements Player {
    private final StandInServer server;
    private final String name;
    private final UUID id;
    private final Set<String> permissions = new HashSet<>();
    private final Set<NamespacedKey> discovered = new LinkedHashSet<>();
    private final StandInInventory.Player inventory = new StandInInventory.Player(this);
    private final StandInInventory.Crafting crafting;
    private InventoryView view;
    private ItemStack cursor;
    private Dialog lastDialog;
    boolean op;
    boolean online;

    StandInPlayer(StandInServer server, String name) {
        this.server = server;
        this.name = name;
        this.id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        this.crafting = new StandInInventory.Crafting(4, InventoryType.CRAFTING, this, getLocation());
    }

    void addPermission(String node) {
        permissions.add(node);
    }

    /** The recipe keys this player has discovered. */
    public Set<NamespacedKey> getDiscoveredRecipes() {
        return discovered;
    }

    /** The last dialog shown to this player, or null. */
    public Dialog getLastDialog() {
        return lastDialog;
    }

    /** Opens the player's own 2x2 crafting grid (closing whatever else was open). */
    void openOwnCrafting() {
        if (view != null) closeInventory();
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public UUID getUniqueId() {
        return id;
    }

    @Override
    public boolean isOnline() {
        return online;
    }

    @Override
    public Player getPlayer() {
        return online ? this : null;
    }

    @Override
    public boolean isOp() {
        return op;
    }

    @Override
    public boolean hasPermission(String node) {
        // Ops pass every node and others only the nodes added to them; Bukkit also applies each
        // registered permission's default, such as true for everyone or false even for ops.
        return op || permissions.contains(node);
    }

    @Override
    public void sendMessage(String message) {
        StandInServer.print("[to " + name + "] " + message);
    }

    @Override
    public void sendMessage(Component message) {
        sendMessage(StandInServer.plain(message));
    }

    @Override
    public boolean performCommand(String command) {
        return server.dispatchCommand(this, command);
    }

    @Override
    public Location getLocation() {
        // A fixed spot at the world origin, height 64; a server gives the player's real position.
        return new Location(server.world, 0, 64, 0);
    }

    @Override
    public World getWorld() {
        return server.world;
    }

    @Override
    public PlayerInventory getInventory() {
        return inventory;
    }

    @Override
    public ItemStack getItemOnCursor() {
        return cursor == null ? new ItemStack(Material.AIR) : cursor;
    }

    @Override
    public void setItemOnCursor(ItemStack item) {
        cursor = item == null || item.getType().isAir() || item.getAmount() <= 0 ? null : item.clone();
    }

    /** When nothing else is open, the view of the player's own crafting grid over the inventory. */
    @Override
    public InventoryView getOpenInventory() {
        return view != null ? view : new StandInView(crafting, inventory, this, crafting.title);
    }

    @Override
    public InventoryView openInventory(Inventory inventory) {
        if (view != null) closeInventory();
        StandInInventory top = (StandInInventory) inventory;
        view = new StandInView(top, this.inventory, this, top.title);
        top.viewers.add(this);
        return view;
    }

    @Override
    public void closeInventory() {
        InventoryView old = getOpenInventory();
        view = null;
        ((StandInInventory) old.getTopInventory()).viewers.remove(this);
        server.getPluginManager().callEvent(new InventoryCloseEvent(old));
    }

    /**
     * Does nothing here; on a server it resends the inventory to the client.
     */
    @Override
    public void updateInventory() {
    }

    @Override
    public boolean discoverRecipe(NamespacedKey recipe) {
        return server.getRecipe(recipe) != null && discovered.add(recipe);
    }

    @Override
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        // Only prints the sound; the location, volume and pitch are ignored.
        StandInServer.print("[sound to " + name + "] " + sound);
    }

    @Override
    public void showDialog(Dialog dialog) {
        lastDialog = dialog;
        StandInServer.print("[dialog to " + name + "] " + dialog.base().body().size() + " body parts, "
                + dialog.base().inputs().size() + " inputs, " + StandInServer.buttons(dialog).size() + " buttons");
    }

    /** The open view: its top inventory over the player's own inventory. */
    private record StandInView(Inventory top, Inventory bottom, Player player, String title) implements InventoryView {
        @Override
        public Inventory getTopInventory() {
            return top;
        }

        @Override
        public Inventory getBottomInventory() {
            return bottom;
        }

        @Override
        public Player getPlayer() {
            return player;
        }

        @Override
        public String getTitle() {
            return title;
        }
    }
}

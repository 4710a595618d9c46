// Stand-in for the game server: inventories; getItem gives the stored stack itself (changes to it show), setItem stores a copy.
package standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.AnvilInventory;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.FurnaceInventory;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class StandInInventory implements Inventory {
    private final ItemStack[] slots;
    private final InventoryType type;
    private final InventoryHolder holder;
    private final Location location;
    final String title;
    final List<HumanEntity> viewers = new ArrayList<>();

    StandInInventory(int size, InventoryType type, InventoryHolder holder, Location location, String title) {
        this.slots = new ItemStack[size];
        this.type = type;
        this.holder = holder;
        this.location = location;
        this.title = title;
    }

    @Override
    public int getSize() {
        return slots.length;
    }

    @Override
    public ItemStack getItem(int index) {
        return slots[index];
    }

    @Override
    public void setItem(int index, ItemStack item) {
        slots[index] = item == null || item.getType().isAir() || item.getAmount() <= 0 ? null : item.clone();
    }

    /** Fills similar stacks up to their max stack size, then empty slots; returns what did not fit. */
    @Override
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> leftover = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            int left = items[i].getAmount();
            int max = items[i].getType().getMaxStackSize();
            for (int s = 0; s < slots.length && left > 0; s++) {
                if (slots[s] != null && slots[s].isSimilar(items[i]) && slots[s].getAmount() < max) {
                    int moved = Math.min(left, max - slots[s].getAmount());
                    slots[s].setAmount(slots[s].getAmount() + moved);
                    left -= moved;
                }
            }
            for (int s = 0; s < slots.length && left > 0; s++) {
                if (slots[s] == null) {
                    slots[s] = items[i].clone();
                    slots[s].setAmount(Math.min(left, max));
                    left -= slots[s].getAmount();
                }
            }
            if (left > 0) {
                ItemStack rest = items[i].clone();
                rest.setAmount(left);
                leftover.put(i, rest);
            }
        }
        return leftover;
    }

    /** Takes similar stacks until each item's amount is removed; returns what could not be removed. */
    @Override
    public HashMap<Integer, ItemStack> removeItem(ItemStack... items) {
        HashMap<Integer, ItemStack> leftover = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            int left = items[i].getAmount();
            for (int s = 0; s < slots.length && left > 0; s++) {
                if (slots[s] != null && slots[s].isSimilar(items[i])) {
                    int taken = Math.min(left, slots[s].getAmount());
                    slots[s].setAmount(slots[s].getAmount() - taken);
                    if (slots[s].getAmount() == 0) slots[s] = null;
                    left -= taken;
                }
            }
            if (left > 0) {
                ItemStack rest = items[i].clone();
                rest.setAmount(left);
                leftover.put(i, rest);
            }
        }
        return leftover;
    }

    @Override
    public ItemStack[] getContents() {
        return slots.clone();
    }

    @Override
    public void clear() {
        Arrays.fill(slots, null);
    }

    @Override
    public List<HumanEntity> getViewers() {
        return new ArrayList<>(viewers);
    }

    @Override
    public InventoryType getType() {
        return type;
    }

    @Override
    public InventoryHolder getHolder() {
        return holder;
    }

    @Override
    public Location getLocation() {
        return location;
    }

    /** A crafting grid: raw slot 0 the result, then the 4 (player's own grid) or 9 (crafting table) matrix slots. */
    public static class Crafting extends StandInInventory implements CraftingInventory {
        Crafting(int matrixSize, InventoryType type, InventoryHolder holder, Location location) {
            super(matrixSize + 1, type, holder, location, "Crafting");
        }

        @Override
        public ItemStack getResult() {
            return getItem(0);
        }

        @Override
        public ItemStack[] getMatrix() {
            return Arrays.copyOfRange(getContents(), 1, getSize());
        }

        @Override
        public void setResult(ItemStack newResult) {
            setItem(0, newResult);
        }

        @Override
        public void setMatrix(ItemStack[] contents) {
            // Extra entries are ignored here; the server rejects a matrix longer than the grid
            // with an IllegalArgumentException.
            for (int i = 1; i < getSize(); i++) setItem(i, i - 1 < contents.length ? contents[i - 1] : null);
        }
    }

    /** An anvil: slots 0 and 1 the inputs, 2 the result. */
    public static class Anvil extends StandInInventory implements AnvilInventory {
        Anvil(Location location) {
            super(3, InventoryType.ANVIL, null, location, "Repair & Name");
        }
    }

    /** A furnace: slot 0 smelting, 1 fuel, 2 result. */
    public static class Furnace extends StandInInventory implements FurnaceInventory {
        Furnace(Location location) {
            super(3, InventoryType.FURNACE, null, location, "Furnace");
        }

        @Override
        public ItemStack getSmelting() {
            return getItem(0);
        }
    }

    /** A player's own 36 slots. */
    public static class Player extends StandInInventory implements PlayerInventory {
        Player(HumanEntity owner) {
            // Only the 36 storage slots; a server's player inventory also holds the armour and
            // off-hand slots, 41 in all.
            super(36, InventoryType.PLAYER, owner, null, "Inventory");
        }

        @Override
        public Location getLocation() {
            return ((HumanEntity) getHolder()).getLocation();
        }
    }
}

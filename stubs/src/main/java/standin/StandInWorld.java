// Stand-in for the game server: the one world "world", its blocks (crafting tables, anvils, furnaces) and dropped items.
package standin;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.Furnace;
import org.bukkit.entity.Item;
import org.bukkit.inventory.FurnaceInventory;
import org.bukkit.inventory.ItemStack;

public class StandInWorld implements World {
    private final Map<String, StandInBlock> blocks = new HashMap<>();

    @Override
    public String getName() {
        return "world";
    }

    @Override
    public StandInBlock getBlockAt(int x, int y, int z) {
        return blocks.computeIfAbsent(x + " " + y + " " + z, k -> new StandInBlock(this, x, y, z));
    }

    /**
     * Only prints the drop, whereas Bukkit would spawn an item entity in the world.
     */
    @Override
    public Item dropItemNaturally(Location location, ItemStack item) {
        StandInServer.print("[world] dropped " + item);
        return new Item() {
        };
    }

    /** A block; a furnace block keeps its furnace inventory. */
    public static class StandInBlock implements Block {
        private final World world;
        private final int x;
        private final int y;
        private final int z;
        Material type = Material.AIR;
        private Furnace furnace;

        StandInBlock(World world, int x, int y, int z) {
            this.world = world;
            this.x = x;
            this.y = y;
            this.z = z;
        }

        @Override
        public int getX() {
            return x;
        }

        @Override
        public int getY() {
            return y;
        }

        @Override
        public int getZ() {
            return z;
        }

        @Override
        public World getWorld() {
            return world;
        }

        Location location() {
            return new Location(world, x, y, z);
        }

        /**
         * Gives the same kept furnace state on every call, whereas Bukkit makes a new snapshot
         * each time.
         */
        @Override
        public BlockState getState() {
            if (type != Material.FURNACE) return new BlockState() {
            };
            if (furnace == null) {
                FurnaceInventory inventory = new StandInInventory.Furnace(location());
                furnace = () -> inventory;
            }
            return furnace;
        }
    }
}

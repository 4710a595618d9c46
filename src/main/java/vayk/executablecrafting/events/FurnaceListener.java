/*
 * Applies the conditions of custom furnace recipes at three points in a furnace's cycle. When fuel
 * is about to burn, the recipe is found from the item being smelted, and the burn is cancelled if
 * the conditions fail. When a smelt starts and when it completes, the recipe is found by its
 * registered key and the source item is checked against it. A failed start is held with a very
 * long cook time. A failed completion is cancelled, and a passing one runs the recipe's commands
 * for the block's owner if that owner is online. All three handlers get that owner from
 * getSupposedOwnerOf.
 */
package vayk.executablecrafting.events;

import com.ssomar.executableblocks.api.ExecutableBlocksAPI;
import com.ssomar.score.SsomarDev;
import com.ssomar.score.usedapi.Dependency;

import org.bukkit.Bukkit;
import org.bukkit.NamespacedKey;
import org.bukkit.OfflinePlayer;
import org.bukkit.block.Block;
import org.bukkit.block.Furnace;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.FurnaceBurnEvent;
import org.bukkit.event.inventory.FurnaceSmeltEvent;
import org.bukkit.event.inventory.FurnaceStartSmeltEvent;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.Nullable;

import vayk.executablecrafting.customRecipes.RecipeManager;
import vayk.executablecrafting.customRecipes.types.RecipeFurnace;

public class FurnaceListener implements Listener {
    public static final boolean DEBUG = true;
    /**
     * Short.MAX_VALUE ticks, about 27 minutes at 20 ticks a second. It is used as the total cook
     * time to hold a smelt that should not finish, because the start event cannot be cancelled.
     */
    static final int STUCK_COOK_TIME = Short.MAX_VALUE;

    /**
     * Returns null when the ExecutableBlocks dependency is disabled or the block is not a placed
     * executable block, and checkConditions then receives null. Otherwise it resolves the owner
     * UUID stored in the placed block's internal data; the placed-block lookup is run twice.
     */
    @Nullable
    public OfflinePlayer getSupposedOwnerOf(Block block){
        OfflinePlayer supposedOwner = null;
        if (Dependency.EXECUTABLE_BLOCKS.isEnabled() &&
            ExecutableBlocksAPI.getExecutableBlocksPlacedManager().getExecutableBlockPlaced(block).isPresent()) {
            supposedOwner = Bukkit.getOfflinePlayer(
                ExecutableBlocksAPI.getExecutableBlocksPlacedManager().getExecutableBlockPlaced(block).get().getInternalData().getOwnerUUID());
        }
        return supposedOwner;
    }

    @EventHandler
    public void onBurnEvent(FurnaceBurnEvent event) {
        // Reads the furnace inventory before the burn-time check, so the smelting item is fetched
        // even when the method returns early.
        Furnace furnace = (Furnace) event.getBlock().getState();
        ItemStack source = furnace.getInventory().getSmelting();

        // A burn time of zero or less burns no fuel, so there is nothing to gate.
        if (event.getBurnTime() <= 0)
            return;
        // Get the recipe from the item being smelted
        RecipeFurnace recipe = RecipeManager.getInstance().getFurnaceRecipe(source);
        if (recipe == null) {
            SsomarDev.testMsg("FurnaceBurnEvent >> Recipe is null", DEBUG);
            return;
        }
        SsomarDev.testMsg("FurnaceBurnEvent >> " + recipe.getId(),
            DEBUG);

        // Test conditions
        Block block = event.getBlock();
        OfflinePlayer offlinePlayer = getSupposedOwnerOf(block);
        if (!recipe.checkConditions(offlinePlayer, block)) {
            SsomarDev.testMsg("FurnaceBurnEvent >> Recipe conditions are not met",
                DEBUG);
            // Cancelling the burn event keeps the fuel from being consumed, so the furnace does
            // not heat up for a recipe whose conditions fail.
            event.setCancelled(true);
        }
    }
    @EventHandler
    public void onFurnaceSmelt(FurnaceSmeltEvent event) {

        NamespacedKey key = null;
        // A smelt with no recipe, or a recipe without a key, cannot be matched to a custom recipe
        // and is left to the game.
        if (event.getRecipe() != null)
            key = event.getRecipe().getKey();

        if (key == null) {
            SsomarDev.testMsg("FurnaceSmeltEvent >> No recipe key, vanilla smelt ignored",
                DEBUG);
            return;
        }
        RecipeFurnace recipe = RecipeManager.getInstance().getFurnaceRecipeWithKey(key);
        if (recipe == null) {
            SsomarDev.testMsg("FurnaceSmeltEvent >> Recipe is null",
                DEBUG);
            return;
        }
        SsomarDev.testMsg("FurnaceSmeltEvent >> " + recipe.getId(),
            DEBUG);
        // The registered key can match while the stack itself differs, so isInputEqualsTo does the
        // item-level check before the output is produced.
        if (!isSmeltingExpectedInput(recipe, event.getSource())) {
            SsomarDev.testMsg("FurnaceSmeltEvent >> Source does not match the recipe input, smelt cancelled",
                DEBUG);
            event.setCancelled(true);
            return;
        }

        // Test conditions
        Block block = event.getBlock();
        OfflinePlayer offlinePlayer = getSupposedOwnerOf(block);
        if (!recipe.checkConditions(offlinePlayer, block)) {
            SsomarDev.testMsg("FurnaceSmeltEvent >> Recipe conditions are not met",
                DEBUG);
            event.setCancelled(true);
        } else {
            // runCommands needs an online Player, so with no owner or an offline owner the smelt
            // still completes but no commands run.
            if (offlinePlayer != null && offlinePlayer.isOnline()) {
                recipe.runCommands(offlinePlayer.getPlayer());
            }
        }
    }

    /**
     * @return true if smelt is possible
     */
    static boolean isSmeltingExpectedInput(RecipeFurnace recipe, @Nullable ItemStack source) {
        // A null source counts as no match, so onFurnaceSmelt cancels the smelt.
        if (source == null)
            return false;
        return recipe.isInputEqualsTo(source);
    }

    /**
     * Shares its name with the FurnaceSmeltEvent handler but takes a different event type, and
     * Bukkit dispatches each handler by its parameter type.
     */
    @EventHandler
    public void onFurnaceSmelt(FurnaceStartSmeltEvent event) {

        NamespacedKey key = event.getRecipe().getKey();
        ItemStack source = event.getSource();
        SsomarDev.testMsg("FurnaceStartSmeltEvent >> Source: " + source + " key >> " + key,
            DEBUG);

        RecipeFurnace recipe = RecipeManager.getInstance().getFurnaceRecipeWithKey(key);
        if (recipe == null) {
            SsomarDev.testMsg("FurnaceStartSmeltEvent >> Recipe is null",
                DEBUG);
            return;
        }

        if (!recipe.isInputEqualsTo(source)) {
            SsomarDev.testMsg("FurnaceStartSmeltEvent >> Recipe input does not match source",
                    DEBUG);
            // Instead of stopping the start, this stretches the cook time to STUCK_COOK_TIME so
            // the smelt does not complete during normal play.
            event.setTotalCookTime(STUCK_COOK_TIME);
            return;
        }
        SsomarDev.testMsg("FurnaceStartSmeltEvent >> " + recipe.getId(),
            DEBUG);

        // Test conditions
        Block block = event.getBlock();
        OfflinePlayer offlinePlayer = getSupposedOwnerOf(block);
        if (!recipe.checkConditions(offlinePlayer, block)) {
            SsomarDev.testMsg("FurnaceStartSmeltEvent >> Recipe conditions are not met",
                DEBUG);
            event.setTotalCookTime(STUCK_COOK_TIME);
        }
    }

}

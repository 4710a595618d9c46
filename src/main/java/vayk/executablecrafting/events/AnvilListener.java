/*
 * Applies custom anvil recipes in two steps. When the anvil prepares a result, the matching
 * recipe's output is computed per viewing player and written to result slot 2 through that
 * player's entity scheduler. When a player takes that result, the vanilla click is cancelled and
 * the listener itself consumes the inputs, hands the item to the cursor together with the recipe
 * commands, and recomputes the next result. The prepare step runs only at the event priority
 * chosen in the general config.
 */
package vayk.executablecrafting.events;

import com.ssomar.score.SCore;
import com.ssomar.score.commands.runnable.ActionInfo;
import com.ssomar.score.utils.emums.AnvilMergeType;
import com.ssomar.score.utils.placeholders.StringPlaceholder;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.inventory.PrepareAnvilEvent;
import org.bukkit.inventory.AnvilInventory;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

import vayk.executablecrafting.config.GeneralConfig;
import vayk.executablecrafting.customRecipes.RecipeManager;
import vayk.executablecrafting.customRecipes.types.RecipeAnvil;

public class AnvilListener implements Listener {

    /**
     * Calculate the anvil result for the given inventory.
     *
     * @param player The player.
     * @param inventory The anvil GUI inventory.
     * @return The result ItemStack, or null if no result.
     */
    private ItemStack calculateResult(Player player, AnvilInventory inventory) {
        // Both input slots must be filled and the anvil needs a world location, because the recipe
        // conditions are checked against its block.
        ItemStack item1 = inventory.getItem(0);
        ItemStack item2 = inventory.getItem(1);

        if (item1 == null || item2 == null) return null;

        Location loc = inventory.getLocation();
        if (loc == null) return null;

        Block block = loc.getBlock();
        RecipeAnvil anvilRecipe = RecipeManager.getInstance().getAnvilRecipe(item1, item2);

        if (anvilRecipe == null) return null;

        if (!anvilRecipe.checkConditions(player, block)) return null;

        // The merge type picks the output: CUSTOM_RESULT uses the recipe's own item, and the INPUT
        // types copy one input as a single item (a stack of 5 yields 1). Any other type leaves the
        // result null, so no output is shown.
        AnvilMergeType mergeType = anvilRecipe.getMergeType().getValue().get();
        ItemStack result = null;

        if (mergeType == AnvilMergeType.CUSTOM_RESULT) {
            result = anvilRecipe.resultItem();
        } else if (mergeType == AnvilMergeType.INPUT1_AS_RESULT) {
            result = item1.clone();
            result.setAmount(1);
        } else if (mergeType == AnvilMergeType.INPUT2_AS_RESULT) {
            result = item2.clone();
            result.setAmount(1);
        }
        return result;
    }


    /**
     * Runs the recipe's item commands with the player as launcher, receiver and placeholder
     * player, and with the result as the action's item.
     */
    private void runItemCommands(RecipeAnvil anvilRecipe, Player player, ItemStack result) {
        StringPlaceholder placeholder = new StringPlaceholder();
        placeholder.setPlayerPlcHldr(player.getUniqueId());
        ActionInfo actionInfo = new ActionInfo("", placeholder);
        actionInfo.setLauncherUUID(player.getUniqueId());
        actionInfo.setReceiverUUID(player.getUniqueId());
        actionInfo.setItemStack(result);

        anvilRecipe.getItemCommandFeature().runCommands(actionInfo,"");
    }

    /**
     * Item commands run before the result reaches the cursor, and the recipe's own commands run
     * after it.
     */
    private void deliverResult(RecipeAnvil anvilRecipe, Player player, ItemStack result) {
        runItemCommands(anvilRecipe, player, result);
        player.setItemOnCursor(result);
        anvilRecipe.runCommands(player);
    }


    /**
     * There are three handlers, one per priority, and each returns unless its priority is the
     * configured one, so the actions run once per event at that priority.
     */
    @EventHandler(priority = EventPriority.NORMAL)
    public void prepareAnvilEventNormal(PrepareAnvilEvent event) {
        if (GeneralConfig.getInstance().getConfigEventPriority() != EventPriority.NORMAL) return;
        runPrepareAnvilEventActions(event);
    }

    @EventHandler(priority = EventPriority.HIGH)
    public void prepareAnvilEventHigh(PrepareAnvilEvent event) {
        if (GeneralConfig.getInstance().getConfigEventPriority() != EventPriority.HIGH) return;
        runPrepareAnvilEventActions(event);
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void prepareAnvilEventHighest(PrepareAnvilEvent event) {
        if (GeneralConfig.getInstance().getConfigEventPriority() != EventPriority.HIGHEST) return;
        runPrepareAnvilEventActions(event);
    }

    public void runPrepareAnvilEventActions(PrepareAnvilEvent event) {
        // Each Player viewing the anvil gets a result checked against their own conditions. If
        // computing it throws ArrayIndexOutOfBoundsException, that viewer is skipped.
        for (HumanEntity viewer : event.getInventory().getViewers()) {
            if (viewer instanceof Player) {
                Player player = (Player) viewer;
                try {
                    ItemStack result = calculateResult(player, event.getInventory());
                    if (result == null) continue;

                    // The event result and slot 2 are written in a task with delay 0 on the
                    // player's scheduler rather than directly in the handler.
                    Runnable runnable = () -> {
                        event.setResult(result);
                        event.getInventory().setItem(2, result);
                        player.updateInventory();
                    };
                    SCore.schedulerHook.runEntityTask(runnable, null, player,0);
                } catch (ArrayIndexOutOfBoundsException ignored) {}
            }
        }
    }

    @EventHandler
    public void resetAnvil(InventoryClickEvent event) {
        Inventory inventory = event.getClickedInventory();
        if (inventory == null) return;
        if (inventory.getType() != InventoryType.ANVIL) return;
        if (!(event.getWhoClicked() instanceof Player)) return;
        // Only a click on raw slot 2 while it holds an item is handled.
        if (event.getRawSlot() != 2) return; // result slot is 2
        if (inventory.getItem(2) == null) return;

        Player player = (Player) event.getWhoClicked();
        ItemStack item1 = inventory.getItem(0);
        ItemStack item2 = inventory.getItem(1);

        RecipeAnvil anvilRecipe = RecipeManager.getInstance().getAnvilRecipe(item1, item2);
        if (anvilRecipe == null) return;
        // Once the inputs match a recipe, the vanilla take is always cancelled. Only a plain left
        // or right click with an empty cursor goes on to craft; other clicks do nothing.
        event.setCancelled(true);

        if (event.getClick() != ClickType.LEFT && event.getClick() != ClickType.RIGHT) return;
        if (player.getItemOnCursor().getType() != Material.AIR) return;

        Location loc = inventory.getLocation();
        // Without a location the conditions are not checked. When the conditions fail, the shown
        // result is cleared instead of being delivered.
        if (loc == null || anvilRecipe.checkConditions(player, loc.getBlock())) {
            ItemStack input1 = anvilRecipe.getInput1().getItemsStack();
            ItemStack input2 = anvilRecipe.getInput2().getItemsStack();

            // Each input slot loses the recipe's input amount, or 1 when that input has no stack.
            int amount1 = (input1 != null) ? input1.getAmount() : 1;
            int amount2 = (input2 != null) ? input2.getAmount() : 1;

            ItemStack result = inventory.getItem(2);

            // The result is read before slot 2 is cleared and the inputs are reduced. It is then
            // recomputed from what is left, so remaining inputs show the next output at once.
            inventory.setItem(2, null);
            reduceItemAmount(inventory, 0, amount1);
            reduceItemAmount(inventory, 1, amount2);
            deliverResult(anvilRecipe, player, result);

            inventory.setItem(2, calculateResult(player, (AnvilInventory) inventory));
            player.updateInventory();
        } else {
            inventory.setItem(2, null);
            player.updateInventory();
        }
    }

    /**
     * Reduce the item amount in a specific inventory slot.
     *
     * @param inventory The anvil GUI inventory.
     * @param slot The slot index.
     * @param amount The amount to reduce.
     */
    private void reduceItemAmount(Inventory inventory, int slot, int amount) {
        // A slot holding more than the amount keeps the difference (5 minus 2 leaves 3). An equal
        // or smaller stack, or an empty slot, is cleared, so 2 minus 2 and 1 minus 3 both empty
        // the slot.
        ItemStack item = inventory.getItem(slot);
        if (item != null && item.getAmount() > amount) {
            item.setAmount(item.getAmount() - amount);
        } else {
            inventory.setItem(slot, null);
        }
    }
}

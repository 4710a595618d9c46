/*
 * Replaces vanilla crafting-grid behaviour with custom recipes. On each prepare, the first custom
 * recipe that fits the grid sets the shown result, and a grid that fits a known recipe only when
 * amounts are ignored shows nothing. When the output slot is clicked, the vanilla action is
 * cancelled and the listener computes the new grid itself, shaped or shapeless, scaled by how many
 * times the recipe fits on shift-click. It then fires a cancellable craft event, applies the grid,
 * gives the items, runs the recipe commands, and calls prepareCraft one tick later to show the
 * next result.
 */
package vayk.executablecrafting.events;

import com.ssomar.score.SCore;
import com.ssomar.score.SsomarDev;
import com.ssomar.score.api.executablecrafting.events.ExecutableCraftingCraftEvent;
import com.ssomar.score.features.custom.itemcheckers.ItemCheckers;
import com.ssomar.score.utils.emums.ShapeType;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.ItemStack;

import vayk.executablecrafting.customRecipes.RecipeInput;
import vayk.executablecrafting.customRecipes.RecipeManager;
import vayk.executablecrafting.customRecipes.types.RecipeCrafting;

public class CraftingTableListener implements Listener {

    @EventHandler
    public void onPrepareCraft(PrepareItemCraftEvent event) {
        CraftingInventory inventory = event.getInventory();
        prepareCraft(inventory);
    }

    /**
     * Also rerun from the click handler one tick after a craft. A matrix of 4 slots is treated as
     * the 2x2 grid, and any other length as 3x3.
     */
    public void prepareCraft(CraftingInventory inventory) {
        ItemStack[] craftingGrid = inventory.getMatrix();
        boolean is2x2Grid = craftingGrid.length == 4;

        RecipeCrafting customCraftingTableRecipe = null;
        ItemStack resultedItemFromCrafting = null;

        for (RecipeCrafting recipe : RecipeManager.getInstance().getCraftingRecipes()) {
            int maxCraft = 1;
            // The first recipe, in the manager's order, whose isValidGrid returns non-zero wins.
            // That count is passed to getResult, so the initial 1 is always overwritten.
            if ((maxCraft = recipe.isValidGrid(craftingGrid, is2x2Grid, true)) != 0) {
                customCraftingTableRecipe = recipe;
                resultedItemFromCrafting = recipe.getResult(maxCraft);
                break;
            }
        }

        SsomarDev.testMsg("onPrepareCraft customCraftingTableRecipe: " + customCraftingTableRecipe, false);

        // cancel crafting because the recipe has been overridden
        if (customCraftingTableRecipe == null) {
            // A grid that fits a recipe known to the manager only when amounts are ignored gets no
            // result at all, so vanilla output for those items is hidden too.
            if (RecipeManager.getInstance().hasCraftingRecipeIgnoringAmounts(craftingGrid, is2x2Grid))
                inventory.setResult(null);
            return;
        }

        Block block = inventory.getLocation().getBlock();
        // The inventory holder is cast to Player, and the conditions are checked against the
        // crafting block; failing them clears the result.
        if (!customCraftingTableRecipe.checkConditions((Player) inventory.getHolder(), block)) {
            inventory.setResult(null);
            return;
        }

        SsomarDev.testMsg("onPrepareCraft resultedItemFromCrafting: " + resultedItemFromCrafting, false);
        inventory.setResult(resultedItemFromCrafting);
    }


    @EventHandler(priority = EventPriority.LOWEST)
    public void onInventoryClick(InventoryClickEvent event) {
        // At LOWEST priority this runs before other listeners of the click.
        if (!(event.getInventory() instanceof CraftingInventory inventory)) return;

        if (event.getRawSlot() != 0) return;    // crafting output slot is 0

        ItemStack resultInSlot = inventory.getResult();
        if (resultInSlot == null || resultInSlot.getType() == Material.AIR) return; // result is null or AIR

        ItemStack[] craftingGrid = inventory.getMatrix();
        boolean is2x2Grid = craftingGrid.length == 4;

        // The clicked grid is matched again; if no custom recipe fits but one fits with amounts
        // ignored, the take is cancelled and the result is cleared.
        RecipeCrafting customRecipe = RecipeManager.getInstance().getCraftingRecipe(craftingGrid, is2x2Grid);
        if (customRecipe == null) {
            if (RecipeManager.getInstance().hasCraftingRecipeIgnoringAmounts(craftingGrid, is2x2Grid)) {
                // the item amount does not fit vanilla recipe, but may fit custom recipe
                event.setCancelled(true);
                inventory.setResult(null);
            }
            return;
        }

        boolean isShiftClick = event.isShiftClick();
        SsomarDev.testMsg("onInventoryClick isShiftClick: " + isShiftClick, true);

        boolean isShapeless = customRecipe.getTypeOfCraftingTableRecipe().getValue().get() == ShapeType.SHAPELESS;
        int baseResultAmount = customRecipe.resultItem().getAmount();
        int craftedAmount = baseResultAmount;    // amount of items that will be added to inventory
        int recipeMultiplier = 1;

        SsomarDev.testMsg("onInventoryClick base craftedAmount: " + craftedAmount, true);

        // we need to calculate "how many times the recipe fits" for shift-click
        if (isShiftClick) {
            // Shift-click crafts every set at once: isValidGrid returns how many times the recipe
            // fits, so a base result of 2 that fits 3 times yields 6 items, and the same
            // multiplier scales the consumed inputs.
            recipeMultiplier = customRecipe.isValidGrid(craftingGrid, is2x2Grid, true);
            craftedAmount = recipeMultiplier * baseResultAmount;
        }

        SsomarDev.testMsg(":D Crafted amount: " + craftedAmount, true);
        SsomarDev.testMsg("onInventoryClick recipeMultiplier: " + recipeMultiplier, true);

        // handle situations where item on cursor is not air
        ItemStack cursorItem = event.getWhoClicked().getItemOnCursor();
        // A plain click onto a held item needs the same item and room for the whole output: a
        // cursor of 60 plus 8 crafted gives 68, which is over 64, so the click is cancelled.
        if (cursorItem.getType() != Material.AIR && !isShiftClick) {
            if (!customRecipe.getCheckers().isSimilar(cursorItem, customRecipe.resultItem()) || // different items
                    cursorItem.getAmount() >= 64 || // maxed out stack that you can't pick up
                    cursorItem.getAmount() + craftedAmount > 64) { // too much items to even move them to the cursor
                // cancel everything
                event.setCancelled(true);
                SsomarDev.testMsg("onInventoryClick cancelled because not enough space in cursor or not similar item", true);
                return;
            }
        }

        // From here the plugin performs the craft itself, so the vanilla action is always
        // cancelled.
        event.setCancelled(true);

        ItemStack[] updatedMatrix;

        // A shapeless grid can fail to find slots for the inputs, which clears the result; the
        // shaped path always returns a matrix.
        if (isShapeless) {
            RecipeResult recipeResult = processShapelessRecipe(craftingGrid, customRecipe, recipeMultiplier);
            if (!recipeResult.success) {
                SsomarDev.testMsg("onInventoryClick cancelled because recipeResult not success", true);
                inventory.setResult(null);
                return;
            }
            updatedMatrix = recipeResult.matrix;
        } else
            updatedMatrix = handleShapedCrafting(craftingGrid, customRecipe, recipeMultiplier);

        Player player = (Player) event.getWhoClicked();
        // The stack that is given out is a copy of the shown result with the scaled amount, and
        // listeners of the API event can cancel before anything in the grid or inventory changes.
        ItemStack resultInSlotClone = resultInSlot.clone();
        resultInSlotClone.setAmount(craftedAmount);

        ExecutableCraftingCraftEvent apiEvent = new ExecutableCraftingCraftEvent(player, customRecipe, resultInSlotClone);
        Bukkit.getPluginManager().callEvent(apiEvent);

        if (apiEvent.isCancelled()) {
            inventory.setResult(null);
            return;
        }

        // The new matrix is applied only after the event passes, so a cancelled event leaves the
        // inputs untouched.
        inventory.setMatrix(updatedMatrix);
        inventory.setResult(null);

        if (isShiftClick) {
            SsomarDev.testMsg("Shift click crafting >> " + craftedAmount, true);
            // Shift-click output goes into the player inventory, and any leftovers that do not fit
            // are dropped at the player's location.
            Map<Integer, ItemStack> notGiven = player.getInventory().addItem(resultInSlotClone);
            for (ItemStack item : notGiven.values()) {
                player.getWorld().dropItemNaturally(player.getLocation(), item);
                SsomarDev.testMsg("onInventoryClick dropping item: " + item, true);
            }
        } else {
            addItemToCursor(player, resultInSlotClone);
        }

        SsomarDev.testMsg("Items given " + resultInSlotClone, true);

        customRecipe.runCommands(player);

        // One tick later the result is recomputed for whatever remains in the grid.
        Runnable run = () -> {
            prepareCraft(inventory);
        };
        SCore.schedulerHook.runEntityTask(run, null, player, 1);
    }


    private void addItemToCursor(Player player, ItemStack itemStack) {
        // Called only for plain clicks, after the check that keeps held plus crafted at or below
        // 64; for example, 10 held plus 4 crafted becomes one stack of 14.
        ItemStack itemCursor = player.getItemOnCursor();

        if (itemCursor.getType() == Material.AIR) {
            player.setItemOnCursor(itemStack);  // put new item to the cursor
        } else {
            // the cursor stack is replaced by the new item with the combined amount, capped at 64
            itemStack.setAmount(Math.min(itemCursor.getAmount() + itemStack.getAmount(), 64));
            player.setItemOnCursor(itemStack);
        }
    }


    /**
     * Pairs an input stack with the item checkers used to compare it; Lombok generates the
     * constructor and the getters.
     */
    @RequiredArgsConstructor
    @Getter
    public class InputAndCheckers {
        private final ItemStack input;
        private final ItemCheckers checkers;
    }


    /**
     * The last parameter receives the recipe multiplier. computeShapedMapping maps each grid slot
     * to a recipe input index, negative for slots outside the recipe, and a null mapping returns
     * the grid copy unchanged.
     */
    private ItemStack[] handleShapedCrafting(ItemStack[] craftingGrid, RecipeCrafting customRecipe, int craftedAmount) {
        boolean is2x2Grid = craftingGrid.length == 4;

        ItemStack[] updatedMatrix = new ItemStack[craftingGrid.length];
        // Only the array is copied; a stack is cloned before its amount changes, so the grid stays
        // as it is until setMatrix.
        System.arraycopy(craftingGrid, 0, updatedMatrix, 0, craftingGrid.length);

        int[] mapping = customRecipe.computeShapedMapping(craftingGrid, is2x2Grid, true);
        if (mapping == null) return updatedMatrix;

        for (int slot = 0; slot < mapping.length; slot++) {
            if (mapping[slot] < 0) continue;
            ItemStack idealItem = customRecipe.getInputItem(mapping[slot]);
            ItemStack gridItem = updatedMatrix[slot];
            if (idealItem == null || idealItem.getType() == Material.AIR) continue;
            if (gridItem == null || gridItem.getType() == Material.AIR) continue;
            // Each mapped slot loses the input amount times the multiplier: input 2 with
            // multiplier 3 takes 6, so 10 leaves 4 and exactly 6 empties the slot. A slot holding
            // less than required is left as it is.
            int required = idealItem.getAmount() * craftedAmount;
            if (gridItem.getAmount() >= required) {
                (gridItem = gridItem.clone()).setAmount(gridItem.getAmount() - required);
                updatedMatrix[slot] = gridItem.getAmount() > 0 ? gridItem : null;
            }
        }
        return updatedMatrix;
    }

    /**
     * Carries the new grid and whether every needed item found a slot; a failure carries a copy of
     * the untouched grid.
     */
    private static class RecipeResult {
        final ItemStack[] matrix;
        final boolean success;

        RecipeResult(ItemStack[] matrix, boolean success) {
            this.matrix = matrix;
            this.success = success;
        }
    }

    private RecipeResult processShapelessRecipe(ItemStack[] craftingGrid, RecipeCrafting recipe, int craftedAmount) {
        // Both arrays are shallow copies. Amounts change only on the cloned stacks in the map
        // below, so the live grid stays as it is.
        ItemStack[] originalGrid = craftingGrid.clone();
        ItemStack[] updatedGrid = craftingGrid.clone();

        // ==================== preparing from recipe ====================
        HashMap<Integer, ItemStack> hashMapNeededItems = new HashMap<>(); // contains items from recipe
        List<RecipeInput> recipeInputs = recipe.getInputs();

        // load
        for (int i = 0; i < 9; i++) {
            // Reads exactly 9 recipe inputs, so the input list must hold at least that many. Each
            // non-empty input is cloned, its amount multiplied, and keyed by its recipe index.
            if (recipeInputs.get(i).getItem() == null || recipeInputs.get(i).getItem().getType() == Material.AIR)
                continue;
            ItemStack item = recipeInputs.get(i).getItem().clone();
            item.setAmount(item.getAmount() * craftedAmount);
            hashMapNeededItems.put(i, item);
        }

        // sort the HashMap
        LinkedHashMap<Integer, ItemStack> hashMapNeededItemsSortedMap = hashMapNeededItems.entrySet()
                .stream()
                .sorted((e1, e2) -> Integer.compare(e2.getValue().getAmount(), e1.getValue().getAmount()))
                .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue, (e1, e2) -> e1, LinkedHashMap::new));


        // ==================== preparing from crafting grid ====================

        HashMap<Integer, ItemStack> hashMapCraftingGrid = new HashMap<>();

        // load
        for (int i = 0; i < craftingGrid.length; i++) {
            // Every non-null grid slot is stored by slot index as a clone whose amount can be
            // reduced.
            if (craftingGrid[i] != null) {
                hashMapCraftingGrid.put(i, craftingGrid[i].clone());
            }
        }

        // sort the HashMap
        LinkedHashMap<Integer, ItemStack> hashMapCraftingGridSortedMap = hashMapCraftingGrid.entrySet()
                .stream()
                .sorted((e1, e2) -> Integer.compare(e2.getValue().getAmount(), e1.getValue().getAmount()))
                .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue, (e1, e2) -> e1, LinkedHashMap::new));


        // ==================== processing recipe ====================

        if (hashMapNeededItemsSortedMap.size() != hashMapCraftingGridSortedMap.size()) {
            // The number of non-empty recipe inputs must equal the number of non-null grid slots,
            // so one extra item anywhere fails the craft.
            return new RecipeResult(originalGrid, false);
        }

        Set<Integer> usedSlots = new HashSet<>();

        // Needed items are handled largest amount first. For example, needing 4 and 1 of similar
        // items from slots holding 4 and 1, the need of 4 takes the slot of 4. If the smaller need
        // went first, it would take that slot and the need of 4 would find none.
        for (HashMap.Entry<Integer, ItemStack> entry : hashMapNeededItemsSortedMap.entrySet()) {
            ItemStack neededItem = entry.getValue();

            int bestPosition = -1;

            // A slot qualifies only if it is unused, non-empty, similar by the recipe's checkers
            // and holds enough. Among qualifying slots the one with the most items wins, and a
            // later slot wins ties.
            for (int i = 0; i < craftingGrid.length; i++) {
                if (usedSlots.contains(i)) continue;
                ItemStack gridItem = hashMapCraftingGridSortedMap.get(i); // get latest updated amount

                if (gridItem == null || gridItem.getType() == Material.AIR) continue;
                if (!recipe.getCheckers().isSimilar(gridItem, neededItem)) {
                    continue;
                }

                int neededAmount = neededItem.getAmount();
                int availableAmount = gridItem.getAmount();

                if (bestPosition == -1 && availableAmount >= neededAmount) {
                    bestPosition = i;
                } else if (bestPosition != -1 && hashMapCraftingGridSortedMap.get(i).getAmount() >= hashMapCraftingGridSortedMap.get(bestPosition).getAmount()) {
                    bestPosition = i;
                }
            }

            // A needed item with no qualifying slot fails the whole craft and returns the original
            // grid.
            if (bestPosition == -1) {
                return new RecipeResult(originalGrid, false);
            }

            // update grid
            usedSlots.add(bestPosition);
            ItemStack gridItem = hashMapCraftingGridSortedMap.get(bestPosition);

            int neededAmount = neededItem.getAmount();
            int availableAmount = gridItem.getAmount();
            // The chosen slot always holds enough, so the full need is taken: 3 from 5 leaves 2,
            // while 5 from 5 removes the slot's entry so the slot ends empty.
            int amountToConsume = Math.min(neededAmount, availableAmount);

            if (amountToConsume < gridItem.getAmount()) {
                gridItem.setAmount(availableAmount - amountToConsume);
            } else {
                hashMapCraftingGridSortedMap.remove(bestPosition);
            }
        }

        // ==================== clearing remaining grid ====================

        LinkedHashMap<Integer, ItemStack> reversedMap = hashMapCraftingGridSortedMap.entrySet().stream()
                .sorted(Collections.reverseOrder(Map.Entry.comparingByKey()))
                .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue, (e1, e2) -> e1, LinkedHashMap::new));

        // Lookup is by slot key, so the reversed order does not change the result, and a slot
        // whose entry was removed comes back null.
        for (int i = 0; i < craftingGrid.length; i++) {
            updatedGrid[i] = reversedMap.get(i);
        }

        return new RecipeResult(updatedGrid, true);
    }
}

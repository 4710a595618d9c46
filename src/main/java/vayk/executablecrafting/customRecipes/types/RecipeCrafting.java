/*
 * Defines a crafting-table recipe with nine input cells, each an item plus its own item checkers,
 * and a shape type that chooses shaped or shapeless matching. reset creates the editor features,
 * getFeatures lists them in a fixed order and getFeaturesMappingEditor places them on inventory
 * slots; a clone, whose parent is the recipe it came from, writes its features back to that recipe
 * on reload. isValidGrid checks a player's 2x2 or 3x3 grid against the cells, through
 * computeShapedMapping for shaped recipes or a greedy slot-by-slot match for shapeless ones, and
 * returns how many crafts the grid allows. registerDisplayRecipe mirrors the recipe into the
 * server's recipe list with exact ingredients on a scheduled task and makes online players
 * discover it.
 */
package vayk.executablecrafting.customRecipes.types;

import com.ssomar.score.SCore;
import com.ssomar.score.SsomarDev;
import com.ssomar.score.features.FeatureInterface;
import com.ssomar.score.features.FeatureParentInterface;
import com.ssomar.score.features.FeatureSettingsSCore;
import com.ssomar.score.features.custom.itemcheckers.ItemCheckerType;
import com.ssomar.score.features.custom.itemcheckers.ItemCheckers;
import com.ssomar.score.features.types.ItemStackFeature;
import com.ssomar.score.features.types.ShapeTypeFeature;
import com.ssomar.score.utils.emums.ShapeType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import lombok.Getter;
import lombok.Setter;

import org.bukkit.Bukkit;
import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.RecipeChoice;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.ShapelessRecipe;

import vayk.executablecrafting.ExecutableCrafting;
import vayk.executablecrafting.config.GeneralConfig;
import vayk.executablecrafting.customRecipes.Recipe;
import vayk.executablecrafting.customRecipes.RecipeInput;
import vayk.executablecrafting.customRecipes.RecipeManager;

/**
 * Lombok generates getters and setters for every field below; clone, reload and the matching code
 * reach the inputs through these getInputN and setInputN methods.
 */
@Getter @Setter
public class RecipeCrafting extends Recipe {

    /**
     * Time in milliseconds of the last registerDisplayRecipe call that got past the one-second
     * throttle; starting at 0 lets the first call through.
     */
    private long lastReload = 0;

    /**
     * Inputs 1 to 9 are the cells of the 3x3 pattern in row-major order, so the cell at row r and
     * column c (from 0) is input r*3+c+1. Each input has a matching ItemCheckers field, and the
     * two are paired in every RecipeInput built below.
     */
    private ItemStackFeature input1;
    private ItemCheckers input1ItemCheckers;
    private ItemStackFeature input2;
    private ItemCheckers input2ItemCheckers;
    private ItemStackFeature input3;
    private ItemCheckers input3ItemCheckers;
    private ItemStackFeature input4;
    private ItemCheckers input4ItemCheckers;
    private ItemStackFeature input5;
    private ItemCheckers input5ItemCheckers;
    private ItemStackFeature input6;
    private ItemCheckers input6ItemCheckers;
    private ItemStackFeature input7;
    private ItemCheckers input7ItemCheckers;
    private ItemStackFeature input8;
    private ItemCheckers input8ItemCheckers;
    private ItemStackFeature input9;
    private ItemCheckers input9ItemCheckers;
    /**
     * Shape mode: SHAPELESS sends matching and the display recipe down the shapeless path, and any
     * other value is treated as shaped; reset sets MATCH_SHAPE.
     */
    private ShapeTypeFeature typeOfCraftingTableRecipe;

    /**
     * The parent matters to reload: when it is another RecipeCrafting, reload copies this object's
     * own features into it.
     */
    public RecipeCrafting(FeatureParentInterface parent, String id, String path) {
        super(parent, id, path);
    }

    public RecipeCrafting(String id, String path) {
        super(id, path);
    }


     /**
      * Builds a copy whose parent is this recipe, cloning every inherited feature and all nineteen
      * own features with the copy as their parent. Because the parent is this recipe, calling
      * reload on the copy later writes its features back here.
      */
     @Override
     public RecipeCrafting clone(FeatureParentInterface newParent) {
        RecipeCrafting clone = new RecipeCrafting(this, this.getId() , this.getPath());
        clone.setType(this.getType().clone(clone));
        clone.setEnabled(this.getEnabled().clone(clone));
        clone.setResult(this.getResult().clone(clone));
        clone.setPlayerConditions(this.getPlayerConditions().clone(clone));
        clone.setBlockConditions(this.getBlockConditions().clone(clone));
        clone.setPlaceholderConditions(this.getPlaceholderConditions().clone(clone));
        clone.setCommands(this.getCommands().clone(clone));
        clone.setCheckers(this.getCheckers().clone(clone));
        clone.setInput1(this.input1.clone(clone));
        clone.setInput2(this.input2.clone(clone));
        clone.setInput3(this.input3.clone(clone));
        clone.setInput4(this.input4.clone(clone));
        clone.setInput5(this.input5.clone(clone));
        clone.setInput6(this.input6.clone(clone));
        clone.setInput7(this.input7.clone(clone));
        clone.setInput8(this.input8.clone(clone));
        clone.setInput9(this.input9.clone(clone));
        clone.setInput1ItemCheckers(this.input1ItemCheckers.clone(clone));
        clone.setInput2ItemCheckers(this.input2ItemCheckers.clone(clone));
        clone.setInput3ItemCheckers(this.input3ItemCheckers.clone(clone));
        clone.setInput4ItemCheckers(this.input4ItemCheckers.clone(clone));
        clone.setInput5ItemCheckers(this.input5ItemCheckers.clone(clone));
        clone.setInput6ItemCheckers(this.input6ItemCheckers.clone(clone));
        clone.setInput7ItemCheckers(this.input7ItemCheckers.clone(clone));
        clone.setInput8ItemCheckers(this.input8ItemCheckers.clone(clone));
        clone.setInput9ItemCheckers(this.input9ItemCheckers.clone(clone));
        clone.setTypeOfCraftingTableRecipe(this.typeOfCraftingTableRecipe.clone(clone));

        return clone;

    }

    /**
     * Recreates every own feature after the inherited ones: empty inputs, CUSTOM_CHECKS item
     * checkers with their default values on false, and MATCH_SHAPE. Each input's double-click
     * opener points at the settings of its own checkers, so input N opens the checks of input N,
     * and all nine show the same hint line.
     */
    @Override
    public void reset() {
        super.reset();
        this.input1 = new ItemStackFeature(this, Optional.empty(), FeatureSettingsSCore.input1);
        this.input2 = new ItemStackFeature(this, Optional.empty(), FeatureSettingsSCore.input2);
        this.input3 = new ItemStackFeature(this, Optional.empty(), FeatureSettingsSCore.input3);
        this.input4 = new ItemStackFeature(this, Optional.empty(), FeatureSettingsSCore.input4);
        this.input5 = new ItemStackFeature(this, Optional.empty(), FeatureSettingsSCore.input5);
        this.input6 = new ItemStackFeature(this, Optional.empty(), FeatureSettingsSCore.input6);
        this.input7 = new ItemStackFeature(this, Optional.empty(), FeatureSettingsSCore.input7);
        this.input8 = new ItemStackFeature(this, Optional.empty(), FeatureSettingsSCore.input8);
        this.input9 = new ItemStackFeature(this, Optional.empty(), FeatureSettingsSCore.input9);
        this.input1ItemCheckers = new ItemCheckers(this, ItemCheckerType.CUSTOM_CHECKS, ItemCheckers.getDefaultValuesOnFalse(), FeatureSettingsSCore.input1ItemCheckers);
        this.input2ItemCheckers = new ItemCheckers(this, ItemCheckerType.CUSTOM_CHECKS, ItemCheckers.getDefaultValuesOnFalse(), FeatureSettingsSCore.input2ItemCheckers);
        this.input3ItemCheckers = new ItemCheckers(this, ItemCheckerType.CUSTOM_CHECKS, ItemCheckers.getDefaultValuesOnFalse(), FeatureSettingsSCore.input3ItemCheckers);
        this.input4ItemCheckers = new ItemCheckers(this, ItemCheckerType.CUSTOM_CHECKS, ItemCheckers.getDefaultValuesOnFalse(), FeatureSettingsSCore.input4ItemCheckers);
        this.input5ItemCheckers = new ItemCheckers(this, ItemCheckerType.CUSTOM_CHECKS, ItemCheckers.getDefaultValuesOnFalse(), FeatureSettingsSCore.input5ItemCheckers);
        this.input6ItemCheckers = new ItemCheckers(this, ItemCheckerType.CUSTOM_CHECKS, ItemCheckers.getDefaultValuesOnFalse(), FeatureSettingsSCore.input6ItemCheckers);
        this.input7ItemCheckers = new ItemCheckers(this, ItemCheckerType.CUSTOM_CHECKS, ItemCheckers.getDefaultValuesOnFalse(), FeatureSettingsSCore.input7ItemCheckers);
        this.input8ItemCheckers = new ItemCheckers(this, ItemCheckerType.CUSTOM_CHECKS, ItemCheckers.getDefaultValuesOnFalse(), FeatureSettingsSCore.input8ItemCheckers);
        this.input9ItemCheckers = new ItemCheckers(this, ItemCheckerType.CUSTOM_CHECKS, ItemCheckers.getDefaultValuesOnFalse(), FeatureSettingsSCore.input9ItemCheckers);
        this.input1.setFeatureDoubleClickOpener(FeatureSettingsSCore.input1ItemCheckers);
        this.input2.setFeatureDoubleClickOpener(FeatureSettingsSCore.input2ItemCheckers);
        this.input3.setFeatureDoubleClickOpener(FeatureSettingsSCore.input3ItemCheckers);
        this.input4.setFeatureDoubleClickOpener(FeatureSettingsSCore.input4ItemCheckers);
        this.input5.setFeatureDoubleClickOpener(FeatureSettingsSCore.input5ItemCheckers);
        this.input6.setFeatureDoubleClickOpener(FeatureSettingsSCore.input6ItemCheckers);
        this.input7.setFeatureDoubleClickOpener(FeatureSettingsSCore.input7ItemCheckers);
        this.input8.setFeatureDoubleClickOpener(FeatureSettingsSCore.input8ItemCheckers);
        this.input9.setFeatureDoubleClickOpener(FeatureSettingsSCore.input9ItemCheckers);
        this.input1.setFeatureDoubleClickOpenerEditorMessage("&8>> &2DOUBLE CLICK: &aOPEN DEDICATED ITEM CHECKS EDITOR");
        this.input2.setFeatureDoubleClickOpenerEditorMessage("&8>> &2DOUBLE CLICK: &aOPEN DEDICATED ITEM CHECKS EDITOR");
        this.input3.setFeatureDoubleClickOpenerEditorMessage("&8>> &2DOUBLE CLICK: &aOPEN DEDICATED ITEM CHECKS EDITOR");
        this.input4.setFeatureDoubleClickOpenerEditorMessage("&8>> &2DOUBLE CLICK: &aOPEN DEDICATED ITEM CHECKS EDITOR");
        this.input5.setFeatureDoubleClickOpenerEditorMessage("&8>> &2DOUBLE CLICK: &aOPEN DEDICATED ITEM CHECKS EDITOR");
        this.input6.setFeatureDoubleClickOpenerEditorMessage("&8>> &2DOUBLE CLICK: &aOPEN DEDICATED ITEM CHECKS EDITOR");
        this.input7.setFeatureDoubleClickOpenerEditorMessage("&8>> &2DOUBLE CLICK: &aOPEN DEDICATED ITEM CHECKS EDITOR");
        this.input8.setFeatureDoubleClickOpenerEditorMessage("&8>> &2DOUBLE CLICK: &aOPEN DEDICATED ITEM CHECKS EDITOR");
        this.input9.setFeatureDoubleClickOpenerEditorMessage("&8>> &2DOUBLE CLICK: &aOPEN DEDICATED ITEM CHECKS EDITOR");
        this.typeOfCraftingTableRecipe = new ShapeTypeFeature(this, Optional.of(ShapeType.MATCH_SHAPE), FeatureSettingsSCore.typeOfCraftingTableRecipe);

    }


    /**
     * Appends the nineteen own features to the inherited list in a fixed order: inputs 1-9, then
     * their checkers 1-9, then the shape type.
     */
    @Override
    public List<FeatureInterface> getFeatures() {
        List<FeatureInterface> features = super.getFeatures();
        
        features.add(this.input1);
        features.add(this.input2);
        features.add(this.input3);
        features.add(this.input4);
        features.add(this.input5);
        features.add(this.input6);
        features.add(this.input7);
        features.add(this.input8);
        features.add(this.input9);
        features.add(this.input1ItemCheckers);
        features.add(this.input2ItemCheckers);
        features.add(this.input3ItemCheckers);
        features.add(this.input4ItemCheckers);
        features.add(this.input5ItemCheckers);
        features.add(this.input6ItemCheckers);
        features.add(this.input7ItemCheckers);
        features.add(this.input8ItemCheckers);
        features.add(this.input9ItemCheckers);
        features.add(this.typeOfCraftingTableRecipe);

        return features;
    }

    /**
     * Puts the shape type at inventory slot 9 and the inputs at 20-22, 29-31 and 38-40.
     * Consecutive rows differ by 9 slots, so the inputs form a 3x3 block in the editor. The
     * checkers get no slot here and are reached through the double-click opener set in reset.
     */
    @Override
    public Map<FeatureInterface,Integer> getFeaturesMappingEditor() {
        Map<FeatureInterface,Integer> features = super.getFeaturesMappingEditor();
        
        features.put(this.typeOfCraftingTableRecipe, 9);
        // the inputs
        features.put(this.input1, 20);
        features.put(this.input2, 21);
        features.put(this.input3, 22);
        features.put(this.input4, 29);
        features.put(this.input5, 30);
        features.put(this.input6, 31);
        features.put(this.input7, 38);
        features.put(this.input8, 39);
        features.put(this.input9, 40);
        return features;
    }

    /**
     * After the inherited reload, if the parent is a RecipeCrafting (as with a copy made by
     * clone), the parent receives these feature objects themselves, and RecipeManager is then
     * called with the parent. With any other parent only the inherited reload runs.
     */
    @Override
    public void reload() {
        super.reload();

        if (this.getParent() instanceof RecipeCrafting) {
            RecipeCrafting recipe = (RecipeCrafting) this.getParent();
            recipe.setInput1(this.input1);
            recipe.setInput2(this.input2);
            recipe.setInput3(this.input3);
            recipe.setInput4(this.input4);
            recipe.setInput5(this.input5);
            recipe.setInput6(this.input6);
            recipe.setInput7(this.input7);
            recipe.setInput8(this.input8);
            recipe.setInput9(this.input9);
            recipe.setInput1ItemCheckers(this.input1ItemCheckers);
            recipe.setInput2ItemCheckers(this.input2ItemCheckers);
            recipe.setInput3ItemCheckers(this.input3ItemCheckers);
            recipe.setInput4ItemCheckers(this.input4ItemCheckers);
            recipe.setInput5ItemCheckers(this.input5ItemCheckers);
            recipe.setInput6ItemCheckers(this.input6ItemCheckers);
            recipe.setInput7ItemCheckers(this.input7ItemCheckers);
            recipe.setInput8ItemCheckers(this.input8ItemCheckers);
            recipe.setInput9ItemCheckers(this.input9ItemCheckers);
            recipe.setTypeOfCraftingTableRecipe(this.typeOfCraftingTableRecipe);
    
            RecipeManager.getInstance().actionOnObjectWhenReloading(recipe);
        }
    }

    /**
     * Returns nine inputs, one per cell in order 1 to 9, with empty cells included.
     */
    @Override
    public List<RecipeInput> getInputs() {
        ArrayList<RecipeInput> inputs = new ArrayList<>();
        inputs.add(new RecipeInput(this.input1.getItemsStack(), this.input1ItemCheckers));
        inputs.add(new RecipeInput(this.input2.getItemsStack(), this.input2ItemCheckers));
        inputs.add(new RecipeInput(this.input3.getItemsStack(), this.input3ItemCheckers));
        inputs.add(new RecipeInput(this.input4.getItemsStack(), this.input4ItemCheckers));
        inputs.add(new RecipeInput(this.input5.getItemsStack(), this.input5ItemCheckers));
        inputs.add(new RecipeInput(this.input6.getItemsStack(), this.input6ItemCheckers));
        inputs.add(new RecipeInput(this.input7.getItemsStack(), this.input7ItemCheckers));
        inputs.add(new RecipeInput(this.input8.getItemsStack(), this.input8ItemCheckers));
        inputs.add(new RecipeInput(this.input9.getItemsStack(), this.input9ItemCheckers));
        return inputs;
    }

    /**
     * Shorthand that keeps the configured shape type by passing forceShapeless as false.
     */
    public int isValidGrid(ItemStack[] craftingGrid, boolean is2x2Grid, boolean checkAmount) {
        return isValidGrid(craftingGrid, is2x2Grid, checkAmount, false);
    }

    // When the amount is not checked, compare a copy of the grid item carrying the needed amount
    private static ItemStack normalizeAmountForCheck(ItemStack gridItem, ItemStack neededItem, boolean checkAmount) {
        // With the amount checked, or with either item null, the grid item is returned unchanged.
        // Otherwise only a clone is changed, so the grid stack keeps its amount. Example: 5 planks
        // in the grid against a need of 2 become a copy holding 2 planks.
        if (!checkAmount && gridItem != null && neededItem != null) {
            ItemStack copy = gridItem.clone();
            copy.setAmount(neededItem.getAmount());
            return copy;
        }
        return gridItem;
    }

    /**
     * Index 0-8 gives the item of inputs 1-9 in row-major order; any other index returns null.
     */
    public ItemStack getInputItem(int index) {
        switch (index) {
        case 0:
            return this.getInput1().getItemsStack();
        case 1:
            return this.getInput2().getItemsStack();
        case 2:
            return this.getInput3().getItemsStack();
        case 3:
            return this.getInput4().getItemsStack();
        case 4:
            return this.getInput5().getItemsStack();
        case 5:
            return this.getInput6().getItemsStack();
        case 6:
            return this.getInput7().getItemsStack();
        case 7:
            return this.getInput8().getItemsStack();
        case 8:
            return this.getInput9().getItemsStack();
        default:
            return null;
        }
    }

    /**
     * Null stacks and air stacks both count as empty cells.
     */
    private static boolean isEmptyCell(ItemStack item) {
        return item == null || item.getType().isAir();
    }

    // Map each slot of the crafting grid (length 4 or 9) to the slot of the
    // ingredient that fills it (0-8 in the 3x3 layout), or -1 for an empty slot.
    // The recipe is the smallest bounding box around its ingredients and is
    // matched at every offset inside the real grid, normal and horizontally
    // mirrored. Returns null when nothing matches.
    public int[] computeShapedMapping(ItemStack[] craftingGrid, boolean is2x2Grid, boolean checkAmount) {
        // The nine recipe cells, indexed row*3+col in the same way as a 3x3 grid.
        RecipeInput[] ideal = {
                new RecipeInput(this.getInput1().getItemsStack(), this.input1ItemCheckers),
                new RecipeInput(this.getInput2().getItemsStack(), this.input2ItemCheckers),
                new RecipeInput(this.getInput3().getItemsStack(), this.input3ItemCheckers),
                new RecipeInput(this.getInput4().getItemsStack(), this.input4ItemCheckers),
                new RecipeInput(this.getInput5().getItemsStack(), this.input5ItemCheckers),
                new RecipeInput(this.getInput6().getItemsStack(), this.input6ItemCheckers),
                new RecipeInput(this.getInput7().getItemsStack(), this.input7ItemCheckers),
                new RecipeInput(this.getInput8().getItemsStack(), this.input8ItemCheckers),
                new RecipeInput(this.getInput9().getItemsStack(), this.input9ItemCheckers)};

        // Smallest bounding box (3x3 layout coordinates) around the ingredients
        int minRow = 3, maxRow = -1, minCol = 3, maxCol = -1;
        // Example: ingredients only in cells 1 and 4 (rows 0 and 1, column 1) give rows 0-1 and
        // columns 1-1, which is a pattern 2 tall and 1 wide.
        for (int r = 0; r < 3; r++) {
            for (int c = 0; c < 3; c++) {
                if (!isEmptyCell(ideal[r * 3 + c].getItem())) {
                    minRow = Math.min(minRow, r);
                    maxRow = Math.max(maxRow, r);
                    minCol = Math.min(minCol, c);
                    maxCol = Math.max(maxCol, c);
                }
            }
        }
        // Because minRow starts at 3 and maxRow at -1, maxRow stays -1 only when every cell is
        // empty.
        if (maxRow < 0) return null; // no ingredients in the pattern

        int patternH = maxRow - minRow + 1;
        int patternW = maxCol - minCol + 1;
        // The grid must have exactly 4 slots for a 2x2 grid or 9 for a 3x3 grid, and the pattern
        // must fit inside it; otherwise there is no match.
        int gridSize = is2x2Grid ? 2 : 3;
        if (craftingGrid.length != gridSize * gridSize) return null;
        if (patternH > gridSize || patternW > gridSize) return null;

        // Try 0 = normal, 1 = mirrored (horizontal flip)
        for (int mirrorPass = 0; mirrorPass < 2; mirrorPass++) {
            boolean mirrored = (mirrorPass == 1);
            // Every top-left offset at which the pattern fits is tried, rows first. For the 2-by-1
            // pattern above in a 2x2 grid, offRow can only be 0 and offCol is 0 or 1.
            for (int offRow = 0; offRow <= gridSize - patternH; offRow++) {
                for (int offCol = 0; offCol <= gridSize - patternW; offCol++) {
                    // Each attempt gets a fresh mapping, so entries from a failed offset never
                    // reach the next one. The && matches in the loop bounds stops the scan at the
                    // first mismatch.
                    int[] mapping = new int[craftingGrid.length];
                    boolean matches = true;
                    for (int r = 0; r < gridSize && matches; r++) {
                        for (int c = 0; c < gridSize && matches; c++) {
                            int gridSlot = r * gridSize + c;
                            ItemStack gridItem = craftingGrid[gridSlot];
                            // Every slot starts as -1 and only filled pattern cells overwrite it,
                            // so empty slots read -1 in a returned mapping.
                            mapping[gridSlot] = -1;

                            // Grid cells outside the placed pattern must be empty, so a stray item
                            // anywhere fails this offset.
                            boolean insidePattern = r >= offRow && r < offRow + patternH
                                    && c >= offCol && c < offCol + patternW;

                            if (!insidePattern) {
                                // Slots around the pattern must stay empty
                                if (!isEmptyCell(gridItem)) matches = false;
                                continue;
                            }

                            // Grid row r reads pattern row minRow + (r - offRow); rows are never
                            // flipped.
                            int patternRow = minRow + (r - offRow);
                            // Mirroring reads pattern columns from right to left. Example: for a
                            // 2-wide pattern with minCol 0 placed at offCol 1, grid column 1 reads
                            // pattern column 1 and grid column 2 reads pattern column 0.
                            int patternCol = mirrored
                                    ? minCol + (patternW - 1 - (c - offCol))
                                    : minCol + (c - offCol);
                            // recipeSlot uses the 3x3 numbering even for a 2x2 grid, so it indexes
                            // ideal and the recipe inputs directly.
                            int recipeSlot = patternRow * 3 + patternCol;
                            RecipeInput neededInput = ideal[recipeSlot];
                            ItemStack neededItem = neededInput.getItem();

                            // An empty recipe cell inside the bounding box demands an empty grid
                            // slot.
                            if (isEmptyCell(neededItem)) {
                                // Empty cell inside the pattern must be empty in the grid
                                if (!isEmptyCell(gridItem)) matches = false;
                                continue;
                            }
                            // A filled recipe cell needs a non-empty grid item that passes
                            // verifyItemsSimilarity with that cell's checkers. Unless checkAmount
                            // is set, the grid item's amount is first replaced by the needed
                            // amount.
                            if (isEmptyCell(gridItem)
                                    || !verifyItemsSimilarity(neededInput,
                                            normalizeAmountForCheck(gridItem, neededItem, checkAmount))) {
                                matches = false;
                                continue;
                            }
                            // Records which recipe cell this grid slot satisfied; isValidGrid
                            // reads the needed amount through it.
                            mapping[gridSlot] = recipeSlot;
                        }
                    }
                    // The first match wins: normal orientation before mirrored, and lower offsets
                    // first. A pattern that is the same when mirrored therefore returns the normal
                    // mapping.
                    if (matches) return mapping;
                }
            }
        }
        // No orientation and no offset fitted.
        return null;
    }

    /**
     * Returns the number of times the grid can be crafted, or 0 when it does not match.
     * maxCraftable is lowered only when checkAmount is true, so a match without the amount check
     * returns Integer.MAX_VALUE, not 1, and callers must cap it themselves.
     */
    public int isValidGrid(ItemStack[] craftingGrid, boolean is2x2Grid, boolean checkAmount, boolean forceShapeless) {
        // Verify if the crafting grid matches the recipe and return how many times it can be crafted (0 if not valid)
        // Boolean to know if we check the 2x2 grid (is2x2Grid) and to know if we check the amount of the items (checkAmount)

        boolean isShapeless = forceShapeless || getTypeOfCraftingTableRecipe().getValue().get() == ShapeType.SHAPELESS;
        // isShapeless above calls get() on the shape value, so that value must be present unless
        // forceShapeless is set. In the shaped path, a cell holding fewer items than needed
        // divides to 0 and makes the result 0; the shapeless path only picks slots that hold at
        // least the needed amount.
        int maxCraftable = Integer.MAX_VALUE; // Max number of crafts
        RecipeInput[] idealItems = new RecipeInput[]{
                new RecipeInput(this.getInput1().getItemsStack(), this.input1ItemCheckers),
                new RecipeInput(this.getInput2().getItemsStack(), this.input2ItemCheckers),
                new RecipeInput(this.getInput3().getItemsStack(), this.input3ItemCheckers),
                new RecipeInput(this.getInput4().getItemsStack(), this.input4ItemCheckers),
                new RecipeInput(this.getInput5().getItemsStack(), this.input5ItemCheckers),
                new RecipeInput(this.getInput6().getItemsStack(), this.input6ItemCheckers),
                new RecipeInput(this.getInput7().getItemsStack(), this.input7ItemCheckers),
                new RecipeInput(this.getInput8().getItemsStack(), this.input8ItemCheckers),
                new RecipeInput(this.getInput9().getItemsStack(), this.input9ItemCheckers)};

        // A recipe with no ingredients never matches, in either mode.
        boolean allInputsEmpty = Arrays.stream(idealItems).allMatch(input -> input.getItem() == null || input.getItem().getType().isAir());
        if (allInputsEmpty) {
            return 0; // No craft : all inputs empty
        }

        // Shapeless: positions are ignored, and the filled cells must match the filled inputs one
        // to one.
        if (isShapeless) {
            // hashmap of the crafting grid with the item and the number of the slot
            HashMap<Integer, RecipeInput> hashMapNeededItems;
            HashMap<Integer, ItemStack> hashMapCraftingGrid;

            // Shapeless case
            // When the recipe fits in a 2x2 pattern, its 4 inputs are compared with the 2x2 grid,
            // or with the 2x2 part of a 3x3 grid that holds the items.

            // get the inputs of the recipe as a 2x2 pattern, if it fits in one
            RecipeInput[] active2x2 = get2x2ActiveInputs();
            // active2x2 is non-null when every non-null input lies in one of the four 2x2
            // quadrants of the pattern.
            boolean is2x2Recipe = active2x2 != null;
 
            // Use the 2x2 inputs if it's a 2x2 recipe
            if (is2x2Recipe) {
                // From here idealItems has four entries, so the needed-item keys below are 0-3.
                idealItems = active2x2;
            }
            SsomarDev.testMsg("Is 2x2 grid: " + is2x2Grid, true);
 
            // Don't use 2x2 grid if it's a 3x3 recipe so it doesn't create conflicts
            if (is2x2Grid) {
                if (is2x2Recipe) {
                    // 2x2 grid and 2x2 recipe
                } else { // Not a 2x2 recipe
                    // A recipe that fits no 2x2 quadrant cannot match a 2x2 grid.
                    return 0;
                }
            } else {
                if (is2x2Recipe) {
                    // In a 3x3 grid with a 2x2 recipe, the grid is cut down to the quadrant that
                    // holds its items. When the items fit no quadrant, the full nine-slot grid is
                    // kept.
                    int[] slots = get2x2GridPlacement(craftingGrid);
                    if (slots != null) {
                        // The four kept slots hold every non-null grid item, because the placement
                        // check required the other five slots to be null; they keep the quadrant's
                        // row-major order.
                        craftingGrid = new ItemStack[] { craftingGrid[slots[0]], craftingGrid[slots[1]], craftingGrid[slots[2]], craftingGrid[slots[3]] };
                    }
                }
            }

            // Ignore empty inputs
            hashMapNeededItems = new HashMap<>();
            // Keys are cell indices of the current ideal array (0-3 for a 2x2 recipe, 0-8
            // otherwise), and only filled cells are kept.
            for (int i = 0; i < idealItems.length; i++) {
                ItemStack item = idealItems[i].getItem();
                if (item != null && !item.getType().isAir()) hashMapNeededItems.put(i, idealItems[i]);
            }

            // Ignore empty inputs
            hashMapCraftingGrid = new HashMap<>();
            // Grid keys are slot indices of the grid, whether cut or full, again skipping null and
            // air stacks.
            for (int i = 0; i < craftingGrid.length; i++) {
                ItemStack item = craftingGrid[i];
                if (item != null && !item.getType().isAir()) hashMapCraftingGrid.put(i, item);
            }

            // Size check
            if (hashMapCraftingGrid.size() != hashMapNeededItems.size()) return 0;

            // For each input, find a matching slot of the grid (with the maximum amount when the amount is checked)
            // Sort descending amount
            LinkedHashMap<Integer, RecipeInput> hashMapNeededItemsSortedMap = hashMapNeededItems.entrySet().stream().sorted((e1, e2) -> Integer.compare(e2.getValue().getItem().getAmount(), e1.getValue().getItem().getAmount())).collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue, (e1, e2) -> e1, LinkedHashMap::new));
            // The size check above requires exactly as many filled grid slots as filled inputs, so
            // one extra item rejects the craft. Needed inputs are visited from the largest
            // required amount down, so big stacks claim grid slots first. The grid map is only
            // read by slot key below, so its sorted order does not change the result.
            LinkedHashMap<Integer, ItemStack> hashMapCraftingGridSortedMap = hashMapCraftingGrid.entrySet().stream().sorted((e1, e2) -> Integer.compare(e2.getValue().getAmount(), e1.getValue().getAmount())).collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue, (e1, e2) -> e1, LinkedHashMap::new));
            // Set to indicate the slots already used in the crafting grid
            Set<Integer> usedSlots = new HashSet<>();
            // Greedy assignment: each needed input claims one unused grid slot and keeps it, with
            // no backtracking. Example: needing 3 iron and 1 gold against slots holding 6 iron and
            // 2 gold gives min(6/3, 2/1) = 2 crafts.
            for (Map.Entry<Integer, RecipeInput> entry : hashMapNeededItemsSortedMap.entrySet()) {
                RecipeInput neededInput = entry.getValue();
                ItemStack neededItem = neededInput.getItem();
                // Find the slot with the maximum matching amount, not used
                int bestPosition = -1;
                for (int i = 0; i < craftingGrid.length; i++) {
                    if (usedSlots.contains(i)) continue;
                    // Slots that were empty are absent from the map and read as null, so they are
                    // skipped.
                    ItemStack gridItem = hashMapCraftingGridSortedMap.get(i);
                    if (gridItem != null && !gridItem.getType().isAir() && verifyItemsSimilarity(neededInput, normalizeAmountForCheck(gridItem, neededItem, checkAmount))) {
                        // Without the amount check, the first similar slot in slot order is taken.
                        if (!checkAmount) {
                            bestPosition = i;
                            break;
                        } else {
                            int neededAmount = neededItem.getAmount();
                            int availableAmount = gridItem.getAmount();
                            // With the amount check, the slot must hold at least the needed
                            // amount. Among such slots the largest stack wins, and equal stacks
                            // keep the earlier slot.
                            if (availableAmount >= neededAmount && (bestPosition == -1 || availableAmount > hashMapCraftingGridSortedMap.get(bestPosition).getAmount())) {
                                bestPosition = i;
                            }
                        }
                    }
                }
                // Any input with no matching free slot fails the whole grid.
                if (bestPosition == -1) {
                    return 0; // If a needed item is missing
                }
                if (checkAmount) {
                    // Example: 7 sticks where 2 are needed allow 3 crafts; the smallest ratio over
                    // all inputs is kept.
                    maxCraftable = Math.min(maxCraftable, hashMapCraftingGridSortedMap.get(bestPosition).getAmount() / neededItem.getAmount());
                }
                // Marking the slot stops two inputs from sharing one grid stack.
                usedSlots.add(bestPosition);
            }
        } else {
            // Shaped crafting inside the grid : the recipe pattern (the smallest
            // bounding box around its ingredients) may be placed normal or
            // horizontally mirrored, the mapping gives for each grid slot the
            // recipe slot that it fills.
            // maxCraftable (amount) is computed from the real grid quantities.
            int[] mapping = computeShapedMapping(craftingGrid, is2x2Grid, checkAmount);
            // null covers every failure of the shaped match: wrong grid length, a pattern too
            // large for the grid, or no fitting orientation and offset.
            if (mapping == null) {
                SsomarDev.testMsg("Shaped mismatch: no orientation of the pattern fits the grid", true);
                return 0;
            }

            // In this path idealItems is still the nine-cell array, which matches the 3x3 indices
            // stored in the mapping. Example: 5 planks in a slot mapped to a cell needing 2 give
            // 5/2 = 2 crafts, while 1 plank against a need of 2 gives 0.
            if (checkAmount) {
                for (int slot = 0; slot < mapping.length; slot++) {
                    // -1 marks grid slots that the pattern left empty, and these do not limit the
                    // count.
                    if (mapping[slot] < 0) continue;
                    ItemStack neededItem = idealItems[mapping[slot]].getItem();
                    ItemStack craftingItem = craftingGrid[slot];
                    if (neededItem != null && craftingItem != null) {
                        maxCraftable = Math.min(maxCraftable, craftingItem.getAmount() / neededItem.getAmount());
                    }
                }
            }
        }

        // If all items match
        return maxCraftable;
    }


    /**
     * Returns the four inputs of the first 2x2 quadrant, tried in the order top-left,
     * bottom-right, bottom-left, top-right, whose five outside cells are all null. The inputs come
     * in the quadrant's row-major order, and null is returned when no quadrant fits. Only null
     * counts as empty here, not air. A recipe holding only input 5 fits the top-left quadrant
     * first.
     */
    public RecipeInput[] get2x2ActiveInputs() {

        ItemStack in1 = getInput1().getItemsStack();
        ItemStack in2 = getInput2().getItemsStack();
        ItemStack in3 = getInput3().getItemsStack();
        ItemStack in4 = getInput4().getItemsStack();
        // 5 is always used for 2x2 so not checked
        ItemStack in6 = getInput6().getItemsStack();
        ItemStack in7 = getInput7().getItemsStack();
        ItemStack in8 = getInput8().getItemsStack();
        ItemStack in9 = getInput9().getItemsStack();

        // If all last empty : it could be a 2x2 recipe using first 4 inputs
        if (in3 == null && in6 == null && in7 == null && in8 == null && in9 == null) {
            // 2x2 recipe using items: 1,2,4,5
            return new RecipeInput[]{new RecipeInput(this.getInput1().getItemsStack(), input1ItemCheckers),
                                     new RecipeInput(this.getInput2().getItemsStack(), input2ItemCheckers),
                                     new RecipeInput(this.getInput4().getItemsStack(), input4ItemCheckers),
                                     new RecipeInput(this.getInput5().getItemsStack(), input5ItemCheckers)
                                    }; 
        }
        // if the first ones are empty it could also be a 2x2 recipe using last 4 inputs
        else if (in1 == null && in2 == null && in3 == null && in4 == null && in7 == null) {
            // 2x2 recipe using items: 5,6,8,9
            return new RecipeInput[]{new RecipeInput(this.getInput5().getItemsStack(), input5ItemCheckers),
                                     new RecipeInput(this.getInput6().getItemsStack(), input6ItemCheckers),
                                     new RecipeInput(this.getInput8().getItemsStack(), input8ItemCheckers),
                                     new RecipeInput(this.getInput9().getItemsStack(), input9ItemCheckers)
                                    }; 
        }
        // Bottom-left 2x2 pattern
        else if (in1 == null && in2 == null && in3 == null && in6 == null && in9 == null) {
            // 2x2 recipe using items: 4,5,7,8
            return new RecipeInput[]{new RecipeInput(this.getInput4().getItemsStack(), input4ItemCheckers),
                                     new RecipeInput(this.getInput5().getItemsStack(), input5ItemCheckers),
                                     new RecipeInput(this.getInput7().getItemsStack(), input7ItemCheckers),
                                     new RecipeInput(this.getInput8().getItemsStack(), input8ItemCheckers)
                                    }; 
        }
        // Top-right 2x2 pattern
        else if (in1 == null && in4 == null && in7 == null && in8 == null && in9 == null) {
            // 2x2 recipe using items: 2,3,5,6
            return new RecipeInput[]{new RecipeInput(this.getInput2().getItemsStack(), input2ItemCheckers),
                                     new RecipeInput(this.getInput3().getItemsStack(), input3ItemCheckers),
                                     new RecipeInput(this.getInput5().getItemsStack(), input5ItemCheckers),
                                     new RecipeInput(this.getInput6().getItemsStack(), input6ItemCheckers)
                                    }; 
        }
        // If none of the above conditions are met, it's not a 2x2 recipe
        return null;
    }
 
    /**
     * Applies the same test to slots 0-8 of a 3x3 grid and returns the slot numbers of the first
     * quadrant whose five other slots are null, in the same try order. Only null counts as empty.
     * The grid needs at least nine slots; isValidGrid calls this only for a 3x3 grid. Example:
     * items only in slots 4 and 5 fail top-left, because slot 5 is filled, and get bottom-right
     * {4, 5, 7, 8}.
     */
    public static int[] get2x2GridPlacement(ItemStack[] craftingGrid) {
        // Determine which 2x2 portion of a 3x3 crafting grid a 2x2 recipe could match::
        // 2x2 recipe placements in a 3x3 grid:
        // [ X X - ][ - X X ]
        // [ X X - ][ - X X ]
        // [ - - - ][ - - - ]
        //
        // [ - - - ][ - - - ]
        // [ X X - ][ - X X ]
        // [ X X - ][ - X X ]
        if (craftingGrid[2] == null && craftingGrid[5] == null && craftingGrid[6] == null && craftingGrid[7] == null && craftingGrid[8] == null) {
            // Top-left 2x2
            return new int[]{0, 1, 3, 4};
        } else if (craftingGrid[0] == null && craftingGrid[1] == null && craftingGrid[2] == null && craftingGrid[3] == null && craftingGrid[6] == null) {
            // Bottom-right 2x2
            return new int[]{4, 5, 7, 8};
        } else if (craftingGrid[0] == null && craftingGrid[1] == null && craftingGrid[2] == null && craftingGrid[5] == null && craftingGrid[8] == null) {
            // Bottom-left 2x2
            return new int[]{3, 4, 6, 7};
        } else if (craftingGrid[0] == null && craftingGrid[3] == null && craftingGrid[6] == null && craftingGrid[7] == null && craftingGrid[8] == null) {
            // Top-right 2x2
            return new int[]{1, 2, 4, 5};
        }
        // Items spread over more than one quadrant fit none; for example, items in slots 0 and 8
        // fail all four tests.
        return null;
    }



    /**
     * Takes the stack from resultItem() and, only when the castResultAsMaxAmount setting is on,
     * multiplies its amount by the number of crafts, capped at 64. Example: a result of 4 with 20
     * crafts gives 80, which becomes 64. With the setting off, the argument is ignored.
     */
    public ItemStack getResult(int amount) {
        // amount is the number of crafts
        ItemStack resultItem = resultItem();
         // If enabled, the result amount is multiplied by the number of crafts (max 64)
         if (GeneralConfig.getInstance().getBooleanSetting(GeneralConfig.Setting.castResultAsMaxAmount.name())) {
             int resultAmount = Math.min(resultItem.getAmount() * amount, 64); // max 64
             resultItem.setAmount(resultAmount);
         }
        return resultItem;
    }

    /**
     * Removes the recipe under this key only when the server currently holds one.
     */
    private static void unregisterDisplayRecipe(NamespacedKey key) {
        if (Bukkit.getRecipe(key) != null) Bukkit.removeRecipe(key);
    }

    /**
     * Puts a vanilla copy of this recipe into the server's recipe list. In order: the throttle,
     * removal when disabled, removal of the old entry, skipping when the result or every input is
     * empty, then the scheduled registration.
     */
    public void registerDisplayRecipe() {
 
        // Register at most once per second
        if (System.currentTimeMillis() - lastReload < 1000) return;
        // The timestamp is stored before the enabled check, so any call within the next second
        // returns here, including one that would unregister.
        lastReload = System.currentTimeMillis();

        // The key is the plugin's namespace plus the recipe id, so each id has one display recipe,
        // and re-registering replaces it.
        NamespacedKey key = new NamespacedKey(ExecutableCrafting.plugin, this.getId());


        // A disabled recipe loses its display recipe, and nothing else runs.
        if (!isEnabled()) {
            unregisterDisplayRecipe(key);
            return;
        }

        // The old recipe with this key is removed first so the new definition can be added under
        // the same key, and a recipe without a result leaves no old display recipe.
        if (Bukkit.getRecipe(key) != null) Bukkit.removeRecipe(key);

        // The result feature's stack is used as it is, without the amount scaling of
        // getResult(int).
        ItemStack resultItem = getResult().getItemsStack();
        // With no result, the old recipe stays removed and nothing is added.
        if (resultItem == null || resultItem.getType().isAir()) return;


        // isShapeless, resultItem and inputs are read now and captured by the task below, not
        // re-read when it runs.
        boolean isShapeless = getTypeOfCraftingTableRecipe().getValue().get() == ShapeType.SHAPELESS;

        ItemStack[] inputs = new ItemStack[]{
            getInput1().getItemsStack(),
            getInput2().getItemsStack(),
            getInput3().getItemsStack(),
            getInput4().getItemsStack(),
            getInput5().getItemsStack(),
            getInput6().getItemsStack(),
            getInput7().getItemsStack(),
            getInput8().getItemsStack(),
            getInput9().getItemsStack()
        };
        // Don't show vanilla recipe if all inputs are empty
        boolean allEmpty = true;
        for (ItemStack input : inputs) {
            if (input != null && !input.getType().isAir()) {
                allEmpty = false;
                break;
            }
        }
        // With every cell empty nothing is registered, and the old recipe was already removed
        // above.
        if (allEmpty) return; 

        // Registration and discovery run later through SCore's scheduler hook, while the removal
        // above has already happened during this call.
        Runnable runnable = () -> {
            try {
                if (isShapeless) {
                    registerShapelessDisplayRecipe(key, resultItem, inputs);
                } else {
                    registerShapedDisplayRecipe(key, resultItem, inputs);
                }

                // Make the recipe discovered by every online player
                for (Player player : Bukkit.getOnlinePlayers()) {
                    // Discovery goes to the players who are online when the task runs.
                    player.discoverRecipe(key);
                }
            } catch (Exception e) {
                // Any exception from building or adding the recipe is caught and only reported as
                // a dev message, so the task ends without rethrowing.
                SsomarDev.testMsg("Failed to register display recipe for " + this.getId() + ": " + e.getMessage(), true);
            }
        };

        SCore.schedulerHook.runTask(runnable, 1);
    }

    /**
     * Each filled cell i gets the letter at position i in A-I, so every cell is its own ingredient
     * even when items repeat, and the letters of empty cells never appear in the shape.
     */
    private void registerShapedDisplayRecipe(NamespacedKey key, ItemStack resultItem, ItemStack[] inputs) {
        ShapedRecipe shapedRecipe = new ShapedRecipe(key, resultItem);

        // 3x3 character array (use space for empty slots)
        char[] chars = {'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I'};
        // Only filled cells enter this map, keyed by their letter.
        Map<Character, ItemStack> ingredientMap = new HashMap<>();

        // Build the grid character representation
        char[][] grid = new char[3][3];

        // Example: items at i = 3 and 4 (row 1, columns 0 and 1) give the grid rows "   ", "DE "
        // and "   ".
        for (int i = 0; i < 9; i++) {
            int row = i / 3;
            int col = i % 3;
            ItemStack input = inputs[i];

            if (input != null && !input.getType().isAir()) {
                grid[row][col] = chars[i];
                ingredientMap.put(chars[i], input.clone());
            } else {
                grid[row][col] = ' ';
            }
        }

        // Find the bounding box of non-empty slots
        int minRow = 3, maxRow = -1, minCol = 3, maxCol = -1;
        // Same bounding-box scan as in computeShapedMapping, so the display shape equals the
        // trimmed pattern used for shaped matching.
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 3; col++) {
                if (grid[row][col] != ' ') {
                    if (row < minRow) minRow = row;
                    if (row > maxRow) maxRow = row;
                    if (col < minCol) minCol = col;
                    if (col > maxCol) maxCol = col;
                }
            }
        }

        // If the grid is completely empty, do not register
        if (maxRow < 0) return;

        // Build the trimmed shape (strip empty rows and columns)
        List<String> shapeList = new ArrayList<>();
        // The example trims to row 1 and columns 0-1, giving the single-row shape "DE". Empty
        // cells inside the box stay as spaces, which Bukkit reads as empty.
        for (int row = minRow; row <= maxRow; row++) {
            StringBuilder sb = new StringBuilder();
            for (int col = minCol; col <= maxCol; col++) {
                sb.append(grid[row][col]);
            }
            shapeList.add(sb.toString());
        }

        // The shape is set before the ingredients, whose letters must appear in it.
        shapedRecipe.shape(shapeList.toArray(new String[0]));

        // Register ingredients using strict item checking (ExactChoice)
        for (Map.Entry<Character, ItemStack> entry : ingredientMap.entrySet()) {
            // Every letter in ingredientMap appears in the trimmed shape, because the box covers
            // every filled cell.
            shapedRecipe.setIngredient(entry.getKey(), new RecipeChoice.ExactChoice(entry.getValue()));
        }

        Bukkit.addRecipe(shapedRecipe);
    }

    /**
     * Adds one exact ingredient per filled input, in input order; cell positions are dropped.
     */
    private void registerShapelessDisplayRecipe(NamespacedKey key, ItemStack resultItem, ItemStack[] inputs) {
        ShapelessRecipe shapelessRecipe = new ShapelessRecipe(key, resultItem);

        for (ItemStack input : inputs) {
            if (input != null && !input.getType().isAir()) {
                shapelessRecipe.addIngredient(new RecipeChoice.ExactChoice(input.clone()));
            }
        }

        Bukkit.addRecipe(shapelessRecipe);
    }

}

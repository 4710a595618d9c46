/*
 * Exposes an internal crafting-table recipe through the public crafting interface. The nine inputs
 * are read as a flat array in input1 to input9 order, and both getInput and fitsIn2x2Grid depend
 * on that order. Matching and results are delegated to the wrapped RecipeCrafting, and MATCH_SHAPE
 * is used when no shape type is set.
 */
package vayk.executablecrafting.api.impl;

import com.ssomar.score.utils.emums.ShapeType;

import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import vayk.executablecrafting.api.ICraftingRecipe;
import vayk.executablecrafting.customRecipes.types.RecipeCrafting;

/**
 * Wrapper implementation for crafting recipes.
 */
public class CraftingRecipeWrapper extends RecipeWrapper implements ICraftingRecipe {
    
    /**
     * Concrete-typed alias of the base class's recipe field, set from the same constructor
     * argument.
     */
    private final RecipeCrafting craftingRecipe;
    
    public CraftingRecipeWrapper(RecipeCrafting recipe) {
        super(recipe);
        this.craftingRecipe = recipe;
    }
    
    @Override
    @NotNull
    public ShapeType getShapeType() {
        return craftingRecipe.getTypeOfCraftingTableRecipe().getValue()
            .orElse(ShapeType.MATCH_SHAPE);
    }
    
    @Override
    @NotNull
    public ItemStack[] getCraftingGrid() {
        // Index i holds input i+1, so index 0 is input1 and index 8 is input9. A new array is
        // built on every call, so callers can change it without affecting the recipe's inputs.
        return new ItemStack[] {
            craftingRecipe.getInput1().getItemsStack(),
            craftingRecipe.getInput2().getItemsStack(),
            craftingRecipe.getInput3().getItemsStack(),
            craftingRecipe.getInput4().getItemsStack(),
            craftingRecipe.getInput5().getItemsStack(),
            craftingRecipe.getInput6().getItemsStack(),
            craftingRecipe.getInput7().getItemsStack(),
            craftingRecipe.getInput8().getItemsStack(),
            craftingRecipe.getInput9().getItemsStack()
        };
    }
    
    @Override
    @Nullable
    public ItemStack getInput(int slot) {
        // Slots are 1-based, so 0 or 10 throw instead of returning null. Slot n reads inputN,
        // matching index n-1 of getCraftingGrid.
        if (slot < 1 || slot > 9) {
            throw new IllegalArgumentException("Slot must be between 1 and 9, got: " + slot);
        }
        
        return switch (slot) {
            case 1 -> craftingRecipe.getInput1().getItemsStack();
            case 2 -> craftingRecipe.getInput2().getItemsStack();
            case 3 -> craftingRecipe.getInput3().getItemsStack();
            case 4 -> craftingRecipe.getInput4().getItemsStack();
            case 5 -> craftingRecipe.getInput5().getItemsStack();
            case 6 -> craftingRecipe.getInput6().getItemsStack();
            case 7 -> craftingRecipe.getInput7().getItemsStack();
            case 8 -> craftingRecipe.getInput8().getItemsStack();
            case 9 -> craftingRecipe.getInput9().getItemsStack();
            default -> null;
        };
    }
    
    @Override
    public int validateGrid(@NotNull ItemStack[] grid, boolean isRecipe2x2) {
        // Always passes true as the third argument of isValidGrid, and the caller only chooses the
        // 2x2 flag.
        return craftingRecipe.isValidGrid(grid, isRecipe2x2, true);
    }
    
    @Override
    @NotNull
    public ItemStack getResult(int amount) {
        return craftingRecipe.getResult(amount);
    }
    
    @Override
    public boolean fitsIn2x2Grid() {
        // The grid is read as three rows of three, with index = row*3 + column, so the pattern
        // fits in 2x2 when one of the four 2x2 corners holds every non-empty slot.
        ItemStack[] grid = getCraftingGrid();
        
        // Check if pattern would fit in 2x2
        boolean topLeft = isEmpty(grid[2]) && isEmpty(grid[5]) && 
                          isEmpty(grid[6]) && isEmpty(grid[7]) && isEmpty(grid[8]);
        // Each flag requires the column and row outside one 2x2 corner to be empty. topLeft clears
        // the right column (2, 5) and the bottom row, while this flag clears the left column (0,
        // 3) and the bottom row (6, 7, 8).
        boolean topRight = isEmpty(grid[0]) && isEmpty(grid[3]) && 
                           isEmpty(grid[6]) && isEmpty(grid[7]) && isEmpty(grid[8]);
        boolean bottomLeft = isEmpty(grid[0]) && isEmpty(grid[1]) && 
                             isEmpty(grid[2]) && isEmpty(grid[5]) && isEmpty(grid[8]);
        boolean bottomRight = isEmpty(grid[0]) && isEmpty(grid[1]) && 
                              isEmpty(grid[2]) && isEmpty(grid[3]) && isEmpty(grid[6]);
        
        // For example, items only in slots 0, 1, 3 and 4 leave 2, 5, 6, 7 and 8 empty, so topLeft
        // holds and the result is true. Items in slots 0 and 8 fail all four checks and give
        // false.
        return topLeft || topRight || bottomLeft || bottomRight;
    }
    
    private boolean isEmpty(ItemStack item) {
        // Null and any air material both count as empty.
        return item == null || item.getType().isAir();
    }
}

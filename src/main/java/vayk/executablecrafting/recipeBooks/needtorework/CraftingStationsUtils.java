/*
 * Static tables of menu slot numbers for crafting, furnace and anvil recipes, filled once when the
 * class loads. getCraftingSlots copies the table for a recipe type and can append slot 14 for the
 * result.
 */
package vayk.executablecrafting.recipeBooks.needtorework;

import com.ssomar.score.utils.emums.RecipeType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CraftingStationsUtils {

    public static List<RecipeType> craftingTypes = new ArrayList<>();
    public static ArrayList<Integer> craftingSlotSet = new ArrayList<>();
    public static ArrayList<Integer> furnaceSlotSet = new ArrayList<>();
    public static ArrayList<Integer> anvilSlotSet = new ArrayList<>();
    public static ArrayList<Integer> brewingStandSet = new ArrayList<>();
    static{
        Collections.addAll(craftingTypes, RecipeType.CRAFTING, RecipeType.FURNACE, RecipeType.ANVIL);

        // Three rows of three, nine slots apart, forming a 3x3 grid: 1-3, 10-12 and 19-21.
        Collections.addAll(craftingSlotSet, 1,2,3,
                                            10,11,12,
                                            19,20,21);
        Collections.addAll(furnaceSlotSet, 11);
        Collections.addAll(anvilSlotSet, 10, 12);
    }


    /**
     * Works on a copy, so callers can change the result without altering the shared tables. For
     * example, FURNACE with addResultSlot gives [11, 14]. A type other than these three yields an
     * empty list, or just [14] when addResultSlot is true.
     */
    public static ArrayList<Integer> getCraftingSlots(RecipeType currentType, boolean addResultSlot){
        ArrayList<Integer> slots = new ArrayList<>();
        if (currentType.equals(RecipeType.CRAFTING)){
            slots = new ArrayList<>(craftingSlotSet);
        }else if (currentType.equals(RecipeType.FURNACE)){
            slots = new ArrayList<>(furnaceSlotSet);
        }else if (currentType.equals(RecipeType.ANVIL)){
            slots = new ArrayList<>(anvilSlotSet);
        }
        if (addResultSlot){
            slots.add(14);
        }
        return slots;
    }

}

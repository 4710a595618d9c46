/*
 * Drives the recipe editor opened by ec create and ec edit. Cursor and click lines put items into
 * input and result slots, clicks on value slots change a value or ask for a chat answer, and slot
 * 53 saves to recipes/<id>.yml. Each test then reads the YAML file, the editor listing and the
 * recipe the RecipeManager loaded, so saving and loading must agree. Changing recipeType lays the
 * editor out again, which moves the slots that later clicks aim at.
 */
package vayk.executablecrafting;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

import vayk.executablecrafting.customRecipes.RecipeManager;
import vayk.executablecrafting.customRecipes.types.RecipeAnvil;
import vayk.executablecrafting.customRecipes.types.RecipeFurnace;

/** Job 8: the recipe editor, from /ec create. */
class RecipeEditorTest extends PluginTestBase {

    /**
     * Reads the file again on each call, so it holds the latest save.
     */
    private YamlConfiguration recipeFile(String id) {
        return YamlConfiguration.loadConfiguration(DATA.resolve("recipes/" + id + ".yml").toFile());
    }

    private void assertShows(String shown, String... parts) {
        for (String part : parts) assertTrue(shown.contains(part), part + " not in:\n" + shown);
    }

    @Test
    void craftingRecipeIsEditedSavedAndLoaded() throws InterruptedException {
        start();
        // Slot 20 is input1, 29 input4 and 33 the result; with an empty cursor, clicks on 9 and 1
        // set typeOfCraftingTableRecipe to SHAPELESS and enabled to false.
        run("join Steve op", "cmd Steve ec create sword", "cursor Steve DIAMOND", "click Steve 20", "cursor Steve STICK",
                "click Steve 29", "cursor Steve DIAMOND_SWORD", "click Steve 33", "cursor Steve AIR", "click Steve 9", "click Steve 1");
        assertShows(run("click Steve 6"), "Editing playerCommands (Recipe: sword)");
        run("chat Steve SEND_MESSAGE crafted");
        // A double click on an input opens that input's own item checkers, saved as
        // input1ItemCheckers.
        assertShows(run("click Steve 20 DOUBLE_CLICK"), "Editing input1ItemCheckers");
        run("chat Steve NAME");
        String editor = "20: DIAMOND x1 \"input1\"|29: STICK x1 \"input4\"|33: DIAMOND_SWORD x1 \"result\"|\"typeOfCraftingTableRecipe\" [Value: SHAPELESS"
                + "|\"playerCommands\" [- SEND_MESSAGE crafted";
        // Before saving, the listing also shows enabled false on top of the fields the reopened
        // editor must show again.
        assertShows(run("show Steve"), (editor + "|\"enabled\" [Value: false").split("\\|"));

        run("click Steve 53");
        YamlConfiguration file = recipeFile("sword");
        assertEquals("DIAMOND", file.getString("input1.material"));
        assertEquals("STICK", file.getString("input4.material"));
        assertEquals("DIAMOND_SWORD", file.getString("result.material"));
        assertEquals("SHAPELESS", file.getString("typeOfCraftingTableRecipe"));
        assertFalse(file.getBoolean("enabled"));
        assertEquals(List.of("SEND_MESSAGE crafted"), file.getStringList("playerCommands"));
        assertTrue(file.getBoolean("input1ItemCheckers.checkName"));
        // The list is back, and the loaded recipe shows the saved values in its editor.
        assertShows(run("show Steve"), "open: List of RECIPE", "\"sword\" [Disabled");
        assertShows(run("cmd Steve ec edit sword", "show Steve"), editor.split("\\|"));

        // Enabled again: the display recipe is registered (at most once a second) and the grid crafts it.
        run("click Steve 1");
        // Waits out the one-second limit before the save below registers the recipe.
        Thread.sleep(1000);
        // The recipe is shapeless, so STICK at grid 3 and DIAMOND at 7 craft it even though the
        // editor used other positions.
        run("click Steve 53", "open Steve workbench 0 64 0", "put Steve 3 STICK", "put Steve 7 DIAMOND");
        assertShows(run("show Steve"), "0: DIAMOND_SWORD x1", "recipes: executablecrafting:sword");
    }

    @Test
    void changingTheTypeConvertsTheRecipe() {
        start();
        // Click 0 moves recipeType to FURNACE, whose layout puts cookingTime at 27 and input1 at
        // 30.
        run("join Steve op", "cmd Steve ec create ore", "click Steve 0");
        assertShows(run("show Steve"), "\"recipeType\" [Value: FURNACE", "18: PAPER x1 \"experience\"",
                "27: PAPER x1 \"cookingTime\" [Value: 200", "30: BARRIER x1 \"input1\"");
        run("click Steve 27");
        // A wrong answer is refused and the same field is asked for again.
        assertShows(run("chat Steve abc"), "'abc' is not a whole number", "Editing cookingTime");
        run("chat Steve 100", "cursor Steve RAW_IRON", "click Steve 30", "cursor Steve AIR", "click Steve 53");
        assertEquals("FURNACE", recipeFile("ore").getString("recipeType"));
        assertEquals(100, recipeFile("ore").getInt("cookingTime"));
        assertInstanceOf(RecipeFurnace.class, RecipeManager.getInstance().getRecipe("ore").get());
        // The result was never set, so the default EMERALD is what smelts.
        assertShows(run("show Steve", "smelt 0 64 0 RAW_IRON"), "recipes: executablecrafting:ore", "out comes EMERALD");

        // Another click on 0 moves the type to ANVIL, whose slots differ again.
        run("cmd Steve ec edit ore", "click Steve 0");
        assertShows(run("show Steve"), "18: PAPER x1 \"anvilMergeType\" [Value: CUSTOM_RESULT", "27: PAPER x1 \"itemCommands\"",
                "29: BARRIER x1 \"input1\"", "31: BARRIER x1 \"input2\"", "33: EMERALD x1 \"result\"");
        // With an input as the result, the result has no icon.
        for (String type : List.of("INPUT1_AS_RESULT", "INPUT2_AS_RESULT")) {
            String shown = run("click Steve 18", "show Steve");
            assertShows(shown, "[Value: " + type);
            assertFalse(shown.contains("33:"), shown);
        }
        assertShows(run("click Steve 18", "show Steve"), "[Value: CUSTOM_RESULT", "33: EMERALD");
        run("click Steve 27", "chat Steve say hi", "cursor Steve IRON_INGOT", "click Steve 29", "cursor Steve GOLD_INGOT",
                "click Steve 31", "click Steve 53");
        YamlConfiguration file = recipeFile("ore");
        assertEquals("ANVIL", file.getString("recipeType"));
        assertEquals(List.of("say hi"), file.getStringList("itemCommands"));
        assertEquals("IRON_INGOT", file.getString("input1.material"));
        assertEquals("GOLD_INGOT", file.getString("input2.material"));
        assertInstanceOf(RecipeAnvil.class, RecipeManager.getInstance().getRecipe("ore").get());
    }

    @Test
    void resetPutsDefaultsBackAndBackSavesNothing() throws Exception {
        start();
        run("join Steve op", "cmd Steve ec create gem");
        // Kept to compare with the file after leaving without saving.
        String before = read("recipes/gem.yml");
        // Slot 46 resets, undoing the diamond result, the diamond input1 and the enabled toggle.
        run("cursor Steve DIAMOND", "click Steve 33", "click Steve 20", "click Steve 1", "click Steve 46");
        assertShows(run("show Steve"), "33: EMERALD x1", "20: BARRIER x1", "\"enabled\" [Value: true");
        // After another change, slot 45 goes back to the list without saving, so the file is
        // unchanged and reopening it shows no input.
        run("click Steve 20", "click Steve 45");
        assertShows(run("show Steve"), "open: List of RECIPE");
        assertEquals(before, read("recipes/gem.yml"));
        assertShows(run("cmd Steve ec edit gem", "show Steve"), "20: BARRIER x1");
    }
}

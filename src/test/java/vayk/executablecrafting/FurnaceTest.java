/*
 * Checks furnace recipes end to end. Each test writes recipe YAML into the data folder before
 * start(), so the plug-in loads it on enable. The test then drives the server with console lines
 * such as smelt x y z MATERIAL [name] and compares the printed text. registered() looks the recipe
 * up in the server's registry under the plug-in's namespace, so a test can set what was registered
 * beside what the smelt prints. Later tests append YAML keys to IRON to add checkers, conditions,
 * commands or enabled: false.
 */
package vayk.executablecrafting;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Bukkit;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.FurnaceRecipe;
import org.bukkit.inventory.RecipeChoice;
import org.junit.jupiter.api.Test;

class FurnaceTest extends PluginTestBase {

    /**
     * Base furnace recipe: RAW_IRON in, IRON_BLOCK out, 100 ticks and 1.5 xp, with no itemCheckers
     * key.
     */
    private static final String IRON = "recipeType: FURNACE\nresult: {material: IRON_BLOCK}\ninput1: {material: RAW_IRON}\n"
            + "cookingTime: 100\nexperience: 1.5\n";
    /**
     * The line smelt prints when IRON succeeds; its 100 ticks and 1.5 xp come from IRON's
     * cookingTime and experience, so changing one means changing the other.
     */
    private static final String OUT = "[smelt] out comes IRON_BLOCK x1 (100 ticks, 1.5 xp)";

    /**
     * Casts without a check, so a recipe registered as another type throws ClassCastException; an
     * absent recipe returns null, which the last test relies on.
     */
    private FurnaceRecipe registered(String id) {
        return (FurnaceRecipe) Bukkit.getRecipe(new NamespacedKey(ExecutableCrafting.plugin, id));
    }

    @Test
    void smeltsTheRecipeInputIntoItsResult() throws Exception {
        file("recipes/iron.yml", IRON);
        start();
        run("join Steve");
        FurnaceRecipe recipe = registered("iron");
        // With no checkers the input registers as an exact item, so the renamed RAW_IRON below
        // matches no recipe at all.
        assertInstanceOf(RecipeChoice.ExactChoice.class, recipe.getInputChoice());
        assertEquals(100, recipe.getCookingTime());
        assertTrue(run("show Steve").contains("recipes: executablecrafting:iron"));

        assertTrue(run("smelt 0 64 0 RAW_IRON").contains(OUT));
        assertTrue(run("smelt 0 64 0 RAW_IRON &bShiny").contains("no furnace recipe takes RAW_IRON x1 \"Shiny\""));
        assertTrue(run("smelt 0 64 0 COBBLESTONE").contains("nothing comes out"));
    }

    @Test
    void checkersDecideWhichInputSmeltsAndAWrongOneIsHeld() throws Exception {
        // Material-only checks turn the registered input into a MaterialChoice, so the shiny
        // RAW_IRON that the exact recipe refused now smelts.
        file("recipes/loose.yml", IRON + "itemCheckers: {itemCheckerType: CUSTOM_CHECKS, checkMaterial: true,"
                + " checkName: false, checkLore: false, checkCustomModelData: false}\n");
        // This recipe also registers by material, but checkName makes the plug-in compare names
        // itself; the &a colour code is stripped from the printed name.
        file("recipes/named.yml", "recipeType: FURNACE\nresult: {material: IRON_INGOT}\ninput1: {material: COAL, name: '&aHot'}\n"
                + "itemCheckers: {itemCheckerType: CUSTOM_CHECKS, checkMaterial: true, checkName: true}\n");
        start();
        assertInstanceOf(RecipeChoice.MaterialChoice.class, registered("loose").getInputChoice());
        assertTrue(run("smelt 0 64 0 RAW_IRON &bShiny").contains(OUT));
        // the server takes any COAL by material; the recipe's own name check holds a wrong one in the furnace
        assertTrue(run("smelt 0 64 0 COAL &aCold").contains("COAL x1 \"Cold\" stays stuck in the furnace"));
        assertTrue(run("smelt 0 64 0 COAL &aHot").contains("[smelt] out comes IRON_INGOT x1"));
    }

    @Test
    void conditionsAreCheckedAgainstThePlacedBlocksOwner() throws Exception {
        // Adds a permission condition, a minimum block height of 60 and a command sent to the
        // player, so each can be tried in turn.
        file("recipes/iron.yml", IRON + "playerConditions: {ifHasPermission: smelt.iron}\n"
                + "blockConditions: {ifBlockMinY: 60}\nplayerCommands: ['SEND_MESSAGE smelted for %player%']\n");
        start();
        run("join Steve");
        // no owner: only the block conditions count, and no one gets the commands
        assertEquals(OUT + "\n", run("smelt 0 64 0 RAW_IRON"));
        // y 10 is below ifBlockMinY 60, so the block condition alone stops the smelt, even with no
        // owner.
        assertTrue(run("smelt 0 10 0 RAW_IRON").contains("the fuel does not burn"));

        run("owner 0 64 0 Steve");
        // Once Steve owns the furnace, his missing smelt.iron permission blocks it.
        assertTrue(run("smelt 0 64 0 RAW_IRON").contains("the fuel does not burn"));
        run("perm Steve smelt.iron");
        // With the permission, the command runs first, with %player% replaced by the owner's name,
        // and only then does the item come out.
        assertEquals("[to Steve] smelted for Steve\n" + OUT + "\n", run("smelt 0 64 0 RAW_IRON"));

        // an owner who is not online: smelts, but no commands
        run("owner 5 64 5 Alex");
        assertEquals(OUT + "\n", run("smelt 5 64 5 RAW_IRON"));
    }

    @Test
    void aDisabledRecipeIsTakenOffTheServer() throws Exception {
        file("recipes/iron.yml", IRON);
        start();
        assertTrue(run("smelt 0 64 0 RAW_IRON").contains(OUT));
        file("recipes/iron.yml", IRON + "enabled: false\n");
        // Rewriting the file changes nothing until ec reload rereads it and takes the disabled
        // recipe off the server.
        run("ec reload");
        assertFalse(run("smelt 0 64 0 RAW_IRON").contains(OUT));
        assertEquals(null, registered("iron"));
    }
}

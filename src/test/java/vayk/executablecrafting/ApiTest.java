/*
 * Drives ExecutableCraftingAPI and SCore's manager accessor against one fixed set of recipe files:
 * a shaped sword behind a permission, a two-plank stick recipe, a furnace ingot, an anvil name
 * tag, a disabled book and a group "tools". enable writes these files, starts the server with the
 * given listeners and has Steve join, so each test begins from the same loaded state. The tests
 * check lookups by id, type, grid, result and inputs, then conditions, commands and reload, the
 * grid size rules, and the empty or false answers for unknown ids and inputs.
 */
package vayk.executablecrafting;

import static org.bukkit.Material.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ssomar.score.api.executablecrafting.config.ExecutableCraftingManagerInterface;
import com.ssomar.score.api.executablecrafting.load.ExecutableCraftingPostLoadEvent;
import com.ssomar.score.utils.emums.AnvilMergeType;
import com.ssomar.score.utils.emums.RecipeType;

import java.io.IOException;
import java.util.Collection;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.StandInServer;
import vayk.executablecrafting.api.ExecutableCraftingAPI;
import vayk.executablecrafting.api.ICraftingRecipe;
import vayk.executablecrafting.api.IRecipe;
import vayk.executablecrafting.customRecipes.RecipeManager;

class ApiTest extends PluginTestBase {

    /** Stands for another plug-in listening for the post-load event. */
    static class PostLoad implements Listener {
        /**
         * The manager the post-load event hands over, compared with RecipeManager's instance
         * later.
         */
        ExecutableCraftingManagerInterface manager;
        /**
         * Counted inside the handler, so the API must already answer while the post-load event
         * fires.
         */
        int recipes;

        @EventHandler
        public void onLoad(ExecutableCraftingPostLoadEvent event) {
            manager = event.getManager();
            recipes = ExecutableCrafting.getAPI().getAllRecipes().size();
        }
    }

    @BeforeAll
    static void apiThrowsBeforeEnable() {
        // Each test class runs in a fresh JVM: nothing has enabled the plug-in yet.
        assertThrows(IllegalStateException.class, ExecutableCrafting::getAPI);
    }

    private ExecutableCraftingAPI enable(Listener... listeners) throws IOException {
        // Diamonds at input2 and input5 and a stick at input8 make the middle column of the 3x3
        // grid.
        file("recipes/sword.yml", "result: {material: DIAMOND_SWORD}\ninput2: {material: DIAMOND}\ninput5: {material: DIAMOND}\n"
                + "input8: {material: STICK}\nplayerConditions: {ifHasPermission: sword.craft}\nplayerCommands: ['SEND_MESSAGE crafted by %player%']\n");
        // Planks at input1 and input4 form a column two cells tall, which fits the 2x2 grid.
        file("recipes/stick.yml", "result: {material: STICK, amount: 4}\ninput1: {material: OAK_PLANKS}\ninput4: {material: OAK_PLANKS}\n");
        file("recipes/ingot.yml", "recipeType: FURNACE\nresult: {material: IRON_INGOT}\ninput1: {material: RAW_IRON}\ncookingTime: 100\n");
        file("recipes/tag.yml", "recipeType: ANVIL\nresult: {material: NAME_TAG}\ninput1: {material: PAPER}\ninput2: {material: IRON_INGOT}\n"
                + "anvilMergeType: INPUT1_AS_RESULT\n");
        // The disabled recipe is still loaded: it counts among the five and hasRecipe("off") is
        // true.
        file("recipes/off.yml", "enabled: false\nresult: {material: BOOK}\ninput1: {material: PAPER}\n");
        // The list mixes an id and the pattern 'st*'; the pattern makes the group associated with
        // stick.
        file("groups/tools.yml", "recipesList: [sword, 'st*']\n");
        // Listeners are handed over at start, so they are registered before the post-load event
        // fires.
        server = StandInServer.start(listeners);
        run("join Steve");
        return ExecutableCrafting.getAPI();
    }

    /**
     * Keeps the collection's order; the expected lists are in id order.
     */
    private static List<String> ids(Collection<? extends IRecipe> recipes) {
        return recipes.stream().map(IRecipe::getId).toList();
    }

    /**
     * Cells past those given stay null, and a null cell is an empty slot: grid(9, null, DIAMOND)
     * puts a diamond at index 1 only.
     */
    private static ItemStack[] grid(int size, Material... cells) {
        ItemStack[] grid = new ItemStack[size];
        for (int i = 0; i < cells.length; i++) grid[i] = cells[i] == null ? null : new ItemStack(cells[i]);
        return grid;
    }

    @Test
    void apiAnswersFromTheLoadedFiles() throws IOException {
        PostLoad listener = new PostLoad();
        ExecutableCraftingAPI api = enable(listener);
        assertSame(RecipeManager.getInstance(), listener.manager);
        assertSame(RecipeManager.getInstance(), com.ssomar.score.api.executablecrafting.ExecutableCraftingAPI.getExecutableCraftingManager());
        // Five includes the disabled recipe.
        assertEquals(5, listener.recipes);
        assertEquals(List.of("ingot", "off", "stick", "sword", "tag"), ids(api.getAllRecipes()));
        assertEquals(List.of("tag"), ids(api.getRecipesByType(RecipeType.ANVIL)));
        // Sword and stick have no recipeType and still come back as crafting recipes.
        assertEquals(List.of("stick", "sword"), ids(api.getCraftingRecipes()));
        // Indices 1, 4 and 7 match input2, input5 and input8, so inputN sits at array index N-1.
        assertEquals("sword", api.getCraftingRecipe(grid(9, null, DIAMOND, null, null, DIAMOND, null, null, STICK)).get().getId());
        // The lookup by result is given a stack of four sticks, the recipe's result amount.
        assertEquals("stick", api.getCraftingRecipeByResult(new ItemStack(STICK, 4)).get().getId());
        assertEquals(100, api.getFurnaceRecipe(new ItemStack(RAW_IRON)).get().getCookingTime());
        assertEquals(List.of("ingot"), ids(api.getFurnaceRecipes()));
        // Paper then iron ingot matches input1 then input2; the swapped order finds nothing in
        // unknownIdsAndInputs.
        assertEquals(AnvilMergeType.INPUT1_AS_RESULT, api.getAnvilRecipe(new ItemStack(PAPER), new ItemStack(IRON_INGOT)).get().getMergeType());
        assertEquals(List.of("tag"), ids(api.getAnvilRecipes()));
        assertTrue(api.hasRecipeGroup("tools") && api.getRecipeGroup("tools").get().isAssociatedWith("stick"));
        assertEquals(1, api.getAllRecipeGroups().size());
        assertEquals("tools", api.getRecipeGroupsForRecipe("stick").get(0).getId());

        Player steve = server.player("Steve");
        // Steve lacks sword.craft, so the conditions fail until the permission is given.
        assertFalse(api.checkRecipeConditions("sword", steve, null));
        run("perm Steve sword.craft");
        assertTrue(api.checkRecipeConditions("sword", steve, null));
        // The playerCommands line is sent with %player% replaced by Steve, the last line in the
        // log.
        api.runRecipeCommands("sword", steve);
        assertTrue(server.log().endsWith("[to Steve] crafted by Steve\n"));
        // A file written after enable is found only after api.reload().
        file("recipes/more.yml", "result: {material: COAL}\ninput1: {material: STONE}\n");
        api.reload();
        assertTrue(api.hasRecipe("more"));
    }

    @Test
    void gridSizeRules() throws IOException {
        ExecutableCraftingAPI api = enable();
        // 4 slots are the 2x2 grid, 9 the table; the 2x2 recipe fits anywhere in either
        assertEquals("stick", api.getCraftingRecipe(grid(4, null, OAK_PLANKS, null, OAK_PLANKS)).get().getId());
        // In 9 slots indices 5 and 8 are the right column's lower two cells, again a shifted
        // match.
        assertEquals("stick", api.getCraftingRecipe(grid(9, null, null, null, null, null, OAK_PLANKS, null, null, OAK_PLANKS)).get().getId());
        ICraftingRecipe stick = (ICraftingRecipe) api.getRecipe("stick").get();
        ICraftingRecipe sword = (ICraftingRecipe) api.getRecipe("sword").get();
        assertTrue(stick.fitsIn2x2Grid());
        assertFalse(sword.fitsIn2x2Grid());
        ItemStack[] three = grid(9, OAK_PLANKS, null, null, OAK_PLANKS);
        three[0].setAmount(3);
        three[3].setAmount(5);
        // Stacks of 3 and 5 give 3, the smaller of the two amounts.
        assertEquals(3, stick.validateGrid(three, false));
        // getInput counts slots from 1, so slot 8 is the stick.
        assertEquals(STICK, sword.getInput(8).getType());
        // Slot 0 is out of range and throws with this exact message.
        assertEquals("Slot must be between 1 and 9, got: 0", assertThrows(IllegalArgumentException.class, () -> sword.getInput(0)).getMessage());
    }

    @Test
    void unknownIdsAndInputs() throws IOException {
        ExecutableCraftingAPI api = enable();
        Player steve = server.player("Steve");
        assertTrue(api.getRecipe("nope").isEmpty() && !api.hasRecipe("nope") && api.hasRecipe("off"));
        // An unknown id gives false rather than throwing.
        assertFalse(api.checkRecipeConditions("nope", steve, null));
        String before = server.log();
        api.runRecipeCommands("nope", steve);
        // Running commands for an unknown id writes nothing to the log.
        assertEquals(before, server.log());
        assertTrue(api.getRecipeGroup("nope").isEmpty() && !api.hasRecipeGroup("nope"));
        // No group lists ingot, so the list is empty.
        assertTrue(api.getRecipeGroupsForRecipe("ingot").isEmpty());
        assertTrue(api.getCraftingRecipe(grid(9, PAPER)).isEmpty());
        assertTrue(api.getFurnaceRecipe(new ItemStack(COAL)).isEmpty());
        assertFalse(api.getFurnaceRecipes().get(0).matchesInput(new ItemStack(COAL)));
        // Iron ingot then paper is the reverse of the tag recipe's inputs and finds nothing.
        assertTrue(api.getAnvilRecipe(new ItemStack(IRON_INGOT), new ItemStack(PAPER)).isEmpty());
    }
}

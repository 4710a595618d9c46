/*
 * Runs crafting-grid recipes through a live server: recipe writes a file typed CRAFTING, craft
 * empties Steve's open grid, puts the listed items and reads slot 0, the result slot of the
 * workbench. The tests cover which grids show a result, taking it by plain and shift click, the
 * display recipes registered with the server and shown to joining players, the cursor rules and
 * the craft event, input amounts, item checkers, and conditions on the player, block and
 * placeholders. Workbench grid slots run 1 to 9 row by row after the result slot 0.
 */
package vayk.executablecrafting;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ssomar.score.api.executablecrafting.events.ExecutableCraftingCraftEvent;

import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.NamespacedKey;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.ShapelessRecipe;
import org.junit.jupiter.api.Test;

import vayk.executablecrafting.customRecipes.Recipe;

class CraftingTest extends PluginTestBase {

    /**
     * A diamond above a stick in the left column of the grid.
     */
    static final String SWORD = "result: {material: DIAMOND_SWORD}\ninput1: {material: DIAMOND}\ninput4: {material: STICK}\n";

    void recipe(String id, String body) throws IOException {
        file("recipes/" + id + ".yml", "recipeType: CRAFTING\n" + body);
    }

    Inventory top() {
        return server.player("Steve").getOpenInventory().getTopInventory();
    }

    ItemStack cursor() {
        return server.player("Steve").getItemOnCursor();
    }

    /**
     * Null and air both read "nothing", so an empty result slot compares the same either way.
     */
    static String text(ItemStack item) {
        return item == null || item.getType().isAir() ? "nothing" : item.toString();
    }

    /** Empties Steve's open grid, puts "slot item" each, and tells the result slot. */
    String craft(String... puts) {
        // Clearing first keeps items from an earlier craft out of the next check.
        top().clear();
        for (String put : puts) run("put Steve " + put);
        return text(top().getItem(0));
    }

    @Test
    void gridShowsTheResult() throws IOException {
        recipe("sword", SWORD);
        recipe("ell", "result: {material: IRON_BLOCK}\ninput1: {material: COAL}\ninput4: {material: COAL}\ninput5: {material: RAW_IRON}\n");
        recipe("mix", "typeOfCraftingTableRecipe: SHAPELESS\nresult: {material: EMERALD, amount: 2}\ninput1: {material: GOLD_INGOT}\ninput2: {material: PAPER}\n");
        start();
        run("join Steve", "open Steve workbench 0 64 0");
        assertEquals("DIAMOND_SWORD x1", craft("1 DIAMOND", "4 STICK"));
        // The same shape moved one column right still matches.
        assertEquals("DIAMOND_SWORD x1", craft("2 DIAMOND", "5 STICK"));
        // Swapping the two items breaks the shape, so no result is shown.
        assertEquals("nothing", craft("1 STICK", "4 DIAMOND"));
        // The recipe is coal at 1 and 4 with raw iron at 5; coal at 2 and 5 with raw iron at 4 is
        // its mirror image and still matches.
        assertEquals("IRON_BLOCK x1", craft("2 COAL", "5 COAL", "4 RAW_IRON"));
        // Shapeless: the two items in any slots give the result with its amount of 2.
        assertEquals("EMERALD x2", craft("9 PAPER", "5 GOLD_INGOT"));
        run("open Steve crafting");
        // In the 2x2 grid slots 1 to 4 run row by row, so 2 above 4 is the right column.
        assertEquals("DIAMOND_SWORD x1", craft("2 DIAMOND", "4 STICK"));
    }

    @Test
    void takingTheResultCraftsIt() throws IOException {
        recipe("sword", SWORD + "playerCommands: ['SEND_MESSAGE crafted by %player%']\n");
        start();
        run("join Steve", "open Steve workbench 0 64 0", "put Steve 1 DIAMONDx3", "put Steve 4 STICKx3");
        // With three of each input the shift click crafts three swords, and the command line shows
        // up once in the log.
        assertEquals("[to Steve] crafted by Steve\n", run("click Steve 0 SHIFT_LEFT"));
        String sword = "    %d: DIAMOND_SWORD x1\n";
        // The three swords land in inventory slots 0 to 2 and the cursor stays empty.
        assertTrue(run("show Steve").contains("10 slots)\n  cursor: empty\n  inventory:\n"
                + sword.formatted(0) + sword.formatted(1) + sword.formatted(2) + "  recipes"));

        run("put Steve 1 DIAMONDx2", "put Steve 4 STICKx2");
        // A plain click takes one set: the sword goes to the cursor, diamonds drop from 2 to 1,
        // and the result is shown again for the set left.
        assertTrue(run("click Steve 0").contains("crafted by Steve"));
        assertEquals("DIAMOND_SWORD x1", text(cursor()));
        assertEquals("DIAMOND x1", text(top().getItem(1)));
        assertEquals("DIAMOND_SWORD x1", text(top().getItem(0)));
    }

    @Test
    void registersDisplayRecipesAndPlayersDiscoverThem() throws IOException {
        recipe("sword", SWORD);
        recipe("mix", "typeOfCraftingTableRecipe: SHAPELESS\nresult: {material: EMERALD}\ninput1: {material: GOLD_INGOT}\ninput2: {material: PAPER}\n");
        recipe("off", "enabled: false\nresult: {material: BOOK}\ninput1: {material: PAPER}\n");
        start();
        // Each enabled recipe is registered under the plugin's namespace, shaped or shapeless as
        // its file says; the disabled one is not registered.
        assertInstanceOf(ShapedRecipe.class, Bukkit.getRecipe(key("sword")));
        assertInstanceOf(ShapelessRecipe.class, Bukkit.getRecipe(key("mix")));
        assertNull(Bukkit.getRecipe(key("off")));
        run("join Alex");
        String shown = run("show Alex");
        // A player joining after start has both enabled recipe keys, and not the disabled one.
        assertTrue(shown.contains("executablecrafting:sword") && shown.contains("executablecrafting:mix"), shown);
        assertFalse(shown.contains("executablecrafting:off"));

        recipe("sword", "enabled: false\n" + SWORD);
        run("ec reload");
        // Disabling the file and reloading removes the registered recipe.
        assertNull(Bukkit.getRecipe(key("sword")));
    }

    static NamespacedKey key(String id) {
        return new NamespacedKey(ExecutableCrafting.plugin, id);
    }

    /**
     * Records player, recipe id and result for each craft event, and cancels it while cancel is
     * set.
     */
    public static class CraftEvents implements Listener {
        final List<String> seen = new ArrayList<>();
        boolean cancel;

        @EventHandler
        public void onCraft(ExecutableCraftingCraftEvent event) {
            seen.add(event.getPlayer().getName() + " " + ((Recipe) event.getRecipe()).getId() + " " + event.getResult());
            event.setCancelled(cancel);
        }
    }

    @Test
    void takingFollowsTheCursorRulesAndTheCraftEvent() throws IOException {
        recipe("arrow", "result: {material: ARROW, amount: 30}\ninput1: {material: OAK_PLANKS}\n");
        start();
        CraftEvents events = new CraftEvents();
        Bukkit.getPluginManager().registerEvents(events, ExecutableCrafting.plugin);
        run("join Steve", "open Steve workbench 0 64 0", "put Steve 1 OAK_PLANKSx5");
        // Each cursor blocks the take: STONE is another item, ARROWx64 is full, and 40 plus 30
        // arrows is 70, over 64; the cursor and the 5 planks stay as they were.
        for (String held : List.of("STONE", "ARROWx64", "ARROWx40")) {
            run("cursor Steve " + held);
            String before = text(cursor());
            run("click Steve 0");
            assertEquals(before, text(cursor()));
            assertEquals("OAK_PLANKS x5", text(top().getItem(1)));
        }
        run("cursor Steve ARROWx10", "click Steve 0");
        // 10 plus 30 arrows is 40, which fits: one plank is used (5 to 4) and one event is
        // recorded.
        assertEquals("ARROW x40", text(cursor()));
        assertEquals("OAK_PLANKS x4", text(top().getItem(1)));
        assertEquals(List.of("Steve arrow ARROW x30"), events.seen);

        events.cancel = true;
        run("cursor Steve AIR", "click Steve 0");
        // The cancelled event is still recorded, but nothing reaches the cursor and the planks
        // stay at 4.
        assertEquals(2, events.seen.size());
        assertEquals("nothing", text(cursor()));
        assertEquals("nothing", text(top().getItem(0)));
        assertEquals("OAK_PLANKS x4", text(top().getItem(1)));

        events.cancel = false;
        // 36 stacks of stone fill the player's inventory, so a shifted craft has nowhere to go.
        for (int i = 0; i < 36; i++) run("give Steve STONEx64");
        run("put Steve 1 OAK_PLANKSx4");
        // Four planks give four crafts of 30, so 120 arrows are dropped in one line and the planks
        // are used up.
        assertEquals("[world] dropped ARROW x120\n", run("click Steve 0 SHIFT_LEFT"));
        assertEquals("nothing", text(top().getItem(1)));
    }

    @Test
    void amountsMustBeInTheGrid() throws IOException {
        recipe("arrow", "result: {material: ARROW, amount: 4}\ninput1: {material: OAK_PLANKS, amount: 2}\n");
        recipe("mix", "typeOfCraftingTableRecipe: SHAPELESS\nresult: {material: EMERALD}\ninput1: {material: GOLD_INGOT, amount: 2}\ninput2: {material: PAPER}\n");
        start();
        run("join Steve", "open Steve workbench 0 64 0");
        // A single plank is below the required 2, so no result.
        assertEquals("nothing", craft("5 OAK_PLANKS"));
        assertEquals("nothing", craft("3 GOLD_INGOT", "7 PAPER"));
        // Two gold ingots meet the amount; one in 581 does not.
        assertEquals("EMERALD x1", craft("3 GOLD_INGOTx2", "7 PAPER"));
        // Nine planks still show the file's 4 arrows while the setting is off.
        assertEquals("ARROW x4", craft("5 OAK_PLANKSx9"));
        file("config.yml", read("config.yml").replace("castResultAsMaxAmount: false", "castResultAsMaxAmount: true"));
        run("ec reload");
        try {
            // With castResultAsMaxAmount on, 9 planks allow 4 crafts of 2, so 16 arrows; 40 planks
            // allow 20 crafts, 80 arrows, shown as 64.
            assertEquals("ARROW x16", craft("5 OAK_PLANKSx9"));
            assertEquals("ARROW x64", craft("5 OAK_PLANKSx40"));
        } finally {
            // Deleting the edited config and reloading runs even when an assertion fails.
            Files.delete(DATA.resolve("config.yml"));
            run("ec reload");
        }
    }

    @Test
    void itemCheckersDecideWhatMatches() throws IOException {
        recipe("book", "result: {material: BOOK}\ninput1: {material: PAPER}\n");
        // Compares material only, leaving name, lore and custom model data unchecked.
        String materialOnly = "{itemCheckerType: CUSTOM_CHECKS, checkMaterial: true, checkName: false, checkLore: false, checkCustomModelData: false}";
        recipe("tag", "result: {material: NAME_TAG}\ninput1: {material: COAL}\nitemCheckers: " + materialOnly + "\n");
        recipe("lever", "result: {material: LEVER}\ninput1: {material: STONE}\nitemCheckers: " + materialOnly
                + "\ninput1ItemCheckers: {itemCheckerType: CUSTOM_CHECKS, checkName: true}\n");
        start();
        run("join Steve", "open Steve workbench 0 64 0");
        // Under the default checks the paper with the extra &bShiny text does not match, while
        // plain paper does.
        assertEquals("nothing", craft("1 PAPER &bShiny"));
        assertEquals("BOOK x1", craft("1 PAPER"));
        // The material-only checker lets the coal with the extra text match.
        assertEquals("NAME_TAG x1", craft("1 COAL &bShiny"));
        // input1ItemCheckers adds a name check for input1, so the stone with the extra text fails
        // and plain stone matches.
        assertEquals("nothing", craft("1 STONE &bShiny"));
        assertEquals("LEVER x1", craft("1 STONE"));
    }

    @Test
    void conditionsHideTheResult() throws IOException {
        recipe("sword", SWORD + "playerConditions: {ifHasPermission: craft.sword}\n");
        recipe("high", "result: {material: IRON_BLOCK}\ninput1: {material: IRON_INGOT}\nblockConditions: {ifBlockMinY: 60}\n");
        recipe("alex", "result: {material: EMERALD}\ninput1: {material: GOLD_INGOT}\n"
                + "placeholdersConditions:\n  onlyAlex: {part1: '%player%', comparator: EQUALS, part2: Alex}\n");
        start();
        run("join Steve", "join Alex", "open Steve workbench 0 64 0", "open Alex workbench 0 64 0");
        // Steve lacks craft.sword, so no result is shown until the permission is given.
        assertEquals("nothing", craft("1 DIAMOND", "4 STICK"));
        run("perm Steve craft.sword");
        assertEquals("DIAMOND_SWORD x1", craft("1 DIAMOND", "4 STICK"));
        // The workbench at y 64 meets ifBlockMinY 60.
        assertEquals("IRON_BLOCK x1", craft("1 IRON_INGOT"));
        // The placeholder resolves to Steve, not Alex, so Steve sees nothing; Alex's grid shows
        // the emerald.
        assertEquals("nothing", craft("1 GOLD_INGOT"));
        run("put Alex 1 GOLD_INGOT");
        assertEquals("EMERALD x1", text(server.player("Alex").getOpenInventory().getTopInventory().getItem(0)));
        run("open Steve workbench 0 10 0");
        // The workbench reopened at y 10 is below 60, so the iron block is hidden.
        assertEquals("nothing", craft("1 IRON_INGOT"));
    }
}

/*
 * Tests recipe books: paged chest menus of recipes, folders inside a book, a recipe view showing
 * its grid, a craft-inside button, and the ec book, ec recipe and ec books commands. Most tests
 * share startBook(), which writes one book and five recipes, starts the server and joins Steve. A
 * test then opens a menu, clicks slots and reads either the show listing or the open inventory's
 * title. Titles are compared as plain text after title() strips the colour codes.
 */
package vayk.executablecrafting;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;

import org.junit.jupiter.api.Test;

class RecipeBookTest extends PluginTestBase {

    /** Book main (folder tools first), then in the book: 1 ingot, 2 pick_wood, 3 secret, 4 stick, 5 sword. */
    private void startBook() throws IOException {
        // '**' takes all the recipes into main (the books menu counts 5), while folder tools takes
        // sword and anything matching pick_*.
        file("recipeBooks.yml", "recipeBooks:\n  main:\n    recipes: ['**']\n    folders: {tools: [sword, 'pick_*']}\n");
        file("recipes/sword.yml", "result: {material: DIAMOND_SWORD, name: '&bSword'}\n"
                + "input2: {material: DIAMOND}\ninput5: {material: DIAMOND}\ninput8: {material: STICK}\n");
        file("recipes/pick_wood.yml", "result: {material: WOODEN_PICKAXE}\ninput1: {material: OAK_PLANKS}\n");
        file("recipes/stick.yml", "result: {material: STICK, amount: 4}\ninput1: {material: OAK_PLANKS}\ninput4: {material: OAK_PLANKS}\n");
        // Steve is never given secret.use, so this recipe shows as failing its conditions.
        file("recipes/secret.yml", "result: {material: EMERALD}\ninput1: {material: COAL}\nplayerConditions: {ifHasPermission: secret.use}\n");
        // A furnace recipe, whose view shows a FURNACE button where crafting recipes show a
        // crafting table.
        file("recipes/ingot.yml", "recipeType: FURNACE\nresult: {material: IRON_INGOT}\ninput1: {material: RAW_IRON}\n");
        start();
        run("ec reload", "join Steve"); // reload: the config of an earlier test in this JVM is kept until then
    }

    private String title() {
        // Removes each § and the code after it, so titles compare as plain text.
        return server.player("Steve").getOpenInventory().getTitle().replaceAll("\u00A7.", "");
    }

    @Test
    void bookOpensWithFoldersFirstAndPages() throws IOException {
        // 55 extra recipes push the book past one page, so the paging buttons can be tested.
        for (int i = 0; i < 55; i++) file("recipes/r" + i + ".yml", "result: {material: PAPER}\ninput1: {material: BOOK}\n");
        startBook();
        run("give Steve CHEST", "ec book Steve main");
        assertEquals("", run("click Steve 54")); // a chest of the player's own inventory is no folder
        String shown = run("show Steve");
        assertTrue(shown.contains("open: Book main - page 1"), shown);
        assertTrue(shown.contains("0: CHEST x1 \"tools\""), shown);
        // pick_wood is also in folder tools, yet it still shows in the book's own list.
        assertTrue(shown.contains("2: WOODEN_PICKAXE x1 \"pick_wood\" [You can craft this item]"), shown);
        assertTrue(shown.contains("45: BARRIER x1 \"Back\""), shown);
        assertTrue(shown.contains("46: RED_STAINED_GLASS_PANE x1 \"No previous page\""), shown);
        assertTrue(shown.contains("53: ARROW x1 \"Next page\""), shown);
        run("click Steve 53");
        shown = run("show Steve");
        assertTrue(shown.contains("open: Book main - page 2") && shown.contains("9: DIAMOND_SWORD x1 \"sword\""), shown);
        // On the last page, Next page at 53 becomes a glass pane, as Previous page at 46 does on
        // the first.
        assertTrue(shown.contains("53: RED_STAINED_GLASS_PANE x1 \"No more pages\""), shown);
        run("click Steve 46");
        assertEquals("Book main - page 1", title());
    }

    @Test
    void bookLoadingRules() throws IOException {
        startBook();
        // Six books are listed, but only five load, so b6 does not exist and ec book opens
        // nothing, leaving the Crafting title.
        file("recipeBooks.yml", "recipeBooks:\n  b1: {recipes: [pick_*, nope]}\n  b2: {}\n  b3: {}\n  b4: {}\n  b5: {}\n  b6: {}\n");
        assertTrue(run("ec reload").contains("You can't load more than 5 recipe books in the free version.\n"
                + "[console] ExecutableCrafting Amount of Recipe's books loaded: 5"));
        run("ec book Steve b6");
        assertEquals("Crafting", title());
        assertTrue(run("ec book Nobody b1").contains("Player Nobody not found"));
        run("ec book Steve b1");
        String shown = run("show Steve");
        // b1 lists pick_* and nope; nope matches no recipe, so only pick_wood fills slot 0 and
        // there is no slot 1.
        assertTrue(shown.contains("0: WOODEN_PICKAXE x1 \"pick_wood\"") && !shown.contains("1: "), shown);
    }

    @Test
    void failingConditionsMarkTheRecipe() throws IOException {
        startBook();
        run("ec book Steve main");
        assertTrue(run("show Steve").contains("3: EMERALD x1 \"secret\" [ You don't have the required conditions to craft this item]"));
        // By default, clicking a recipe that fails its conditions opens nothing and the book stays
        // open.
        run("click Steve 3");
        assertEquals("Book main - page 1", title());
        // playerCanOpenNotMeetingCondition: true lets the same click open the view.
        file("config.yml", "playerCanOpenNotMeetingCondition: true\n");
        run("ec reload", "ec book Steve main", "click Steve 3");
        assertEquals("Recipe: Emerald", title());
    }

    @Test
    void folderRecipeViewCraftInsideAndLookup() throws IOException {
        startBook();
        // Slot 0 is the tools folder; its page title joins book and folder with >.
        run("ec book Steve main", "click Steve 0");
        String shown = run("show Steve");
        assertTrue(shown.contains("open: main > tools - page 1") && shown.contains("0: DIAMOND_SWORD x1 \"sword\"")
                && shown.contains("1: WOODEN_PICKAXE x1 \"pick_wood\"") && shown.contains("53: RED_STAINED_GLASS_PANE"), shown);
        // Back from a folder leads to the books menu rather than to the book.
        run("click Steve 45");
        assertEquals("Recipe books [Books]", title());
        // Slot 5 is sword; two diamonds and one stick are just what one craft uses.
        run("ec book Steve main", "click Steve 5", "give Steve DIAMONDx2", "give Steve STICK");
        shown = run("show Steve");
        assertTrue(shown.contains("open: Recipe: Sword (CHEST, 27 slots)\n    0: BLACK_STAINED_GLASS_PANE x1 \" \"\n    1: BLACK"), shown);
        // Grid input k sits at slot 9 * row + 2 + column, so input2 lands at 3, input5 at 9 + 3 =
        // 12 and input8 at 18 + 3 = 21, while empty input1 (slot 2) and input6 (slot 13) show
        // nothing.
        assertTrue(shown.contains("3: DIAMOND x1\n") && shown.contains("12: DIAMOND x1\n") && shown.contains("21: STICK x1\n"), shown);
        assertTrue(shown.contains("9: CRAFTING_TABLE x1 \"Crafting table\"") && shown.contains("15: DIAMOND_SWORD x1 \"Sword\"")
                && shown.contains("17: BARRIER x1 \"Back\"") && !shown.contains(" 2: ") && !shown.contains("13: "), shown);
        // Without ec.recipebook.craftinside, the craft button takes nothing and gives nothing.
        run("click Steve 9");
        assertTrue(run("show Steve").contains("inventory:\n    0: DIAMOND x2\n    1: STICK x1\n"));
        run("perm Steve ec.recipebook.craftinside", "click Steve 9");
        // With it, the diamonds and the stick are used up and only the named Sword is left.
        assertTrue(run("show Steve").contains("inventory:\n    0: DIAMOND_SWORD x1 \"Sword\"\n  recipes"));
        // A plain click on the stick ingredient keeps the view, while a shift-left click opens the
        // recipe that makes STICK.
        run("click Steve 21");
        assertEquals("Recipe: Sword", title());
        run("click Steve 21 SHIFT_LEFT");
        assertEquals("Recipe: Stick", title());
        // Back walks the opened views in reverse: Stick to Sword, then Sword to the book page.
        run("click Steve 17");
        assertEquals("Recipe: Sword", title());
        run("click Steve 17");
        assertEquals("Book main - page 1", title());
        run("ec book Steve main", "click Steve 1");
        shown = run("show Steve");
        // The furnace view puts its one input at slot 12, not at input1's grid slot 2.
        assertTrue(shown.contains("9: FURNACE x1 \"Furnace\"") && shown.contains("12: RAW_IRON x1\n"), shown);
        run("close Steve", "click Steve 5");
        assertEquals("DIAMOND_SWORD", server.player("Steve").getItemOnCursor().getType().name());
    }

    @Test
    void folderWhoseNameHoldsRecipeOpens() throws IOException {
        // The folder's name contains the word recipe; clicking slot 0 must still open it as a
        // folder.
        file("recipeBooks.yml", "recipeBooks:\n  b3:\n    recipes: [sword]\n    folders: {myrecipes: [sword]}\n");
        file("recipes/sword.yml", "result: {material: DIAMOND_SWORD}\ninput1: {material: DIAMOND}\n");
        start();
        run("ec reload", "join Steve op", "ec book Steve b3", "click Steve 0");
        assertEquals("b3 > myrecipes - page 1", title());
    }

    @Test
    void craftInsideGivesTheRecipeResult() throws IOException {
        file("recipes/tool_block.yml", "result: {material: IRON_BLOCK, name: '&7Block'}\ninput1: {material: IRON_INGOT}\ninput2: {material: IRON_INGOT}\n");
        start();
        // Craft inside uses both ingots; giving one more Block named &7Block stacks with the
        // result, which shows the result kept its name.
        run("ec reload", "join Steve op", "give Steve IRON_INGOTx2", "ec recipe Steve tool_block", "click Steve 9", "give Steve IRON_BLOCK &7Block");
        assertTrue(run("show Steve").contains("inventory:\n    0: IRON_BLOCK x2 \"Block\"\n  recipes"));
    }

    @Test
    void craftInsideDropsWhatDoesNotFit() throws IOException {
        file("recipes/tool_block.yml", "result: {material: IRON_BLOCK}\ninput1: {material: IRON_INGOT}\n");
        start();
        run("ec reload", "join Steve op", "give Steve IRON_INGOTx2");
        // 35 stacks of stone plus the ingot left over fill all 36 storage slots, so the crafted
        // block drops into the world.
        for (int i = 0; i < 35; i++) run("give Steve STONEx64");
        run("ec recipe Steve tool_block");
        assertTrue(run("click Steve 9").contains("[world] dropped IRON_BLOCK x1"));
    }

    @Test
    void recipeCommandOpensTheView() throws IOException {
        startBook();
        run("ec recipe Steve sword");
        assertTrue(run("show Steve").contains("open: Recipe: Sword (CHEST, 27 slots)"));
        assertTrue(run("ec recipe Nobody sword").contains("Player Nobody not found"));
    }

    @Test
    void booksMenu() throws IOException {
        startBook();
        // From the console with no player name, ec books has no one to open the menu for.
        assertTrue(run("ec books").contains("[console] You must be a player or specify a player to use this command"));
        assertTrue(run("ec books Nobody main").contains("Player Nobody not found"));
        run("ec books Steve main");
        assertTrue(run("show Steve").contains("open: Recipe books [Books] (CHEST"));
        // A player with ec.cmd running ec books opens the menu for himself.
        run("close Steve", "perm Steve ec.cmd", "cmd Steve ec books");
        assertTrue(run("show Steve").contains("0: BOOK x1 \"main\" [Contains: 5 recipes | Click: open it]"));
        run("click Steve 0");
        assertEquals("Book main - page 1", title());
    }
}

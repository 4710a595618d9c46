/*
 * Runs the dialog recipe books: each test turns enableDialogsModule on before start, opens a book,
 * folder or recipe dialog for a player and reads the shown dialog text and the inventory. The
 * tests check folder paging and the way back, crafting an amount from the inventory, what is shown
 * when items run short, that only finished crafts take items, that results which don't fit are
 * dropped, and that a click in an ordinary crafting view after a dialog acts as usual.
 */
package vayk.executablecrafting;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class DialogsTest extends PluginTestBase {

    @Test
    void folderAndRecipeDialogsCraftFromTheInventory() throws IOException {
        // Set before start so the plugin enables its dialogs.
        ExecutableCrafting.enableDialogsModule = true;
        // With debug on, dialog clicks are printed to System.out, which the test captures to check
        // the click line.
        System.setProperty("debug", "true");
        file("recipeBooks.yml", "recipeBooks:\n  main:\n    recipes: [sword]\n    folders: {tools: [sword, 'p_*']}\n");
        file("recipes/sword.yml", "result: {material: DIAMOND_SWORD, name: '&bSword'}\ninput2: {material: DIAMOND}\ninput5: {material: DIAMOND}\ninput8: {material: STICK}\n");
        for (int i = 0; i < 51; i++) file("recipes/p_" + i + ".yml", "result: {material: PAPER}\ninput1: {material: BOOK}\n");
        start();
        // Clicking slot 0 of the book opens the tools folder dialog.
        run("join Steve", "give Steve DIAMONDx5", "give Steve STICKx3", "ec book Steve main", "click Steve 0");
        String shown = run("show Steve");
        assertTrue(shown.contains("item: DIAMOND_SWORD x1 \"sword\" - Recipe of: Sword"), shown);
        assertTrue(shown.contains("item: PAPER x1 \"p_8\"") && !shown.contains("\"p_9\""), shown); // 52 entries: 51 a page
        assertTrue(shown.contains("button 0: Next Page - Go to the next page\n    button 1: Back"), shown);

        run("ec book Steve main", "click Steve 1");
        shown = run("show Steve");
        assertTrue(shown.contains("item: CRAFTING_TABLE x1 \"Crafting table\"") && shown.contains("item: STICK x1 - Slot 7"), shown);
        // 5 diamonds allow 2 swords of 2 diamonds each and 3 sticks allow 3, so the amount runs
        // from 1 to 2.
        assertTrue(shown.contains("input amount: Craft amount 1.0..2.0 (initial 1.0, step 1.0)"), shown);
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            run("dialog Steve 1 amount=2");
        } finally {
            // System.out is restored even when the dialog command throws.
            System.setOut(out);
        }
        assertTrue(printed.toString().contains("[debug] Clicked on a dialog: paper:custom_click/"), printed.toString());
        assertTrue(printed.toString().contains("[to Steve] You successfully crafted 2x Sword"), printed.toString());
        shown = run("show Steve");
        // Two crafts take 4 diamonds and 2 sticks, leaving 1 of each and two swords.
        assertTrue(shown.contains("inventory:\n    0: DIAMOND x1\n    1: STICK x1\n    2: DIAMOND_SWORD x1 \"Sword\"\n    3: DIAMOND_SWORD"), shown);

        run("ec book Steve main", "click Steve 1");
        shown = run("show Steve");
        // One diamond is not enough, so the dialog shows the missing items and no amount input.
        assertTrue(shown.contains("text: You don't have the required item(s)") && !shown.contains("input amount"), shown);
        assertTrue(run("dialog Steve 1").contains("[to Steve] You can't craft this item !"));
    }

    @Test
    void folderDialogPagesAndGoesBack() throws IOException {
        ExecutableCrafting.enableDialogsModule = true;
        // 53 entries at 51 a page leave two, p_8 and p_9, for the second page.
        file("recipeBooks.yml", "recipeBooks:\n  big:\n    recipes: []\n    folders: {many: ['p_*']}\n");
        for (int i = 0; i < 53; i++) file("recipes/p_" + i + ".yml", "result: {material: PAPER}\ninput1: {material: BOOK}\n");
        start();
        // dialog 0 on the first folder page goes to the second.
        run("join Steve", "ec book Steve big", "click Steve 0", "dialog Steve 0");
        String shown = run("show Steve");
        assertTrue(shown.contains("\"p_8\"") && shown.contains("\"p_9\"") && !shown.contains("\"p_0\""), shown);
        // On the second page button 0 leads back to the first, which shows p_0 and not p_9.
        run("dialog Steve 0");
        shown = run("show Steve");
        assertTrue(shown.contains("\"p_0\"") && !shown.contains("\"p_9\""), shown);
        run("dialog Steve 1");
        // Button 1 leaves the folder for the book's first page.
        assertTrue(run("show Steve").contains("open: Book big - page 1"));
    }

    /** Bob, op, with COAL x5 and STICK x2, is shown the dialog of torchy (COAL x2 and a STICK give ARROW x4). */
    private void startTorchy() throws IOException {
        ExecutableCrafting.enableDialogsModule = true;
        file("recipes/torchy.yml", "result: {material: ARROW, amount: 4}\ninput1: {material: COAL, amount: 2}\ninput4: {material: STICK}\n");
        start();
        run("join Bob op", "give Bob COALx5", "give Bob STICKx2", "ec recipe Bob torchy");
    }

    @Test
    void craftTakesOnlyTheItemsOfFinishedCrafts() throws IOException {
        startTorchy();
        // The two sticks are taken onto the cursor and then cleared, leaving one given stick; of
        // the two crafts asked for only one can finish, taking 2 coal (5 to 3) and giving 4
        // arrows.
        run("open Bob crafting", "click Bob 6", "give Bob STICK", "cursor Bob AIR", "dialog Bob 1 amount=2");
        assertTrue(run("show Bob").contains("inventory:\n    0: COAL x3\n    1: ARROW x4\n"));
    }

    @Test
    void craftDropsWhatDoesNotFit() throws IOException {
        startTorchy();
        // 34 stacks plus the coal and sticks fill the inventory, so the 4 arrows are dropped.
        for (int i = 0; i < 34; i++) run("give Bob STONEx64");
        assertTrue(run("dialog Bob 1 amount=1").contains("[world] dropped ARROW x4"));
    }

    @Test
    void dialogLeavesNoBookStateForChests() throws IOException {
        startTorchy();
        run("open Bob crafting", "click Bob 6");
        // The click after the recipe dialog picks up the two sticks as in any crafting view.
        assertTrue(run("show Bob").contains("cursor: STICK x2"));
    }
}

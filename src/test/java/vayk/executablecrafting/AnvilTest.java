/*
 * Runs the plugin's anvil recipes through a live server: each test writes a recipe file, starts
 * the plugin, has Steve join, open an anvil and put two diamonds in slot 0 and two books in slot
 * 1, then reads the slots and cursor back as text. Slot 2 is the result slot, and an empty slot
 * reads "null". The tests cover taking a result, the clicks that take nothing, how merge types and
 * conditions choose the result, and the event priority at which the result is worked out.
 */
package vayk.executablecrafting;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.PrepareAnvilEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class AnvilTest extends PluginTestBase {

    /**
     * Diamond plus book gives an enchanted book; the text ends in a newline so tests can append
     * more keys.
     */
    private static final String BOOK = "recipeType: ANVIL\ninput1: {material: DIAMOND}\ninput2: {material: BOOK}\n"
            + "result: {material: ENCHANTED_BOOK}\n";

    /**
     * String.valueOf turns an empty slot into "null", which the tests compare against.
     */
    private String slot(int i) {
        return String.valueOf(server.player("Steve").getOpenInventory().getTopInventory().getItem(i));
    }

    /**
     * An empty cursor reads "AIR x1" here, not null.
     */
    private String cursor() {
        return server.player("Steve").getItemOnCursor().toString();
    }

    /**
     * Two of each input are put in, so one result can be taken and a second one still shown.
     */
    private void startWithAnvil(String recipe) throws Exception {
        file("recipes/book.yml", recipe);
        start();
        run("join Steve", "open Steve anvil 0 64 0", "put Steve 0 DIAMONDx2", "put Steve 1 BOOKx2");
    }

    @Test
    void takingTheResultConsumesOneOfEachInputAndRunsTheCommands() throws Exception {
        // The expected log has the itemCommands line before the playerCommands line, both with
        // %player% replaced by Steve.
        startWithAnvil(BOOK + "anvilMergeType: CUSTOM_RESULT\nitemCommands: ['SEND_MESSAGE item for %player%']\n"
                + "playerCommands: ['SEND_MESSAGE recipe for %player%']\n");
        assertEquals("ENCHANTED_BOOK x1", slot(2));
        // One click on slot 2 runs both commands, gives the book to the cursor and takes one of
        // each input (2 to 1); one of each is left, so slot 2 shows a new book.
        assertEquals("[to Steve] item for Steve\n[to Steve] recipe for Steve\n", run("click Steve 2"));
        assertEquals("ENCHANTED_BOOK x1", cursor());
        assertEquals("DIAMOND x1", slot(0));
        assertEquals("BOOK x1", slot(1));
        assertEquals("ENCHANTED_BOOK x1", slot(2));
    }

    @Test
    void aFilledCursorOrAShiftClickTakesNothing() throws Exception {
        startWithAnvil(BOOK);
        // A cursor holding another item blocks the take: the click logs nothing and STONE stays on
        // the cursor.
        run("cursor Steve STONE");
        assertEquals("", run("click Steve 2"));
        assertEquals("STONE x1", cursor());
        run("cursor Steve AIR");
        // A shift click takes nothing either: the cursor stays AIR and the diamonds stay at 2.
        run("click Steve 2 SHIFT_LEFT");
        assertEquals("AIR x1", cursor());
        assertEquals("DIAMOND x2", slot(0));
        // the last pair of inputs: slots cleared, no next result
        run("click Steve 2", "cursor Steve AIR", "click Steve 2");
        // The cursor is emptied between the two takes because a filled cursor would block the
        // second one.
        assertEquals("ENCHANTED_BOOK x1", cursor());
        assertEquals("null null null", slot(0) + " " + slot(1) + " " + slot(2));
    }

    @Test
    void mergeTypesAndConditionsDecideTheResult() throws Exception {
        startWithAnvil(BOOK + "anvilMergeType: INPUT1_AS_RESULT\n");
        // INPUT1_AS_RESULT shows one diamond, the first input, as the result.
        assertEquals("DIAMOND x1", slot(2));
        file("recipes/book.yml", BOOK + "anvilMergeType: INPUT2_AS_RESULT\n");
        // After the reload the book is put again, so the anvil is prepared anew under the changed
        // file.
        run("ec reload", "put Steve 1 BOOKx2");
        assertEquals("BOOK x1", slot(2));
        file("recipes/book.yml", BOOK + "playerConditions: {ifHasPermission: anvil.use}\n");
        run("ec reload", "put Steve 1 BOOKx2");
        // Without anvil.use the condition fails and no result is shown; once the permission is
        // given, the same inputs show the book.
        assertEquals("null", slot(2));
        run("perm Steve anvil.use", "put Steve 1 BOOKx2");
        assertEquals("ENCHANTED_BOOK x1", slot(2));
    }

    @Test
    void theResultIsWorkedOutOnceAtTheConfiguredPriority() throws Exception {
        file("config.yml", "eventsPriority: NORMAL\n");
        startWithAnvil(BOOK);
        run("ec reload");
        // another plug-in swaps the book for paper at NORMAL, after this plug-in's NORMAL handler
        Bukkit.getPluginManager().registerEvents(new Listener() {
            @EventHandler
            public void spoil(PrepareAnvilEvent event) {
                event.getInventory().setItem(1, new ItemStack(Material.PAPER));
            }
        }, ExecutableCrafting.plugin);
        run("put Steve 1 BOOKx2");
        // At NORMAL the plugin saw the book before the listener swapped it for paper, so the
        // result stays.
        assertEquals("ENCHANTED_BOOK x1", slot(2));

        file("config.yml", "eventsPriority: HIGH\n");
        run("ec reload", "put Steve 1 BOOKx2");
        // at HIGH the paper is seen, and the NORMAL handler no longer shows a result
        assertEquals("null", slot(2));
    }
}

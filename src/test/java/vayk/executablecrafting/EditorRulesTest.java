package vayk.executablecrafting;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

/** How the editors take chat answers and clicks. */
class EditorRulesTest extends PluginTestBase {

    private void assertShows(String shown, String... parts) {
        for (String part : parts) assertTrue(shown.contains(part), part + " not in:\n" + shown);
    }

    @Test
    void chatAnswersAreRefusedOrTaken() {
        start();
        run("join Steve op", "cmd Steve ec groups-create g");
        // A list takes each line; 'clear' empties it.
        assertShows(run("click Steve 1", "chat Steve a", "click Steve 1", "chat Steve b", "show Steve"), "[- a | - b |");
        assertShows(run("click Steve 1", "chat Steve clear", "show Steve"), "\"recipesList\" [Value: none");
        // A wrong condition is refused and asked again; "key:" removes one.
        assertShows(run("click Steve 4", "chat Steve ifBlockMinY: high"), "ifBlockMinY needs a whole number", "Editing blockConditions");
        assertShows(run("chat Steve height: 3"), "Unknown block condition height", "Editing blockConditions");
        run("chat Steve ifBlockMinY: 10", "click Steve 3", "chat Steve ifHasPermission: a.b", "click Steve 3", "chat Steve ifHasPermission:");
        assertShows(run("show Steve"), "\"playerConditions\" [No condition", "[ifBlockMinY: 10");
        // Checkers take a type name; an unknown word is refused.
        assertShows(run("click Steve 7", "chat Steve SHAPE"), "Unknown check or type: SHAPE");
        run("chat Steve ITEM_MUST_BE_EXACTLY_THE_SAME", "click Steve 53");
        YamlConfiguration file = YamlConfiguration.loadConfiguration(DATA.resolve("groups/g.yml").toFile());
        assertFalse(file.contains("recipesList") || file.contains("playerConditions"));
        assertEquals(10, file.getInt("blockConditions.ifBlockMinY"));
        assertEquals("ITEM_MUST_BE_EXACTLY_THE_SAME", file.getString("itemCheckers.itemCheckerType"));

        // A decimal number: refused, then taken.
        run("cmd Steve ec create f", "click Steve 0", "click Steve 18");
        assertShows(run("chat Steve 1,5"), "'1,5' is not a number");
        assertShows(run("chat Steve 2.5", "show Steve"), "\"experience\" [Value: 2.5");
    }

    @Test
    void clicksOnItemsAndValues() {
        start();
        run("join Steve op", "give Steve STICKx5", "cmd Steve ec create r");
        // The player's own inventory stays usable: a stack taken there is copied, and stays on the cursor.
        run("click Steve 54", "click Steve 20");
        assertShows(run("show Steve"), "20: STICK x5 \"input1\"", "cursor: STICK x5");
        // Right click with an empty cursor clears an item; right click on a value goes back one.
        run("cursor Steve AIR", "click Steve 33 RIGHT", "click Steve 0 RIGHT");
        String shown = run("show Steve");
        assertShows(shown, "\"recipeType\" [Value: ANVIL", "33: BARRIER x1 \"result\" [Item: none");
        assertFalse(shown.contains("\"input1\" [Item: STICK"), shown);
    }
}

/*
 * Checks how recipe and group YAML files are created, edited, deleted, listed, reloaded and
 * tab-completed through the ec command. Each test writes files under DATA, starts the server and
 * then drives players with text lines passed to run ("join", "cmd", "click", "chat", "tab",
 * "show"). It asserts on the replies, on the files left on disk and on the menu that "show"
 * reports. The slots helper turns a "show" dump into the numbers of filled slots so that a whole
 * editor layout can be compared at once.
 */
package vayk.executablecrafting;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

/** Jobs 4-7, 9, 11: recipes and groups as files, their commands, list menus and tab completion. */
class RecipeFilesTest extends PluginTestBase {

    /**
     * Matches menu lines indented four spaces, such as "    33: DIAMOND_SWORD x1 \"result\"", and
     * captures 33. The lookahead drops "    2: BLACK_STAINED_GLASS_PANE x1 \" \"", so only
     * background panes named with a single space are left out.
     */
    private static final Pattern SLOT = Pattern.compile("(?m)^    (\\d+): (?!BLACK_STAINED_GLASS_PANE x1 \" \")");

    /** Starts the server with an op player Steve. */
    private void startWithSteve() {
        start();
        run("join Steve op");
    }

    /** The filled slots (background panes left out) of what Steve has open. */
    private List<Integer> slots(String show) {
        // Cuts the dump at "  cursor:" so the cursor item is never counted as a slot; a dump
        // without that marker makes indexOf give -1 and substring throw. The slots keep the order
        // in which they appear in the dump.
        return SLOT.matcher(show.substring(0, show.indexOf("  cursor:"))).results().map(m -> Integer.parseInt(m.group(1))).toList();
    }

    private boolean exists(String path) {
        return Files.exists(DATA.resolve(path));
    }

    @Test
    void createWritesTheDefaultsLoadsItAndOpensItsEditor() throws Exception {
        startWithSteve();
        // An empty reply means the create went through without a message.
        assertEquals("", run("cmd Steve ec create sword"));
        String yml = read("recipes/sword.yml");
        // "result:\n  material: EMERALD" checks the nesting as well as the value.
        for (String line : List.of("recipeType: CRAFTING", "enabled: true", "result:\n  material: EMERALD", "config_update: false")) {
            assertTrue(yml.contains(line), yml);
        }
        String show = run("show Steve");
        assertTrue(show.contains("open: Editor of RECIPE"), show);
        // The expected filled slots of a new recipe editor; the result sits at 33, as the edit
        // test shows.
        assertEquals(List.of(0, 1, 3, 4, 5, 6, 7, 9, 20, 21, 22, 29, 30, 31, 33, 38, 39, 40, 45, 46, 47, 53), slots(show));
        // The refusal leaves the file that was just written in place.
        assertEquals("[to Steve] This file already exists\n", run("cmd Steve ec create sword"));
    }

    @Test
    void createAndGroupsCreateRefusals() {
        startWithSteve();
        run("cmd Steve ec groups-create tools");
        assertEquals("[to Steve] This group ID already exists\n", run("cmd Steve ec groups-create tools"));
        for (String kind : List.of("create", "groups-create")) {
            // A path such as "../x" is refused as an id, so nothing is written outside the folders
            // checked below.
            assertEquals("[to Steve] Invalid id name /ec " + kind + " <idname>\n", run("cmd Steve ec " + kind + " ../x"));
            assertEquals("[to Steve] You are missing the id name /ec " + kind + " <idname>\n", run("cmd Steve ec " + kind));
            assertEquals("[console] You must be a player to use this command\n", run("ec " + kind + " x"));
        }
        // Covers the data root, recipes/ and groups/, so none of the refused ids left a file
        // anywhere.
        assertFalse(exists("x.yml") || exists("recipes/x.yml") || exists("groups/x.yml"));
    }

    @Test
    void editOpensTheEditorOrSaysWhy() throws Exception {
        // Written before start, so the recipe is loaded at startup and not through a reload.
        file("recipes/sword.yml", "result: {material: DIAMOND_SWORD}\n");
        startWithSteve();
        assertEquals("", run("cmd Steve ec edit sword"));
        String show = run("show Steve");
        assertTrue(show.contains("open: Editor of RECIPE") && show.contains("33: DIAMOND_SWORD x1 \"result\""), show);
        assertEquals("[to Steve] [ExecutableCrafting] This Recipe nope doesn't exist\n", run("cmd Steve ec edit nope"));
        assertEquals("[to Steve] [ExecutableCrafting] Error > Invalid recipeID /ec edit {recipeID}\n", run("cmd Steve ec edit"));
    }

    @Test
    void deleteNeedsConfirmThenRemovesRecipeAndFile() throws Exception {
        file("recipes/sword.yml", "result: {material: DIAMOND_SWORD}\n");
        file("recipes/tools/axe.yml", "result: {material: STONE}\n");
        startWithSteve();
        // The same hint answers a missing confirm word, a wrong word ("yes") and an extra word
        // ("confirm now").
        String hint = "[to Steve] [ExecutableCrafting] To confirm the delete type /ec delete {recipeId} confirm\n";
        assertEquals(hint, run("cmd Steve ec delete sword"));
        assertEquals(hint, run("cmd Steve ec delete sword yes"));
        assertEquals(hint, run("cmd Steve ec delete sword confirm now"));
        assertTrue(exists("recipes/sword.yml"));
        // "CONFIRM" in upper case is accepted, so the confirm word ignores case.
        assertEquals("[to Steve] ExecutableCrafting Recipe sword deleted\n", run("cmd Steve ec delete sword CONFIRM"));
        assertFalse(exists("recipes/sword.yml"));
        assertTrue(run("show Steve").contains("open: List of RECIPE"));
        // With the file gone, a second confirmed delete reports not found.
        assertEquals("[to Steve] [ExecutableCrafting] Recipe sword not found\n", run("cmd Steve ec delete sword confirm"));
        // The console can delete too, and axe is found by its bare id even though it lives under
        // recipes/tools/.
        assertEquals("[console] ExecutableCrafting Recipe axe deleted\n", run("ec delete axe confirm"));
        assertFalse(exists("recipes/tools/axe.yml"));
        // Both recipes are gone, so a reload counts none.
        assertTrue(run("ec reload").contains("Amount of Recipes configurations loaded: 0\n"));
    }

    @Test
    void recipesListMenuOpensCreatesDeletesAndShowsFolders() throws Exception {
        file("recipes/stick.yml", "result: {material: STICK}\n");
        file("recipes/sub/ingot.yml", "recipeType: FURNACE\nresult: {material: IRON_INGOT}\n");
        startWithSteve();
        run("cmd Steve ec show");
        String show = run("show Steve");
        // The folder sub comes first as a CHEST named "sub/", with the recipe after it at slot 1.
        assertTrue(show.contains("open: List of RECIPE") && show.contains("0: CHEST x1 \"sub/\"")
                && show.contains("1: STICK x1 \"stick\""), show);
        run("click Steve 1");
        assertTrue(run("show Steve").contains("33: STICK x1 \"result\""));

        // Slot 49 of the list menu asks for a new id in the chat, and the chat line "axe" creates
        // recipes/axe.yml.
        run("cmd Steve ec editor", "click Steve 49");
        assertEquals("", run("chat Steve axe"));
        assertTrue(exists("recipes/axe.yml"));
        assertTrue(run("show Steve").contains("open: Editor of RECIPE"));

        run("cmd Steve ec show");
        // With axe added, the list reads sub/, axe, stick, so stick is at slot 2; a shift-right
        // click deletes it from the menu.
        assertEquals("[to Steve] ExecutableCrafting Recipe stick deleted\n", run("click Steve 2 SHIFT_RIGHT"));
        assertFalse(exists("recipes/stick.yml"));
        // Opening the folder lists its recipes from slot 0, with a Back button at 45.
        run("click Steve 0");
        show = run("show Steve");
        assertTrue(show.contains("0: IRON_INGOT x1 \"ingot\"") && show.contains("45: RED_STAINED_GLASS_PANE x1 \"Back\""), show);
        assertEquals("[console] You must be a player to use this command\n", run("ec show"));
    }

    @Test
    void groupsListCreateAndDelete() throws Exception {
        startWithSteve();
        run("cmd Steve ec groups");
        assertTrue(run("show Steve").contains("open: List of RECIPEGROUP"));
        run("cmd Steve ec groups-create tools");
        assertTrue(read("groups/tools.yml").contains("itemCheckerType: CUSTOM_CHECKS"));
        assertTrue(run("show Steve").contains("open: Editor of RECIPEGROUP"));
        assertEquals("[to Steve] [ExecutableCrafting] To confirm the delete type /ec groups-delete {groupId} confirm\n",
                run("cmd Steve ec groups-delete tools"));
        assertEquals("[to Steve] ExecutableCrafting Group tools deleted\n", run("cmd Steve ec groups-delete tools confirm"));
        assertFalse(exists("groups/tools.yml"));
        assertTrue(run("show Steve").contains("open: List of RECIPEGROUP"));
        assertEquals("[to Steve] [ExecutableCrafting] Group tools not found\n", run("cmd Steve ec groups-delete tools confirm"));
    }

    @Test
    void tabCompletion() throws Exception {
        // Book ids for the book completions come from recipeBooks.yml.
        file("recipeBooks.yml", "recipeBooks:\n  main: {recipes: ['**']}\n  tools: {recipes: [sword]}\n");
        file("recipes/sword.yml", "result: {material: DIAMOND_SWORD}\n");
        file("recipes/sub/axe.yml", "result: {material: STONE}\n");
        start();
        run("join Alex", "join Steve op");
        assertEquals("[tab] reload, show, editor, edit, create, delete, groups, groups-create, groups-delete, debug, book, books, recipe\n",
                run("tab Steve ec "));
        assertEquals("[tab] groups, groups-create, groups-delete\n", run("tab Steve ec gr"));
        // Ids from every folder, sorted; axe comes from recipes/sub/.
        assertEquals("[tab] axe, sword\n", run("tab Steve ec edit "));
        assertEquals("[tab] id\n", run("tab Steve ec create "));
        // The first argument of book offers online players and the second the ids of the books.
        assertEquals("[tab] Steve, Alex\n", run("tab Steve ec book "));
        assertEquals("[tab] main, tools\n", run("tab Steve ec book Steve "));
        // delete offers nothing after its name.
        assertEquals("[tab]\n", run("tab Steve ec delete "));
        // Alex is not op and gets no sub-commands at all.
        assertEquals("[tab]\n", run("tab Alex ec "));
    }

    @Test
    void handWrittenFilesLoadAtStartAndAtReload() throws Exception {
        // The bad input material is logged, but the recipe still loads and is counted.
        file("recipes/stick.yml", "recipeType: CRAFTING\nresult: {material: STICK, amount: 4}\ninput1: {material: NOPE}\n");
        file("recipes/ores/ingot.yml", "recipeType: FURNACE\ninput1: {material: RAW_IRON}\nresult: {material: IRON_INGOT}\n");
        file("recipes/odd.yml", "recipeType: SMITHING\nresult: {material: STICK}\n"); // unknown type: skipped
        file("groups/tools.yml", "recipesList: [stick]\n");
        file("groups/more/all.yml", "recipesList: ['*']\n");
        String log = start();
        // tools and more/all: groups in sub-folders count as well.
        assertTrue(log.contains("Amount of Recipes Groups configurations loaded: 2\n"), log);
        assertTrue(log.contains("[console] ExecutableCrafting Invalid material 'NOPE' for input1\n"), log);
        // stick and ingot; odd has an unknown type and is skipped, so 3 files give 2.
        assertTrue(log.contains("Amount of Recipes configurations loaded: 2\n"), log);
        run("join Steve op", "cmd Steve ec edit ingot");
        assertTrue(run("show Steve").contains("0: PAPER x1 \"recipeType\" [Value: FURNACE"));

        // A new recipe is added and a group removed between start and reload.
        file("recipes/ores/gold.yml", "recipeType: FURNACE\nresult: {material: GOLD_INGOT}\n");
        Files.delete(DATA.resolve("groups/tools.yml"));
        String out = run("ec reload");
        assertTrue(out.contains("Amount of Recipes Groups configurations loaded: 1\n"), out);
        // stick, ingot and gold.
        assertTrue(out.contains("Amount of Recipes configurations loaded: 3\n"), out);
        assertEquals("[tab] gold, ingot, stick\n", run("tab Steve ec edit "));
    }
}

/*
 * Covers the plug-in's life cycle. Enabling prints a banner with load counts, creates the recipes
 * and groups folders, and registers the listeners, the command and the API; stopping the server
 * removes the API and the command. The tests also check the version gate, which refuses servers
 * below 1.19 and registers nothing. Last come ec reload and ec debug, from the console and from
 * players. Two reflection helpers read private state: the plug-in manager's handlers field, whose
 * text names each listener, and the provider's static api field.
 */
package vayk.executablecrafting;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

import vayk.executablecrafting.api.ExecutableCraftingAPIProvider;
import vayk.executablecrafting.customRecipes.RecipeManager;

/** Jobs 1-3: enable and disable (and the refusal below 1.19), ec reload, ec debug. */
class PluginLifecycleTest extends PluginTestBase {

    /**
     * Printed before and after the load counts, and also ahead of the version refusal.
     */
    private static final String BANNER = "[console] ================ ExecutableCrafting ================\n";
    /**
     * Listeners the first test expects to find registered after enable.
     */
    private static final String[] LISTENERS = {"CraftingTableListener", "FurnaceListener", "EditorInteractionsListener",
            "OnPlayerJoinListener", "AnvilListener", "RecipeBooksEvents"};

    /** The handlers the server's plug-in manager holds, each naming its listener. */
    private String handlers() throws ReflectiveOperationException {
        // Reads the field from the manager's runtime class, so this needs that class to declare a
        // field named handlers.
        Field f = server.getPluginManager().getClass().getDeclaredField("handlers");
        f.setAccessible(true);
        return f.get(server.getPluginManager()).toString();
    }

    private static Object registeredApi() throws ReflectiveOperationException {
        Field f = ExecutableCraftingAPIProvider.class.getDeclaredField("api");
        f.setAccessible(true);
        // null receiver, since api is a static field.
        return f.get(null);
    }

    @Test
    void enablePrintsBannerAndCountsRegistersEverythingAndStopDisables() throws Exception {
        // Two books and no recipe or group files give the counts 0, 0 and 2 in the banner below.
        file("recipeBooks.yml", "recipeBooks:\n  main: {recipes: ['**']}\n  tools: {recipes: [sword]}\n");
        String log = start();
        assertTrue(log.startsWith(BANNER + "[console] ExecutableCrafting Amount of Recipes Groups configurations loaded: 0\n"
                + "[console] ExecutableCrafting Amount of Recipes configurations loaded: 0\n"
                + "[console] ExecutableCrafting Amount of Recipe's books loaded: 2\n" + BANNER), log);
        assertTrue(Files.isDirectory(DATA.resolve("recipes")) && Files.isDirectory(DATA.resolve("groups")));
        assertTrue(run("ec").contains("[console] /ec groups-delete\n"));
        String handlers = handlers();
        // The trailing @ matches the default ClassName@hash text, so a listener name inside some
        // other word does not count.
        for (String listener : LISTENERS) assertTrue(handlers.contains(listener + "@"), listener);
        assertFalse(handlers.contains("DialogsListener@"));
        assertNotNull(registeredApi());
        // The API's manager must be the very RecipeManager singleton object, not an equal copy.
        assertSame(RecipeManager.getInstance(),
                com.ssomar.score.api.executablecrafting.ExecutableCraftingAPI.getExecutableCraftingManager());

        server.stop();
        assertNull(registeredApi(), "onDisable unregisters the API");
        assertEquals("[console] Unknown command\n", run("ec reload"));
    }

    @Test
    void belowOneNineteenThePlugInRefusesAndDisablesItself() throws Exception {
        // server.version is a JVM-wide property read at start, so the finally block clears it to
        // keep later tests on the default version.
        System.setProperty("server.version", "1.18.2");
        try {
            String log = start();
            assertEquals(BANNER + "[console] This plugin requires at least 1.19 version of Minecraft.\n"
                    + "[console] Disabling plugin...\n", log);
            assertFalse(ExecutableCrafting.plugin.isEnabled());
            // A refused enable leaves the handler list empty, printed as [].
            assertEquals("[]", handlers());
            assertEquals("[console] Unknown command\n", run("ec reload"));
            // 1.19 itself is enough.
            System.setProperty("server.version", "1.19");
            // Starting again in the same test with 1.19 shows that the boundary is inclusive.
            assertTrue(start().contains("Amount of Recipes configurations loaded"));
            assertTrue(ExecutableCrafting.plugin.isEnabled());
        } finally {
            System.clearProperty("server.version");
        }
    }

    @Test
    void reloadFromConsoleAndOpPlayerReadsTheFilesAgain() throws Exception {
        file("recipeBooks.yml", "recipeBooks:\n  main: {recipes: ['**']}\n");
        start();
        // Files written after start stay unseen until the next ec reload.
        file("recipes/sword.yml", "result: {material: DIAMOND_SWORD}\n");
        file("groups/tools.yml", "recipesList: [sword]\n");
        // This messages.yml overrides debugActivated, which Steve's ec debug below prints instead
        // of the default text.
        file("messages.yml", "message:\n  command:\n    debugActivated: '&aDebug on'\n");
        String out = run("ec reload");
        assertTrue(out.contains("Amount of Recipes Groups configurations loaded: 1\n"), out);
        assertTrue(out.contains("Amount of Recipes configurations loaded: 1\n"), out);
        assertTrue(out.endsWith(BANNER + "[console] ExecutableCrafting reloaded\n"), out);

        // Deleting sword.yml brings the recipe count back to 0 on the next reload.
        Files.delete(DATA.resolve("recipes/sword.yml"));
        run("join Steve op", "join Alex");
        out = run("cmd Steve ec reload");
        assertTrue(out.contains("Amount of Recipes configurations loaded: 0\n"), out);
        assertTrue(out.endsWith("[to Steve] ExecutableCrafting reloaded\n"), out);
        assertEquals("[to Steve] Debug on\n", run("cmd Steve ec debug"));
        // Alex joined without op, so his reload is refused.
        assertEquals("[to Alex] You do not have permission\n", run("cmd Alex ec reload"));
    }

    @Test
    void debugTogglesWithTheTwoMessages() {
        start();
        run("join Steve op");
        // Each call flips the flag; it starts off, so the first call turns it on.
        assertEquals("[to Steve] Debug mode activated\n", run("cmd Steve ec debug"));
        assertEquals("[to Steve] Debug mode deactivated\n", run("cmd Steve ec debug"));
    }
}

/*
 * Drives the group editor through one chat-and-click session, then checks both the YAML it writes
 * and the editor it reopens. Each click on a field slot asks for a chat answer, stored under the
 * matching key, and slot 53 saves to groups/tools.yml. A value lost in either saving or loading
 * fails one of the two checks.
 */
package vayk.executablecrafting;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

/** Job 10: the group editor, from /ec groups-create. */
class GroupEditorTest extends PluginTestBase {

    @Test
    void groupIsEditedSavedAndLoaded() {
        start();
        run("join Steve op", "cmd Steve ec groups-create tools", "click Steve 1", "chat Steve sw*",
                "click Steve 3", "chat Steve ifHasPermission: group.use", "click Steve 4", "chat Steve ifBlockMinY: 60",
                "click Steve 5", "chat Steve onlyAlex: %player% EQUALS Alex", "click Steve 6", "chat Steve SEND_MESSAGE group tools",
                "click Steve 7", "chat Steve NAME", "click Steve 53");
        YamlConfiguration file = YamlConfiguration.loadConfiguration(DATA.resolve("groups/tools.yml").toFile());
        assertEquals(List.of("sw*"), file.getStringList("recipesList"));
        assertEquals("group.use", file.getString("playerConditions.ifHasPermission"));
        assertEquals(60, file.getInt("blockConditions.ifBlockMinY"));
        // A placeholder condition answered as name: part1 OPERATOR part2 is stored as part1 and
        // part2 under its name, here %player% and Alex.
        assertEquals("%player%", file.getString("placeholdersConditions.onlyAlex.part1"));
        assertEquals("Alex", file.getString("placeholdersConditions.onlyAlex.part2"));
        assertEquals(List.of("SEND_MESSAGE group tools"), file.getStringList("playerCommands"));
        // The checker answer NAME is saved as checkName true.
        assertTrue(file.getBoolean("itemCheckers.checkName"));
        // Back in the list; the loaded group opens with the saved values.
        String shown = run("click Steve 0", "show Steve");
        for (String part : List.of("[- sw*", "[ifHasPermission: group.use", "[ifBlockMinY: 60", "[onlyAlex: %player% EQUALS Alex",
                "[- SEND_MESSAGE group tools", "NAME: true")) {
            assertTrue(shown.contains(part), part + " not in:\n" + shown);
        }
    }
}

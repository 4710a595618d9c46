/*
 * Checks how recipe groups reach the recipes whose ids they match, by exact id, by a pattern with
 * *, or by naming another group. Each test writes recipes and groups as YAML, starts the server,
 * opens a workbench for Steve and crafts through the craft helper. Permissions granted with "perm"
 * switch group conditions on, and groupsOf reads group membership back through the plugin API.
 */
package vayk.executablecrafting;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

import vayk.executablecrafting.api.IRecipeGroup;

class RecipeGroupTest extends PluginTestBase {

    /**
     * DIAMOND in grid slot 1 and STICK in slot 4; the crafted result appears in slot 0.
     */
    static final String SWORD = "recipeType: CRAFTING\nresult: {material: DIAMOND_SWORD}\ninput1: {material: DIAMOND}\ninput4: {material: STICK}\n";

    /** Empties Steve's open grid, puts "slot item" each, and tells the result slot. */
    String craft(String... puts) {
        // The whole top inventory is cleared so that each craft starts from an empty grid and an
        // empty result slot.
        Inventory top = server.player("Steve").getOpenInventory().getTopInventory();
        top.clear();
        for (String put : puts) run("put Steve " + put);
        ItemStack result = top.getItem(0);
        // An empty result slot is reported as "nothing" so that it can be compared like any item
        // text.
        return result == null ? "nothing" : result.toString();
    }

    List<String> groupsOf(String recipeId) {
        return ExecutableCrafting.getAPI().getRecipeGroupsForRecipe(recipeId).stream().map(IRecipeGroup::getId).toList();
    }

    @Test
    void groupAppliesToTheRecipesItMatches() throws IOException {
        file("recipes/sword.yml", SWORD + "playerCommands: ['SEND_MESSAGE crafted by %player%']\n"
                + "itemCheckers: {itemCheckerType: CUSTOM_CHECKS, checkMaterial: true}\n");
        file("recipes/pickaxe.yml", "recipeType: CRAFTING\nresult: {material: WOODEN_PICKAXE}\ninput1: {material: OAK_PLANKS}\ninput4: {material: STICK}\n");
        file("groups/tools.yml", "recipesList: ['sw*']\nplayerConditions: {ifHasPermission: tools.use}\nplayerCommands: ['SEND_MESSAGE group tools']\n");
        start();
        run("join Steve", "open Steve workbench 0 64 0");
        // pickaxe does not match "sw*", so the group's permission does not apply to it.
        assertEquals("WOODEN_PICKAXE x1", craft("1 OAK_PLANKS", "4 STICK"));
        assertEquals("nothing", craft("1 DIAMOND", "4 STICK"));
        run("perm Steve tools.use");
        // a group without item checkers adds no checks to the recipe's own
        assertEquals("DIAMOND_SWORD x1", craft("1 DIAMOND &bShiny", "4 STICK"));
        // The group's commands are sent before the recipe's own.
        assertEquals("[to Steve] group tools\n[to Steve] crafted by Steve\n", run("click Steve 0"));
        assertEquals(List.of("tools"), groupsOf("sword"));
        assertEquals(List.of(), groupsOf("pickaxe"));
    }

    @Test
    void groupCheckersGroupsOfGroupsAndPatterns() throws IOException {
        file("recipes/sword.yml", SWORD + "itemCheckers: {itemCheckerType: CUSTOM_CHECKS, checkMaterial: true, checkName: false, checkLore: false, checkCustomModelData: false}\n");
        // The group turns checkName on, although the recipe itself turns it off.
        file("groups/tools.yml", "recipesList: ['sw*']\nitemCheckers: {itemCheckerType: CUSTOM_CHECKS, checkName: true}\n");
        // all names the group tools rather than a pattern, so its permission also applies to
        // sword.
        file("groups/all.yml", "recipesList: [tools]\nplayerConditions: {ifHasPermission: all.use}\n");
        file("groups/blocks.yml", "recipesList: ['*_block']\n");
        start();
        assertEquals(List.of("blocks"), groupsOf("iron_block"));
        // "*_block" must match to the end of the id, so iron_blocks is left out.
        assertEquals(List.of(), groupsOf("iron_blocks"));
        run("join Steve", "open Steve workbench 0 64 0");
        assertEquals("nothing", craft("1 DIAMOND", "4 STICK"));
        run("perm Steve all.use");
        assertEquals("DIAMOND_SWORD x1", craft("1 DIAMOND", "4 STICK"));
        // The renamed diamond fails the name check that the group added.
        assertEquals("nothing", craft("1 DIAMOND &bShiny", "4 STICK"));

        Files.delete(DATA.resolve("groups/tools.yml"));
        file("groups/star.yml", "recipesList: ['*']\nplayerConditions: {ifHasPermission: star.use}\n"
                + "itemCheckers: {itemCheckerType: CUSTOM_CHECKS, checkName: false}\n");
        run("ec reload");
        // "*" matches every id, including the group's own name.
        assertEquals(List.of("star"), groupsOf("star"));
        assertEquals("nothing", craft("1 DIAMOND &bShiny", "4 STICK"));
        run("perm Steve star.use");
        // star turns checkName off again, so the renamed diamond now crafts once star.use is
        // granted.
        assertEquals("DIAMOND_SWORD x1", craft("1 DIAMOND &bShiny", "4 STICK"));
    }
}

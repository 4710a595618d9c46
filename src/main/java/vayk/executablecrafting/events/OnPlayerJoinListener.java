/*
 * Each time a player joins, unlocks every recipe key that RecipeManager lists in that player's
 * recipe book, so custom recipes appear without the player having crafted them first.
 */
package vayk.executablecrafting.events;

import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

import vayk.executablecrafting.customRecipes.RecipeManager;

public class OnPlayerJoinListener implements Listener {

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event){

        // Set discovered recipes
        Player player = event.getPlayer();
        for (NamespacedKey recipeKey : RecipeManager.getInstance().getRecipesKey()) {
            player.discoverRecipe(recipeKey);
        }
    }
}

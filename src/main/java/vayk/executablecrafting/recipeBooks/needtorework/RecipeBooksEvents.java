/*
 * Routes clicks inside the recipe-book menus and clears the menu state when they close. A click is
 * handled only if RecipeInventoryManager holds metadata for the player; that metadata tells a
 * single recipe view apart from a book or folder view. In a recipe view, fixed slots go back
 * through the RecipeHistoryManager stack or craft the shown recipe from the player's inventory,
 * and other items can open the recipe that produces them. In book and folder views, fixed slots
 * page, return or open the editor, and tagged items open folders or recipes. Closing any inventory
 * drops the player's metadata.
 */
package vayk.executablecrafting.recipeBooks.needtorework;

import com.ssomar.score.sobject.menu.NewSObjectsManagerEditor;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

import vayk.executablecrafting.config.GeneralConfig;
import vayk.executablecrafting.customRecipes.Recipe;
import vayk.executablecrafting.customRecipes.RecipeInput;
import vayk.executablecrafting.customRecipes.RecipeManager;
import vayk.executablecrafting.customRecipes.types.RecipeCrafting;
import vayk.executablecrafting.recipeBooks.RecipeBooksEditor;

/**
 * Listener for menu clicks and closes; it keeps no state of its own and reads and writes the
 * shared static maps of RecipeInventoryManager and RecipeHistoryManager.
 */
public class RecipeBooksEvents implements Listener {
    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        // The cast assumes the clicker is a Player.
        Player player = (Player) event.getWhoClicked();

        RecipeManager recipeManager = RecipeManager.getInstance();

        // Récupérer les métadonnées de l'inventaire pour ce joueur
        RecipeInventoryManager.Metadata metadata;
        // Only players with metadata are handled; every such click is cancelled first, so no item
        // moves in the menu or in the player's own inventory, even when a branch below returns
        // early.
        if(RecipeInventoryManager.getMetadata(player.getUniqueId()) != null) {
            event.setCancelled(true);
            metadata = RecipeInventoryManager.getMetadata(player.getUniqueId());
            if (metadata == null) return; // Métadonnées inexistantes

            String bookId = metadata.getBookId();
            String recipe = metadata.getRecipe();
            String folder = metadata.getFolder();
            // Traitement selon le contenu de l'inventaire
            if (recipe != null) {
                // Voici le comportement à adopter lorsque la personne clique sur les objets dans la vue de recette
                int slot = event.getRawSlot();
                // Back button: pops the last recipe pushed by internal navigation and reopens it;
                // with no history the book opens at page 1.
                if (slot == 17) { // Slot du bouton retour (behavior)
                    if (RecipeHistoryManager.hasHistory(player.getUniqueId())) {
                        String back = RecipeHistoryManager.goBackInHistory(player.getUniqueId());
                        if(back != null) {
                            RecipeBookManagement.openRecipeFromRecipeBook(player, bookId, back);
                        } else {
                            RecipeBookManagement.getInstance().openRecipeBook(player, bookId, "1");
                        }
                    } else {
                        RecipeBookManagement.getInstance().openRecipeBook(player, bookId, "1");
                    }
                } else if (slot == 9) { // Slot du bouton fabriquer
                    //Verify conditions
                    if (!player.isOp() && !player.hasPermission("ec.recipebook.craftinside")) return;



                    // The result shown in slot 15 carries a "recipeID" tag of the form
                    // "recipe_<id>"; stripping the prefix gives the key for RecipeManager, e.g.
                    // "recipe_iron_sword" becomes "iron_sword".
                    ItemStack result = event.getClickedInventory().getItem(15);
                    String taggedId = ItemBuilder.getPublicBukkit(result, "recipeID");
                    taggedId = taggedId.replace("recipe_", "");
                    Inventory playerInventory = player.getInventory();
                    // Clone liste de l'inventaire du joueur
                    List<Map.Entry<Integer, ItemStack>> inventoryCopy = new ArrayList<>();
                    ItemStack[] contents = playerInventory.getContents();
                    for (int i = 0; i < contents.length; i++) {
                        if (contents[i] != null) {
                            inventoryCopy.add(new AbstractMap.SimpleEntry<>(i, contents[i].clone()));
                        }
                    }
                    Map<Integer, Integer> itemsToRemove = new HashMap<>();
                    // Only a crafting table in slot 9 starts a craft; any other material there
                    // falls to default and nothing happens.
                    switch (event.getClickedInventory().getItem(9).getType()) {
                        case CRAFTING_TABLE:
                            RecipeCrafting customCraftingTableRecipe = (RecipeCrafting) recipeManager.getRecipe(taggedId).get();
                            RecipeInput[] idealGridItems = customCraftingTableRecipe.getInputs().toArray(new RecipeInput[0]); // Convertir en tableau
                            // Each recipe input is matched greedily across the copy in slot order;
                            // since matched amounts are taken off the copy, items used for one
                            // input are not counted again for a later one. Example: an input needs
                            // 3, slot 0 holds 2 and slot 5 holds 4, so slot 0 gives 2 and leaves
                            // the copy, slot 5 gives 1 and keeps 3.
                            for (RecipeInput idealGridItem : idealGridItems) {
                                ItemStack idealGridItemStack = idealGridItem.getItem();
                                // Null or air inputs are empty grid cells and need nothing.
                                if (idealGridItemStack != null && idealGridItemStack.getType() != Material.AIR) {
                                    int requiredAmount = idealGridItemStack.getAmount();
                                    int remainingAmount = requiredAmount;
                                    // Vérifier chaque slot de l'inventaire pour cet item
                                    Iterator<Map.Entry<Integer, ItemStack>> iterator = inventoryCopy.iterator();
                                    // If an input is still short after scanning the whole copy,
                                    // the method returns before any removal, so a failed craft
                                    // leaves the inventory as it was.
                                    while (iterator.hasNext() && remainingAmount > 0) {
                                        Map.Entry<Integer, ItemStack> entry = iterator.next();
                                        int slotIndex = entry.getKey();
                                        ItemStack stack = entry.getValue();
                                        // Si l'item correspond au slot actuel de la recette
                                        if (stack != null && customCraftingTableRecipe.verifyItemsSimilarity(idealGridItem, stack)) {
                                            int usableAmount = Math.min(stack.getAmount(), remainingAmount);
                                            remainingAmount -= usableAmount;
                                            // Amounts add up per slot, so one slot that covers
                                            // several inputs is charged their total.
                                            itemsToRemove.put(slotIndex, itemsToRemove.getOrDefault(slotIndex, 0) + usableAmount);
                                            // Mise à jour de la copie
                                            int newAmount = stack.getAmount() - usableAmount;
                                            if (newAmount <= 0) {
                                                iterator.remove(); // Supprimer l'item si quantité = 0
                                            } else {
                                                stack.setAmount(newAmount); // Mettre à jour la quantité
                                            }
                                        }
                                    }
                                    // Si on n'a pas trouvé assez d'items pour ce slot => on annule
                                    if (remainingAmount > 0) return;
                                }
                            }
                            // Retirer les items de l'inventaire du joueur selon les mises à jour dans itemsToRemove
                            for (Map.Entry<Integer, Integer> removalEntry : itemsToRemove.entrySet()) {
                                int inventorySlot = removalEntry.getKey();
                                int amountToRemove = removalEntry.getValue();
                                ItemStack currentStack = playerInventory.getItem(inventorySlot);
                                // A slot is reduced only if it still holds at least the planned
                                // amount; a smaller stack there is left as is.
                                if (currentStack != null && currentStack.getAmount() >= amountToRemove) {
                                    currentStack.setAmount(currentStack.getAmount() - amountToRemove);
                                    if (currentStack.getAmount() <= 0) {
                                        playerInventory.setItem(inventorySlot, null);
                                    }
                                }
                            }
                            // What doesn't fit in the inventory is dropped at the player's feet.
                            for (ItemStack notGiven : playerInventory.addItem(customCraftingTableRecipe.resultItem()).values()) {
                                // Each successful click crafts once, giving one result item stack.
                                player.getWorld().dropItemNaturally(player.getLocation(), notGiven);
                            }
                            break;
                        default:
                            break;
                    }
                } else {
                    // Cette partie correspond à la recetteInternal
                    if(GeneralConfig.getInstance().getBooleanSetting(GeneralConfig.Setting.recipesInternal.name())) {
                        // With the shift-click setting on, a plain click on an item never opens
                        // its recipe.
                        if (GeneralConfig.getInstance().getBooleanSetting(GeneralConfig.Setting.recipesInternal_ShiftClickToRecipesInternal.name())
                                && !event.getClick().isShiftClick()) {
                            return;
                        }
                        // Raw slots past 26 are ignored here unless
                        // recipesInternal_checkRecipesFromInventory is on.
                        if (!GeneralConfig.getInstance().getBooleanSetting(GeneralConfig.Setting.recipesInternal_checkRecipesFromInventory.name())
                                && slot > 26) {
                            return;
                        }
                        ItemStack item = event.getCurrentItem();
                        if(item != null) {
                            // Looks up a crafting recipe whose result matches the clicked item;
                            // items with no such recipe do nothing.
                            Recipe loadedRecipe =  RecipeManager.getInstance().getCraftingRecipeWithResult(item);
                            if(loadedRecipe != null) {
                                // The current recipe is pushed before moving on, so slot 17 can
                                // return to it: viewing A and clicking an item made by B leaves
                                // history [A], and back reopens A.
                                RecipeHistoryManager.addRecipeToHistory(player.getUniqueId(), recipe);
                                // Recipe ids are file names without ".yml", e.g. "sword.yml" gives
                                // "sword".
                                RecipeBookManagement.openRecipeFromRecipeBook(player, bookId, loadedRecipe.getFile().getName().replace(".yml", ""));
                            }
                        }
                    }
                }
            } else {
                // Voici le behavior à adopter lorsque la personne clique sur les objets à l'intérieur des dossiers et des livres
                ItemStack clickedItem = event.getCurrentItem();
                // Clicks on empty slots do nothing.
                if (clickedItem == null) return;
                // Vérifiez si l'objet cliqué a une métadonnée valide
                String taggedId = ItemBuilder.getPublicBukkit(clickedItem, "recipeID");
                // Items with no "recipe_" tag are buttons, folders or plain items; what they do
                // depends on whether a folder is open.
                if (taggedId == null || !taggedId.startsWith("recipe_")) {
                    // The page is kept as a string and must parse as an integer for the paging
                    // below, or Integer.parseInt throws.
                    String page = metadata.getFolderPage();
                    if(folder != null) {
                        // Ajoute un moyen de retourner à la vue du livre de recette.
                        if (event.getRawSlot() == 44) {
                            RecipeBookManagement.getInstance().openRecipeBook(player, bookId, "1");
                        // Ajoute les méthodes de changement de page pour les dossiers.
                        } else if (event.getRawSlot() == 53 || event.getRawSlot() == 46) {
                            assert clickedItem.getItemMeta() != null;
                            String name = ChatColor.stripColor(clickedItem.getItemMeta().getDisplayName());
                            if (name.contains(RecipeBookManagement.nextPage)) {
                                // Example: page "3" gives "4".
                                String nextPage = String.valueOf(Integer.parseInt(page) + 1);
                                RecipeBookManagement.openFolderFromRecipeBook(player, bookId, folder, nextPage);
                            } else {
                                String previousPage = String.valueOf(Integer.parseInt(page) - 1);
                                // Going back from page "1" gives 0, which is clamped to "1".
                                if(Integer.parseInt(previousPage) < 1) {
                                    previousPage = "1";
                                }
                                RecipeBookManagement.openFolderFromRecipeBook(player, bookId, folder, previousPage);
                            }
                        // Ouvre le sobject
                        } else if (event.getRawSlot() == 45) {
                            // Slot 45 opens the recipe-book editor through
                            // NewSObjectsManagerEditor.
                            NewSObjectsManagerEditor.getInstance().startEditing(player, new RecipeBooksEditor());
                        }
                    } else {
                        // A tagged chest opens its folder at page 1; the "folder_" prefix is
                        // stripped, e.g. "folder_tools" opens "tools".
                        if (clickedItem.getType() == Material.CHEST && taggedId != null) {
                            RecipeBookManagement.openFolderFromRecipeBook(player, bookId, taggedId.replace("folder_", ""), "1");
                        } else if (event.getRawSlot() == 53 || event.getRawSlot() == 46) {
                            assert clickedItem.getItemMeta() != null;
                            String name = ChatColor.stripColor(clickedItem.getItemMeta().getDisplayName());
                            if (name.contains(RecipeBookManagement.nextPage)) {
                                // Same paging rule as in folders, but on book pages.
                                String nextPage = String.valueOf(Integer.parseInt(page) + 1);
                                RecipeBookManagement.getInstance().openRecipeBook(player, bookId, nextPage);
                            } else {
                                String previousPage = String.valueOf(Integer.parseInt(page) - 1);
                                if(Integer.parseInt(previousPage) < 1) {
                                    previousPage = "1";
                                }
                                RecipeBookManagement.getInstance().openRecipeBook(player, bookId, previousPage);
                            }
                        // Ouvre le sobject
                        } else if (event.getRawSlot() == 45) {
                            NewSObjectsManagerEditor.getInstance().startEditing(player, new RecipeBooksEditor());
                        } else {
                            if(GeneralConfig.getInstance().getBooleanSetting(GeneralConfig.Setting.recipesInternal.name())) {
                                int slot = event.getRawSlot();
                                if (GeneralConfig.getInstance().getBooleanSetting(GeneralConfig.Setting.recipesInternal_ShiftClickToRecipesInternal.name())
                                        && !event.getClick().isShiftClick()) {
                                    return;
                                }
                                if (!GeneralConfig.getInstance().getBooleanSetting(GeneralConfig.Setting.recipesInternal_checkRecipesFromInventory.name())
                                        && slot > 53) {
                                    return;
                                }
                                ItemStack item = event.getCurrentItem();
                                Recipe loadedRecipe = RecipeManager.getInstance().getCraftingRecipeWithResult(item);
                                if (loadedRecipe != null) {
                                    // Opening a recipe from the book starts a new chain, so
                                    // earlier history is dropped.
                                    RecipeHistoryManager.clearHistory(player.getUniqueId());
                                    RecipeBookManagement.openRecipeFromRecipeBook(player, bookId, loadedRecipe.getFile().getName().replace(".yml", ""));
                                }
                            }
                        }
                    }
                } else {
                    // An "available" tag equal to "false" marks a recipe whose conditions are not
                    // met; Objects.equals makes a missing tag count as available.
                    boolean rejected = Objects.equals(ItemBuilder.getPublicBukkit(clickedItem, "available"), "false");
                    // Locked recipes open only when playerCanOpenNotMeetingCondition is on.
                    if (rejected && !GeneralConfig.getInstance().getBooleanSetting(GeneralConfig.Setting.playerCanOpenNotMeetingCondition.name())) {
                        return;
                    }
                    RecipeBookManagement.openRecipeFromRecipeBook(player, bookId, taggedId.replace("recipe_", ""));
                    // History is cleared after the open, so back from this recipe goes to page 1
                    // of the book.
                    RecipeHistoryManager.clearHistory(player.getUniqueId());
                }
            }
        }
    }

    @EventHandler
    public void closeInventory(InventoryCloseEvent event) {
        // Any closed inventory drops the metadata, so later clicks in unrelated inventories are no
        // longer cancelled or routed here.
        Player player = (Player) event.getPlayer();
        // Nettoyer les métadonnées lorsque l'inventaire est fermé
        RecipeInventoryManager.clearMetadata(player.getUniqueId());
    }
}

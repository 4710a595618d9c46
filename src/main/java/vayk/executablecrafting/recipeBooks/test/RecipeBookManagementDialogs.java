/*
 * Builds Paper dialog screens for a recipe book. One is a paged folder view that lists sub-folders
 * and recipes. The other is a single-recipe view where the player crafts a chosen amount. The
 * folder view slices the folder's ID list into pages, renders each entry as an item body, and
 * wires its navigation buttons back into RecipeBookManagement. The recipe view shows the crafting
 * type, the non-empty inputs and the result, with an amount slider capped by what the player can
 * currently craft. On click it recomputes that amount, removes the consumed items and hands out
 * the result, dropping whatever does not fit.
 */
package vayk.executablecrafting.recipeBooks.test;

import com.ssomar.score.SsomarDev;
import com.ssomar.score.configs.messages.MessageMain;
import com.ssomar.score.utils.emums.RecipeType;
import com.ssomar.score.utils.strings.StringConverter;

import io.papermc.paper.dialog.Dialog;
import io.papermc.paper.registry.data.dialog.ActionButton;
import io.papermc.paper.registry.data.dialog.DialogBase;
import io.papermc.paper.registry.data.dialog.action.DialogAction;
import io.papermc.paper.registry.data.dialog.body.DialogBody;
import io.papermc.paper.registry.data.dialog.body.PlainMessageDialogBody;
import io.papermc.paper.registry.data.dialog.input.DialogInput;
import io.papermc.paper.registry.data.dialog.input.NumberRangeDialogInput;
import io.papermc.paper.registry.data.dialog.type.DialogType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.event.ClickCallback;
import net.kyori.adventure.text.event.ClickEvent;
import net.kyori.adventure.text.event.HoverEvent;
import net.kyori.adventure.text.format.NamedTextColor;
import net.kyori.adventure.text.minimessage.MiniMessage;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

import vayk.executablecrafting.ExecutableCrafting;
import vayk.executablecrafting.config.GeneralConfig;
import vayk.executablecrafting.config.messages.Message;
import vayk.executablecrafting.customRecipes.Recipe;
import vayk.executablecrafting.customRecipes.RecipeCraftResult;
import vayk.executablecrafting.customRecipes.RecipeInput;
import vayk.executablecrafting.customRecipes.RecipeManager;
import vayk.executablecrafting.recipeBooks.needtorework.ItemBuilder;
import vayk.executablecrafting.recipeBooks.needtorework.RecipeBook;
import vayk.executablecrafting.recipeBooks.needtorework.RecipeBookManagement;

public class RecipeBookManagementDialogs {
    /**
     * The page is a 1-based number passed as a string and parsed with Integer.parseInt, so a
     * non-numeric page throws. An unknown folder name returns without showing anything.
     */
    public static void openFolderFromRecipeBook(Player player, String key, String folder, String page, RecipeBook recipeBook) {
        List<String> recipesInFolder = recipeBook.getFolders().get(folder);

        if(recipesInFolder == null){
            return;
        }

        String title = StringConverter.coloredString(RecipeBookManagement.parseTitle(StringConverter.coloredString(MessageMain.getInstance().getMessage(ExecutableCrafting.plugin, Message.RECIPE_BOOK_TITLE_FOLDER)), key, null, folder, page, null));
        Bukkit.createInventory(player, 54, title);

        int currentPage = Integer.parseInt(page);
        // With 51 entries per page, a folder of 120 IDs gives ceil(120 / 51) = 3 pages holding
        // entries 1-51, 52-102 and 103-120. An empty folder gives 0 pages.
        int recipesPerPage = 51;
        int totalRecipes = recipesInFolder.size();
        int totalPages = (int) Math.ceil((double) totalRecipes / recipesPerPage);

        // The callback reopens the folder one page further through RecipeBookManagement, using the
        // player captured from this call rather than the clicking audience. uses(1) makes the
        // callback fire at most once.
        ActionButton next = ActionButton.create(Component.text("§fNext Page"), Component.text("§e§oGo to the next page"), 70, DialogAction.customClick((view, audience) ->
                RecipeBookManagement.openFolderFromRecipeBook(player, key, folder, String.valueOf(currentPage + 1)), ClickCallback.Options.builder().uses(1).build()));
        if(currentPage >= totalPages){
            next = ActionButton.create(Component.text(""), Component.text("§e§oNo next page"), 70, null);
        }

        ActionButton previous = ActionButton.create(Component.text("§fPrevious Page"), Component.text("§e§oGo to the previous page"), 45, DialogAction.customClick((view, audience) ->
                RecipeBookManagement.openFolderFromRecipeBook(player, key, folder, String.valueOf(currentPage - 1)), ClickCallback.Options.builder().uses(1).build()));
        if(currentPage <= 0){
            previous = ActionButton.create(Component.text(""), Component.text("§e§oNo previous page"), 45, null);
        }

        List<ActionButton> actionButtons = new ArrayList<>();

        // Previous is listed only past page 1, and Next only while a later page exists. On page 2
        // of 3 the player sees Previous, Next and Back; on a single-page folder only Back.
        if(currentPage > 1){
            actionButtons.add(previous);
        }
        if(currentPage < totalPages){
            actionButtons.add(next);
        }
        // Back is always present and reopens page "1" of the recipe book for the clicking
        // audience, but only when that audience is a Player.
        actionButtons.add(ActionButton.create(Component.text("§fBack"), Component.text("§e§oBack to the recipe book"), 50, DialogAction.customClick((view, audience) -> {
            if(audience instanceof Player) {
                RecipeBookManagement.getInstance().openRecipeBook((Player) audience, key, "1");
            }
        }, ClickCallback.Options.builder().uses(1).build())));

        List<DialogBody> body = new ArrayList<>();

        // Page 2 gives startIndex 51 and endIndex min(102, size). A page past the last one makes
        // startIndex at least the list size, so the loop never runs and the body is empty.
        int startIndex = (Integer.parseInt(page) - 1) * recipesPerPage;
        int endIndex = Math.min(startIndex + recipesPerPage, recipesInFolder.size());

        for(int i = startIndex; i < endIndex; i++){
            String ID = recipesInFolder.get(i);
            // This means that it is an inner folder
            if(ID.startsWith("folder:")){
                // 7 is the length of the "folder:" prefix, which leaves only the folder name.
                String folderName = ID.substring(7);
                String folderNameWithColor = folderName;
                // Only the displayed name drops the "color:" marker and has its color codes
                // converted. The recipeID tag and the "Folder:" label keep the raw folderName,
                // marker included.
                if(folderName.startsWith("color:")){
                    folderNameWithColor = folderName.replace("color:", "");
                    folderNameWithColor = StringConverter.coloredString(folderNameWithColor);
                }
                // The recipeID tag is prefixed "folder_" so it can be told apart from the
                // "recipe_" tags on recipe entries.
                ItemStack folderItem = new ItemBuilder(Material.CHEST)
                        .setName(folderNameWithColor)
                        .addPublicBukkit("recipeID", "folder_" + folderName)
                        .build();

                // Each entry is an 18x18 item with a 300-wide text label beside it.
                body.add(DialogBody.item(folderItem, DialogBody.plainMessage(Component.text("Folder: " + folderName), 300), true, true, 18, 18));
            }else{
                // Check if it is a valid recipe
                if(!RecipeManager.getInstance().isValidID(ID)){
                    continue;
                }
                // get() on the Optional relies on the isValidID check just above having passed.
                Recipe recipe = RecipeManager.getInstance().getRecipe(ID).get();

                ItemStack item = new ItemBuilder(recipe.getResult().getItemsStack())
                        .addPublicBukkit("recipeID", "recipe_" + ID)
                        .build();

                ItemBuilder resultItemB = new ItemBuilder(item);

                // When this setting is on, the item's displayed name becomes the recipe ID. The
                // label built below still reads its name from the untouched item, so the label
                // keeps the original name.
                if(GeneralConfig.getInstance().getBooleanSetting(GeneralConfig.Setting.recipeBookNameOfID.name())){
                    resultItemB.setName(ID);
                }

                boolean positive = true;

                // A recipe whose conditions fail is still listed. It is only tagged
                // available=false and given a red lore line, and the null argument is passed as
                // the second condition parameter.
                if(!recipe.checkConditions(player, null)){
                    positive = false;
                    resultItemB.addPublicBukkit("available", "false");
                    resultItemB.addLore("&c You don't have the required conditions to craft this item");
                }

                // Items without a custom display name fall back to the name
                // ItemBuilder.returnItemName derives from the stack.
                Component itemName = item.getItemMeta().hasDisplayName() ? item.getItemMeta().displayName() : Component.text(ItemBuilder.returnItemName(item));
                MiniMessage mm = MiniMessage.miniMessage();

                // colorIfAbsent applies white only to the parts of the item name that carry no
                // color of their own, so custom name colors survive next to the gradient prefix.
                Component name = mm
                        .deserialize("<gradient:#ff7a00:#fff200>Recipe of:</gradient> ").append(itemName.colorIfAbsent(NamedTextColor.WHITE))
                        .hoverEvent(HoverEvent.showText(mm.deserialize("<gradient:#ff6a00:#ffa000:#ffd100:#fff200>Click here to view the recipe of:</gradient> ").append(itemName.colorIfAbsent(NamedTextColor.WHITE))))
                        .clickEvent(ClickEvent.callback((audience -> {
                            // Clicking the label runs "ec recipe <player name> <ID>" from the
                            // console. The audience is cast straight to Player for its name.
                            Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "ec recipe " + ((Player) audience).getName() + " " + ID);
                        })));

                body.add(DialogBody.item(resultItemB.build(), DialogBody.plainMessage(name, 300), true, true, 18, 18));
            }
        }

        // The title is a yellow run of spaces, and the page buttons collected above form the
        // multi-action button row.
        Dialog dialog = Dialog.create(b -> b.empty()
                .base(
                        DialogBase.builder(Component.text("                                                                                                                                                                                                                                        ", NamedTextColor.YELLOW))
                                .body(body)
                                .build()
                )
                .type(
                        DialogType.multiAction(actionButtons).build()
                )
        );

        player.showDialog(dialog);
    }

    /**
     * Unlike the folder view this is an instance method. It shows nothing when the recipe type is
     * neither CRAFTING nor FURNACE, because the switch leaves the builder null for every other
     * type.
     */
    public void openRecipeFromRecipeBook(Player player, Recipe recipe) {

        RecipeType typeOfCrafting = recipe.getType().getValue().get();
        List<RecipeInput> itemsRecipe = recipe.getInputs();
        // The Recipe object itself is concatenated here, so the tag holds its string form rather
        // than an ID.
        ItemBuilder resultItemB = new ItemBuilder(recipe.getResult().getItemsStack())
                .addPublicBukkit("recipeID", "recipe_" + recipe);
        ItemBuilder typeOfCraftingItemB = null;
        switch (typeOfCrafting) {
            case CRAFTING -> typeOfCraftingItemB = new ItemBuilder(Material.CRAFTING_TABLE)
                    .setName(RecipeBookManagement.craftingTableName)
                    .setLore(RecipeBookManagement.craftingTableLore)
                    .setCustomModelData(RecipeBookManagement.craftingTableCustomModelData);
            case FURNACE -> typeOfCraftingItemB = new ItemBuilder(Material.FURNACE)
                    .setName(RecipeBookManagement.furnaceName)
                    .setLore(RecipeBookManagement.furnaceLore)
                    .setCustomModelData(RecipeBookManagement.furnaceCustomModelData);
        }

        if (typeOfCraftingItemB == null) {
            return;
        }

        ItemStack resultItem = resultItemB.build();

        ItemStack typeOfCraftingItem = typeOfCraftingItemB.build();

        List<DialogBody> body = new ArrayList<>();

        body.add(DialogBody.item(typeOfCraftingItem, DialogBody.plainMessage(Component.text("Recipe type"), 100), true, true, 18, 18));
        // The slot label is the input's index in the list, and blank inputs keep their index. If
        // input 0 is air and input 1 a stick, the stick is labelled "Slot 1".
        for (int i = 0; i < itemsRecipe.size(); i++) {
            ItemStack item = itemsRecipe.get(i).getItem();

            if (item == null || item.getType() == Material.AIR) {
                continue;
            }

            body.add(DialogBody.item(item, DialogBody.plainMessage(Component.text("Slot " + i), 100), true, true, 18, 18));
        }

        body.add(DialogBody.item(resultItem, DialogBody.plainMessage(Component.text("Item to Craft"), 100), true, true, 18, 18));

        // Integer.MAX_VALUE as the cap asks for the largest number of crafts the player's current
        // inventory allows.
        RecipeCraftResult recipeCraftResult = recipe.getMaxCraftAmountBy(player, Integer.MAX_VALUE);
        int maxAmount = recipeCraftResult.getAmount();
        SsomarDev.testMsg("Max amount: "+ maxAmount, true);

        // The slider runs from 1 to maxAmount in steps of 1 and starts at min(1, maxAmount), with
        // width 200. The "%2$s" format displays only the value.
        NumberRangeDialogInput input = DialogInput.numberRange(
                "amount",
                200,
                Component.text("Craft amount"),
                "%2$s",
                1F,
                maxAmount,
                (float) Math.min(1,maxAmount),
                1F
        );

        PlainMessageDialogBody missingItemsBody = DialogBody.plainMessage(Component.text("§c§oYou don't have the required item(s)"));
        List<DialogInput> inputs = new ArrayList<>();
        // With nothing craftable the slider is left out and a red notice is shown instead. A click
        // then finds no "amount" value, treats it as 0 and refuses.
        if (maxAmount > 0) {
            inputs.add(input);
        }else {
            body.add(missingItemsBody);
        }

        // The confirmation's Back button carries no action. Craft is a single-use callback.
        Dialog dialog = Dialog.create(b -> b.empty()
                .base(
                        DialogBase.builder(Component.text("                                                                                                                                                                                                                     ", NamedTextColor.YELLOW))
                                .body(body)
                                .inputs(inputs)
                                .build()
                )
                .type(
                        DialogType.confirmation(
                                ActionButton.create(Component.text("§fBack"), Component.text("§e§oBack to the recipe folder"), 50, null),
                                ActionButton.create(Component.text("§6Craft"), Component.text("§7§oClick to craft this item"), 120, DialogAction.customClick(((response, audience) -> {
                                    if (audience instanceof Player) {
                                        Player p = (Player) audience;
                                        // A missing "amount" entry counts as 0 and is rejected
                                        // just below.
                                        float amount = response.getFloat("amount") != null ? response.getFloat("amount") : 0;
                                        if(amount <= 0) {
                                            p.sendMessage(Component.text("§c§oYou can't craft this item !"));
                                            return;
                                        }
                                        // The craftable amount is recomputed at click time with
                                        // the requested amount as the cap, because the inventory
                                        // may have changed since the dialog opened. The amount
                                        // actually crafted can therefore be lower than the slider
                                        // value.
                                        RecipeCraftResult craftResultAtClick = recipe.getMaxCraftAmountBy(p, (int) amount);
                                        if(craftResultAtClick.getAmount() <= 0) {
                                            p.sendMessage(Component.text("§c§oYou don't have the required item(s) to craft this item !"));
                                            return;
                                        }
                                        PlayerInventory inventory = p.getInventory();
                                        // Each entry maps an item to how many of it these crafts
                                        // consume.
                                        Map<ItemStack, Integer> itemsToConsume = craftResultAtClick.getItems();

                                        for (Map.Entry<ItemStack, Integer> entry : itemsToConsume.entrySet()) {
                                            // The key is cloned before setAmount so the map's item
                                            // is not modified. removeItem then takes that many
                                            // matching items from the inventory, and air or zero
                                            // counts are skipped.
                                            ItemStack item = entry.getKey().clone();
                                            int amountToConsume = entry.getValue();
                                            item.setAmount(amountToConsume);
                                            if (item.getType() != Material.AIR && amountToConsume > 0) {
                                                inventory.removeItem(item);
                                            }
                                        }
                                        ItemStack result = recipe.getResult().getItemsStack().clone();
                                        // The total is the per-craft result amount times the
                                        // number of crafts, e.g. 4 per craft and 3 crafts give 12.
                                        result.setAmount(result.getAmount() * craftResultAtClick.getAmount());
                                        if(result.getType() != Material.AIR){
                                            // What doesn't fit in the inventory is dropped at the player's feet.
                                            for (ItemStack notGiven : inventory.addItem(result).values()) {
                                                p.getWorld().dropItemNaturally(p.getLocation(), notGiven);
                                            }
                                            // The message reports the total amount, including any
                                            // part dropped on the ground.
                                            p.sendMessage(Component.text("§a§oYou successfully crafted " + result.getAmount() + "x " + ItemBuilder.returnItemName(result)));
                                        }
                                    }

                                }), ClickCallback.Options.builder().uses(1).build()))
                        ))
        );

        player.showDialog(dialog);
    }
}

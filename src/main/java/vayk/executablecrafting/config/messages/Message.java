/*
 * Enumerates message keys. Each constant stores one dotted configuration path, which is exposed as
 * getName through the Lombok getter and can be replaced at runtime through the setter. Because
 * each enum constant is a single shared instance, a replaced path is seen by every caller for the
 * rest of the run.
 */
package vayk.executablecrafting.config.messages;

import com.ssomar.score.configs.messages.MessageInterface;

import lombok.Getter;
import lombok.Setter;

@Getter
public enum Message implements MessageInterface {
    DEBUG_DEACTIVATED("message.command.debugDeactivated"),
    DEBUG_ACTIVATED("message.command.debugActivated"),
    RECIPE_BOOKS_TITLE_MAIN_GUI("recipeBooks.title.mainGUI"),
    RECIPE_BOOKS_TITLE_IDENTIFIER("recipeBooks.title.identifier"),
    RECIPE_BOOK_TITLE_MAIN_GUI("recipeBook.title.mainGUI"),
    RECIPE_BOOK_PLCHD_POSITIVE("recipeBook.plchdPositive"),
    RECIPE_BOOK_TITLE_FOLDER("recipeBook.title.folder"),
    RECIPE_BOOK_TITLE_RECIPE("recipeBook.title.recipe"),
    RECIPE_BOOK_ITEM_NEXT_PAGE_NAME("recipeBook.item.nextPage.name"),
    /**
     * Each page-control item has three keys, name, material and customModelData. They are declared
     * in that order for next page, previous page, no more pages, no previous pages, go back and
     * default.
     */
    RECIPE_BOOK_ITEM_NEXT_PAGE_MATERIAL("recipeBook.item.nextPage.material"),
    RECIPE_BOOK_ITEM_NEXT_PAGE_CUSTOM_MODEL_DATA("recipeBook.item.nextPage.customModelData"),
    RECIPE_BOOK_ITEM_PREVIOUS_PAGE_NAME("recipeBook.item.previousPage.name"),

    RECIPE_BOOK_ITEM_PREVIOUS_PAGE_MATERIAL("recipeBook.item.previousPage.material"),
    RECIPE_BOOK_ITEM_PREVIOUS_PAGE_CUSTOM_MODEL_DATA("recipeBook.item.previousPage.customModelData"),

    RECIPE_BOOK_ITEM_NO_MORE_PAGES_NAME("recipeBook.item.noMorePages.name"),
    RECIPE_BOOK_ITEM_NO_MORE_PAGES_MATERIAL("recipeBook.item.noMorePages.material"),
    RECIPE_BOOK_ITEM_NO_MORE_PAGES_CUSTOM_MODEL_DATA("recipeBook.item.noMorePages.customModelData"),


    RECIPE_BOOK_ITEM_NO_PREVIOUS_PAGES_NAME("recipeBook.item.noPreviousPages.name"),
    RECIPE_BOOK_ITEM_NO_PREVIOUS_PAGES_MATERIAL("recipeBook.item.noPreviousPages.material"),
    RECIPE_BOOK_ITEM_NO_PREVIOUS_PAGES_CUSTOM_MODEL_DATA("recipeBook.item.noPreviousPages.customModelData"),

    RECIPE_BOOK_ITEM_GO_BACK_NAME("recipeBook.item.goBack.name"),
    RECIPE_BOOK_ITEM_GO_BACK_MATERIAL("recipeBook.item.goBack.material"),
    RECIPE_BOOK_ITEM_GO_BACK_CUSTOM_MODEL_DATA("recipeBook.item.goBack.customModelData"),

    RECIPE_BOOK_ITEM_DEFAULT_NAME("recipeBook.item.default.name"),
    RECIPE_BOOK_ITEM_DEFAULT_MATERIAL("recipeBook.item.default.material"),
    RECIPE_BOOK_ITEM_DEFAULT_CUSTOM_MODEL_DATA("recipeBook.item.default.customModelData"),

    /**
     * Crafting-station items use a lore key instead of a material key. So the crafting table and
     * the furnace each have only name, lore and customModelData.
     */
    RECIPE_BOOK_ITEM_CRAFTING_STATIONS_CRAFTING_TABLE_NAME("recipeBook.item.craftingStations.craftingTable.name"),
    RECIPE_BOOK_ITEM_CRAFTING_STATIONS_CRAFTING_TABLE_LORE("recipeBook.item.craftingStations.craftingTable.lore"),
    RECIPE_BOOK_ITEM_CRAFTING_STATIONS_CRAFTING_TABLE_CUSTOM_MODEL_DATA("recipeBook.item.craftingStations.craftingTable.customModelData"),
    RECIPE_BOOK_ITEM_CRAFTING_STATIONS_FURNACE_NAME("recipeBook.item.craftingStations.furnace.name"),
    RECIPE_BOOK_ITEM_CRAFTING_STATIONS_FURNACE_LORE("recipeBook.item.craftingStations.furnace.lore"),
    RECIPE_BOOK_ITEM_CRAFTING_STATIONS_FURNACE_CUSTOM_MODEL_DATA("recipeBook.item.craftingStations.furnace.customModelData"),

    /**
     * The comma after the last constant is legal Java; this semicolon ends the constant list so
     * the field and constructor can follow.
     */
    ;

    /**
     * The setter covers this field alone, so any constant's path can be overwritten after the enum
     * is initialised.
     */
    @Setter
    private String name;

    Message(String name) {
        this.name = name;
    }

}

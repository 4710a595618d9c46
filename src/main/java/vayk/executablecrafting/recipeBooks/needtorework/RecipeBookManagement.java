/*
 * Builds and opens the recipe book menus: chest screens listing a book's folders and recipes, a
 * folder's recipes, and the layout of a single recipe. buildRecipeStrings reads the names,
 * materials and model data of the navigation items from the message config into static fields. The
 * constructor fills those fields, then copies the bundled recipeBooks.yml into the data folder
 * when it is absent. loadRecipeBook parses that YAML into the static recipeBooks map, expanding
 * wildcard entries against the recipes RecipeManager already holds, so recipes must be loaded
 * first. The three open methods read that map and those fields, switch to dialogs on newer Paper
 * servers for folders and recipes, and record per-player metadata after opening a chest.
 */
package vayk.executablecrafting.recipeBooks.needtorework;

import com.ssomar.score.SCore;
import com.ssomar.score.configs.messages.MessageMain;
import com.ssomar.score.sobject.SObject;
import com.ssomar.score.utils.emums.RecipeType;
import com.ssomar.score.utils.logging.Utils;
import com.ssomar.score.utils.numbers.NTools;
import com.ssomar.score.utils.strings.StringConverter;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

import vayk.executablecrafting.ExecutableCrafting;
import vayk.executablecrafting.config.GeneralConfig;
import vayk.executablecrafting.config.messages.Message;
import vayk.executablecrafting.customRecipes.Recipe;
import vayk.executablecrafting.customRecipes.RecipeInput;
import vayk.executablecrafting.customRecipes.RecipeManager;
import vayk.executablecrafting.recipeBooks.test.RecipeBookManagementDialogs;

public class RecipeBookManagement {

    /**
     * Created lazily by getInstance, and its construction is what first fills the static item
     * fields below.
     */
    private static RecipeBookManagement instance = null;

    /**
     * Set by the constructor to recipeBooks.yml in the plugin data folder. loadRecipeBook reads it
     * and treats a missing file as no books.
     */
    public static File recipeBookFile = null;

    /**
     * Maps each book key from the YAML to its parsed RecipeBook. loadRecipeBook replaces it with a
     * new map on every load, so readers see either the old set or the new one, never a mix.
     */
    public static HashMap<String, RecipeBook> recipeBooks = new HashMap<>();

    /**
     * The fields from here down stay null until buildRecipeStrings runs. Every open method builds
     * its navigation items from them.
     */
    public static String recipeBooksTitle = null;
    public static String nextPage = null;
    public static Material nextPageMaterial = null;
    public static Integer nextPageCustomModelData = null;
    public static String previousPage = null;
    public static Material previousPageMaterial = null;
    public static Integer previousPageCustomModelData = null;
    public static String noMorePages = null;
    public static Material noMorePagesMaterial = null;
    public static Integer noMorePagesCustomModelData = null;
    public static String noPreviousPages = null;
    public static Material noPreviousPagesMaterial = null;
    public static Integer noPreviousPagesCustomModelData = null;
    public static String goBack = null;
    public static Material goBackMaterial = null;
    public static Integer goBackCustomModelData = null;
    /**
     * A filler pane built once in buildRecipeStrings and reused for every empty slot of the recipe
     * view, so later changes to its name or material only take effect after a rebuild.
     */
    public static ItemStack itemDefault = null;
    public static String itemDefaultName = null;
    public static Material itemDefaultMaterial = null;
    public static Integer itemDefaultCustomModelData = null;
    public static String craftingTableName = null;
    public static List<String> craftingTableLore = null;
    public static Integer craftingTableCustomModelData = null;
    public static String furnaceName = null;
    public static List<String> furnaceLore = null;
    public static Integer furnaceCustomModelData = null;

    public static String bookTitleIdentifier = null;
    /**
     * The first call runs the constructor, which fills the item fields and prepares the YAML file.
     * Later calls return the same object.
     */
    public static RecipeBookManagement getInstance() {
        if (instance == null) {
            instance = new RecipeBookManagement();
        }
        return instance;
    }
    
    /**
     * Each navigation item gets its name, a material looked up by its exact enum name, and custom
     * model data. An unknown material name gives null and falls back to a fixed default. A model
     * data value that is not an integer falls back to 0 through the Optional.
     */
    public static void buildRecipeStrings() {
        recipeBooksTitle = MessageMain.getInstance().getMessage(ExecutableCrafting.plugin, Message.RECIPE_BOOKS_TITLE_MAIN_GUI);
        bookTitleIdentifier = MessageMain.getInstance().getMessage(ExecutableCrafting.plugin, Message.RECIPE_BOOKS_TITLE_IDENTIFIER);
        nextPage = MessageMain.getInstance().getMessage(ExecutableCrafting.plugin, Message.RECIPE_BOOK_ITEM_NEXT_PAGE_NAME);
        nextPageMaterial = Material.getMaterial(MessageMain.getInstance().getMessage(ExecutableCrafting.plugin, Message.RECIPE_BOOK_ITEM_NEXT_PAGE_MATERIAL));
        nextPageCustomModelData = NTools.getInteger(MessageMain.getInstance().getMessage(ExecutableCrafting.plugin, Message.RECIPE_BOOK_ITEM_NEXT_PAGE_CUSTOM_MODEL_DATA)).orElse(0);
        if (nextPageMaterial == null) {
            nextPageMaterial = Material.ANVIL;
        }

        previousPage = MessageMain.getInstance().getMessage(ExecutableCrafting.plugin, Message.RECIPE_BOOK_ITEM_PREVIOUS_PAGE_NAME);
        previousPageMaterial = Material.getMaterial(MessageMain.getInstance().getMessage(ExecutableCrafting.plugin, Message.RECIPE_BOOK_ITEM_PREVIOUS_PAGE_MATERIAL));
        previousPageCustomModelData = NTools.getInteger(MessageMain.getInstance().getMessage(ExecutableCrafting.plugin, Message.RECIPE_BOOK_ITEM_PREVIOUS_PAGE_CUSTOM_MODEL_DATA)).orElse(0);
        if (previousPageMaterial == null) {
            previousPageMaterial = Material.ANVIL;
        }
        noMorePages = MessageMain.getInstance().getMessage(ExecutableCrafting.plugin, Message.RECIPE_BOOK_ITEM_NO_MORE_PAGES_NAME);
        noMorePagesMaterial = Material.getMaterial(MessageMain.getInstance().getMessage(ExecutableCrafting.plugin, Message.RECIPE_BOOK_ITEM_NO_MORE_PAGES_MATERIAL));
        noMorePagesCustomModelData = NTools.getInteger(MessageMain.getInstance().getMessage(ExecutableCrafting.plugin, Message.RECIPE_BOOK_ITEM_NO_MORE_PAGES_CUSTOM_MODEL_DATA)).orElse(0);
        if (noMorePagesMaterial == null) {
            noMorePagesMaterial = Material.RED_STAINED_GLASS_PANE;
        }
        noPreviousPages = MessageMain.getInstance().getMessage(ExecutableCrafting.plugin, Message.RECIPE_BOOK_ITEM_NO_PREVIOUS_PAGES_NAME);
        noPreviousPagesMaterial = Material.getMaterial(MessageMain.getInstance().getMessage(ExecutableCrafting.plugin, Message.RECIPE_BOOK_ITEM_NO_PREVIOUS_PAGES_MATERIAL));
        noPreviousPagesCustomModelData = NTools.getInteger(MessageMain.getInstance().getMessage(ExecutableCrafting.plugin, Message.RECIPE_BOOK_ITEM_NO_PREVIOUS_PAGES_CUSTOM_MODEL_DATA)).orElse(0);
        if (noPreviousPagesMaterial == null) {
            noPreviousPagesMaterial = Material.RED_STAINED_GLASS_PANE;
        }
        goBack = MessageMain.getInstance().getMessage(ExecutableCrafting.plugin, Message.RECIPE_BOOK_ITEM_GO_BACK_NAME);
        goBackMaterial = Material.getMaterial(MessageMain.getInstance().getMessage(ExecutableCrafting.plugin, Message.RECIPE_BOOK_ITEM_GO_BACK_MATERIAL));
        goBackCustomModelData = NTools.getInteger(MessageMain.getInstance().getMessage(ExecutableCrafting.plugin, Message.RECIPE_BOOK_ITEM_GO_BACK_CUSTOM_MODEL_DATA)).orElse(0);
        if (goBackMaterial == null) {
            goBackMaterial = Material.ANVIL;
        }
        itemDefaultName = MessageMain.getInstance().getMessage(ExecutableCrafting.plugin, Message.RECIPE_BOOK_ITEM_DEFAULT_NAME);
        itemDefaultMaterial = Material.getMaterial(MessageMain.getInstance().getMessage(ExecutableCrafting.plugin, Message.RECIPE_BOOK_ITEM_DEFAULT_MATERIAL));
        itemDefaultCustomModelData = NTools.getInteger(MessageMain.getInstance().getMessage(ExecutableCrafting.plugin, Message.RECIPE_BOOK_ITEM_DEFAULT_CUSTOM_MODEL_DATA)).orElse(0);
        if (itemDefaultMaterial == null) {
            itemDefaultMaterial = Material.BLACK_STAINED_GLASS_PANE;
        }

        // Built here, after its material fallback, so the cached filler never carries a null
        // material.
        itemDefault = new ItemBuilder(itemDefaultMaterial)
                .setName(itemDefaultName)
                .setCustomModelData(itemDefaultCustomModelData)
                .setInvisible()
                .build();

        // The crafting table and furnace entries take no material from config, because
        // openRecipeFromRecipeBook fixes those materials itself. The lore strings are split into
        // separate lines by Text.differentLines.
        craftingTableName = MessageMain.getInstance().getMessage(ExecutableCrafting.plugin, Message.RECIPE_BOOK_ITEM_CRAFTING_STATIONS_CRAFTING_TABLE_NAME);
        craftingTableLore = Text.differentLines(MessageMain.getInstance().getMessage(ExecutableCrafting.plugin, Message.RECIPE_BOOK_ITEM_CRAFTING_STATIONS_CRAFTING_TABLE_LORE));
        craftingTableCustomModelData = NTools.getInteger(MessageMain.getInstance().getMessage(ExecutableCrafting.plugin, Message.RECIPE_BOOK_ITEM_CRAFTING_STATIONS_CRAFTING_TABLE_CUSTOM_MODEL_DATA)).orElse(0);
        furnaceName = MessageMain.getInstance().getMessage(ExecutableCrafting.plugin, Message.RECIPE_BOOK_ITEM_CRAFTING_STATIONS_FURNACE_NAME);
        furnaceLore = Text.differentLines(MessageMain.getInstance().getMessage(ExecutableCrafting.plugin, Message.RECIPE_BOOK_ITEM_CRAFTING_STATIONS_FURNACE_LORE));
        furnaceCustomModelData = NTools.getInteger(MessageMain.getInstance().getMessage(ExecutableCrafting.plugin, Message.RECIPE_BOOK_ITEM_CRAFTING_STATIONS_FURNACE_CUSTOM_MODEL_DATA)).orElse(0);
    }

    /**
     * Refreshes the message-driven fields first, so a new instance always works with current
     * config text.
     */
    public RecipeBookManagement() {
        buildRecipeStrings();

        recipeBookFile = new File(ExecutableCrafting.plugin.getDataFolder(), "recipeBooks.yml");
        // When recipeBooks.yml is missing, the bundled resource of the same name is copied in. If
        // the copy fails, nothing is reported, and loadRecipeBook later finds no file and loads no
        // books.
        if(!recipeBookFile.exists()) {
            try {
                File defaultLocaleFile = new File(ExecutableCrafting.plugin.getDataFolder(), "recipeBooks.yml");
                if (!defaultLocaleFile.exists()) {
                    try (InputStream inputStream = ExecutableCrafting.plugin.getResource("recipeBooks.yml")) {
                        Files.copy(inputStream, defaultLocaleFile.toPath());
                    }
                }
                if (!recipeBookFile.getName().equals("recipeBooks.yml")) {
                    recipeBookFile.createNewFile();
                    Files.copy(defaultLocaleFile.toPath(), recipeBookFile.toPath());
                }
            } catch (IOException e) {
            }
        }
    }

    /**
     * Replaces each placeholder whose argument is non-null, wrapping the value in &r reset codes
     * so the value does not inherit surrounding colors. For example, title "Book %bookID% p%page%"
     * with key "main" and page "2" becomes "Book &rmain&r p&r2&r". Placeholders with null
     * arguments stay in the text.
     */
    public static String parseTitle(String title, String key, String recipe, String folder, String page, String resultName) {
        if(key != null) title = title.replace("%bookID%", "&r" + key + "&r");
        if(recipe != null) title = title.replace("%recipe%", "&r" + recipe + "&r");
        if (folder != null) {
            title = title.replace("%folder%", "&r" + folder + "&r");
            // Only when a folder is given, every "color:" in the whole title is removed, so a
            // folder named "color:&aTools" shows as "&aTools".
            title = title.replace("color:", "");
        }
        if (page != null) title = title.replace("%page%", "&r" + page + "&r");
        if (resultName != null) {
            title = title.replace("%resultName%", "&r" + resultName + "&r");
        }
        return title;
    }

    /**
     * Call this after RecipeManager has loaded its recipes. The wildcard entries are matched only
     * against that list at this moment, and plain IDs are stored without checking that they exist.
     */
    public void loadRecipeBook() {
        List<Recipe> loadedRecipes = RecipeManager.getInstance().getLoadedObjects();
        // The map is cleared before the file checks, so a missing file or a missing recipeBooks
        // section leaves zero books.
        recipeBooks = new HashMap<>();
        if(!recipeBookFile.exists()) {
            return;
        }

        YamlConfiguration config = YamlConfiguration.loadConfiguration(recipeBookFile);
        ConfigurationSection recipeBooksSection = config.getConfigurationSection("recipeBooks");
        if(recipeBooksSection == null) {
            return;
        }

        // Counts the books loaded. It drives the limit check and the final console count.
        int i = 0;
        for(String key : recipeBooksSection.getKeys(false)) {
            // The check runs before a book is created, so with isLotOfWork() true at most five
            // books load, and the sixth key stops the loop.
            if (i == 5 && ExecutableCrafting.plugin.isLotOfWork()) {
                Utils.sendConsoleMsg("&cYou can't load more than 5 recipe books in the free version.");
                break;
            }
            RecipeBook book = new RecipeBook(key);
            i++;
            List<String> recipes = recipeBooksSection.getStringList(key + ".recipes");
            for(String recipe : recipes) {
                // "prefix_*" adds every loaded recipe whose ID starts with the prefix
                if (recipe.contains("_*")) {
                    // Every "_*" is removed to form the prefix, so "ores_*" gives the prefix
                    // "ores". That prefix matches "ores_iron", and also any ID such as "oresmith"
                    // that merely starts with those letters.
                    String start = recipe.replace("_*", "");
                    for (Recipe loadedRecipe : loadedRecipes) {
                        if (loadedRecipe.getId().startsWith(start)) {
                            book.addRecipe(loadedRecipe.getId());
                        }
                    }
                    continue;
                }
                // "**" adds every loaded recipe
                if (recipe.equalsIgnoreCase("**")) {
                    for (Recipe loadedRecipe : loadedRecipes) {
                        book.addRecipe(loadedRecipe.getId());
                    }
                    continue;
                }
                book.addRecipe(recipe);
            }
            // Each key under folders is a folder name, and its value is a list of recipe entries
            // that use the same wildcard rules as the book's own list.
            ConfigurationSection foldersSection = recipeBooksSection.getConfigurationSection(key + ".folders");
            if(foldersSection != null) {
                for(String folderName : foldersSection.getKeys(false)) {
                    List<String> folderRecipes = foldersSection.getStringList(folderName);


                    // An ArrayList, so a recipe matched by two entries, such as an explicit ID
                    // plus a wildcard, appears twice in the folder.
                    List<String> folderContent = new ArrayList<>();
                    for (String recipeCheck : folderRecipes) {
                        if (recipeCheck.contains("_*")) {
                            String start = recipeCheck.replace("_*", "");
                            for (Recipe loadedRecipe : loadedRecipes) {
                                if (loadedRecipe.getId().startsWith(start)) {
                                    folderContent.add(loadedRecipe.getId());
                                }
                            }
                            continue;
                        }
                        if (recipeCheck.equalsIgnoreCase("**")) {
                            // Adds every loaded recipe ID in RecipeManager's list order.
                            folderContent.addAll(loadedRecipes.stream().map(SObject::getId).collect(Collectors.toList()));
                            continue;
                        }
                        folderContent.add(recipeCheck);
                    }

                    book.addFolder(folderName, folderContent);
                }
            }
            recipeBooks.put(key, book);
        }

        Utils.sendConsoleMsg(ExecutableCrafting.plugin.getNameDesign() + " &7Amount of Recipe's books loaded: &e" + i);
    }

    @SuppressWarnings("removal")
    public void openRecipeBook(Player player, String key, String page) {
        // An unknown key opens nothing and leaves the player's metadata unchanged.
        if(!recipeBooks.containsKey(key)) {
            return;
        }

        RecipeBook book = recipeBooks.get(key);
        // The template is colored once before placeholders go in and once after, so color codes in
        // both the config text and the inserted values are translated.
        String title = StringConverter.coloredString(parseTitle(
                StringConverter.coloredString(MessageMain.getInstance().getMessage(ExecutableCrafting.plugin, Message.RECIPE_BOOK_TITLE_MAIN_GUI)),
                key, null, null, page, null)
        );
        Inventory gui = Bukkit.createInventory(player, 54, title);

        // page must be a decimal integer string starting at 1, or parseInt throws
        // NumberFormatException before anything opens.
        int currentPage = Integer.parseInt(page);
        // 54 slots minus the three navigation items (45, 46, 53)
        int itemsPerPage = 51;
        List<String> combinedItems = new ArrayList<>();
        HashMap<String, List<String>> folders = book.getFolders();
        // Folders come before recipes in the listing. They follow the iteration order of the
        // HashMap returned by getFolders, so their order is not guaranteed to match the YAML.
        for(String folderName : folders.keySet()) combinedItems.add("folder:" + folderName);
        combinedItems.addAll(book.getRecipes());

        int totalItems = combinedItems.size();
        // Rounds up, so 120 entries give ceil(120 / 51) = 3 pages. With no entries the result is 0
        // pages, so page 1 shows the no-more-pages item.
        int totalPages = (int) Math.ceil((double) totalItems / itemsPerPage);

        // The navigation items are placed before any content, so the later addItem calls skip
        // slots 45, 46 and 53 and fill only the other 51 slots.
        if(currentPage < totalPages) {
            gui.setItem(53, new ItemBuilder(nextPageMaterial)
                    .setName(nextPage)
                    .setCustomModelData(nextPageCustomModelData)
                    .build());
        }
        else {
            gui.setItem(53, new ItemBuilder(noMorePagesMaterial)
                    .setName(noMorePages)
                    .setCustomModelData(noMorePagesCustomModelData)
                            .build());
        }

        gui.setItem(45, new ItemBuilder(goBackMaterial)
                .setName(goBack)
                .setCustomModelData(goBackCustomModelData)
                .build());
        if(currentPage > 1) {
            gui.setItem(46, new ItemBuilder(previousPageMaterial)
                    .setName(previousPage)
                    .setCustomModelData(previousPageCustomModelData)
                    .build());
        }
        else {
            gui.setItem(46, new ItemBuilder(noPreviousPagesMaterial)
                    .setName(noPreviousPages)
                    .setCustomModelData(noPreviousPagesCustomModelData)
                    .build());
        }
        // For page 3 of 120 entries this gives start 102 and end min(153, 120) = 120, so 18
        // entries are shown.
        int startIndex = (Integer.parseInt(page) - 1) * itemsPerPage;
        int endIndex = Math.min(startIndex + itemsPerPage, combinedItems.size());

        for(int i = startIndex; i < endIndex; i++) {
            String ID = combinedItems.get(i);
            if(ID.startsWith("folder:")) {
                // Strips the "folder:" marker added above, which is 7 characters long.
                String folderName = ID.substring(7);
                String folderNameWithColor = folderName;
                // The "color:" prefix is removed and codes are translated only for the display
                // name. The recipeID tag keeps the raw name, prefix included.
                if(folderName.startsWith("color:")) {
                    folderNameWithColor = folderName.replace("color:", "");
                    folderNameWithColor = StringConverter.coloredString(folderNameWithColor);
                }
                ItemStack folderItem = new ItemBuilder(Material.CHEST)
                                .setName(folderNameWithColor)
                                .addPublicBukkit("recipeID", "folder_" + folderName)
                                .build();
                gui.addItem(folderItem);
                continue;
            }
            // IDs that are not valid recipes are skipped but still use up a place in the page
            // range, so such a page shows fewer than 51 items.
            if(RecipeManager.getInstance().isValidID(ID)) {
                Recipe recipe = RecipeManager.getInstance().getRecipe(ID).get();
                ItemStack resultItem = recipe.getResult().getItemsStack();

                // The result stack is tagged with recipeID "recipe_" plus the ID before being
                // wrapped again, so the tag survives the renaming and lore added below.
                ItemStack item1 = new ItemBuilder(resultItem)
                        .addPublicBukkit("recipeID", "recipe_" + ID)
                        .build();
                ItemBuilder resultItemB = new ItemBuilder(item1);
                // When the recipeBookNameOfID setting is on, the raw recipe ID replaces the
                // result's display name.
                if(GeneralConfig.getInstance().getBooleanSetting(GeneralConfig.Setting.recipeBookNameOfID.name())) {
                    resultItemB.setName(ID);
                }

                boolean positive = true;
                // Conditions are checked for the viewing player with null as the second argument.
                // A failed check adds an available=false tag and a red lore line instead of the
                // positive lore.
                if(!recipe.checkConditions(player, null)) {
                    positive = false;
                    resultItemB.addPublicBukkit("available", "false");
                    resultItemB.addLore("&c You don't have the required conditions to craft this item");
                }

                if(positive) {
                    // The positive lore comes from the RECIPE_BOOK_PLCHD_POSITIVE message, split
                    // into lines and passed to addPapiLore together with the player.
                    resultItemB.addPapiLore(player, Text.differentLines(MessageMain.getInstance().getMessage(ExecutableCrafting.plugin, Message.RECIPE_BOOK_PLCHD_POSITIVE)));
                }

                gui.addItem(resultItemB.build());
            }
        }
        player.openInventory(gui);
        // Metadata is stored after the inventory opens and records the book and page with no
        // recipe or folder.
        RecipeInventoryManager.setMetadata(player.getUniqueId(), new RecipeInventoryManager.Metadata(key, null, null, page));
    }

    /**
     * Shows a folder with the same layout and pagination as a book page. A missing book or folder
     * opens nothing. With the dialogs module enabled, on Paper or a fork at 1.21.7 or newer, a
     * dialog is shown instead of the chest. Metadata is stored for the chest only.
     */
    public static void openFolderFromRecipeBook(Player player, String key, String folder, String page) {
        if (!recipeBooks.containsKey(key)) {
            return;
        }

        RecipeBook book = recipeBooks.get(key);
        // The folder name must match a key exactly as written in the YAML, including any "color:"
        // prefix.
        List<String> recipesInFolder = book.getFolders().get(folder);
        if(recipesInFolder == null) {
            return;
        }
        if (ExecutableCrafting.enableDialogsModule && SCore.is1v21v7Plus() && SCore.isPaperOrFork()) {
            RecipeBookManagementDialogs recipeBookManagementDialogs = new RecipeBookManagementDialogs();
            // The dialog receives the already-resolved book and stores no metadata here.
            recipeBookManagementDialogs.openFolderFromRecipeBook(player, key, folder, page, book);
        } else {
            String title = StringConverter.coloredString(parseTitle(
                    StringConverter.coloredString(MessageMain.getInstance().getMessage(ExecutableCrafting.plugin,
                            Message.RECIPE_BOOK_TITLE_FOLDER)),
                    key, null, folder, page, null)
            );
            Inventory gui = Bukkit.createInventory(player, 54, title);
            // Same rules as in openRecipeBook: page must parse as an integer, and 51 slots are
            // left for content around slots 45, 46 and 53.
            int currentPage = Integer.parseInt(page);

            int recipesPerPage = 51;

            int totalRecipes = recipesInFolder.size();
            // Counts only this folder's entries, with no folder markers added in front, so 51
            // recipes fit exactly on one page.
            int totalPages = (int) Math.ceil((double) totalRecipes / recipesPerPage);

            if (currentPage < totalPages) {
                gui.setItem(53, new ItemBuilder(nextPageMaterial)
                        .setName(nextPage)
                        .setCustomModelData(nextPageCustomModelData)
                        .build());
            } else {
                gui.setItem(53, new ItemBuilder(noMorePagesMaterial)
                        .setName(noMorePages)
                        .setCustomModelData(noMorePagesCustomModelData)
                        .build());
            }
            if (currentPage > 1) {
                gui.setItem(46, new ItemBuilder(previousPageMaterial)
                        .setName(previousPage)
                        .setCustomModelData(previousPageCustomModelData)
                        .build());
            } else {
                gui.setItem(46, new ItemBuilder(noPreviousPagesMaterial)
                        .setName(noPreviousPages)
                        .setCustomModelData(noPreviousPagesCustomModelData)
                        .build());
            }
            gui.setItem(45, new ItemBuilder(goBackMaterial)
                    .setName(goBack)
                    .setCustomModelData(goBackCustomModelData)
                    .build());

            int startIndex = (Integer.parseInt(page) - 1) * recipesPerPage;
            int endIndex = Math.min(startIndex + recipesPerPage, recipesInFolder.size());
            for (int i = startIndex; i < endIndex; i++) {
                String ID = recipesInFolder.get(i);
                // Folder entries come straight from the YAML lists, so only a listed string that
                // itself starts with "folder:" is drawn as a chest here.
                if (ID.startsWith("folder:")) {
                    String folderName = ID.substring(7);
                    String folderNameWithColor = folderName;
                    if (folderName.startsWith("color:")) {
                        folderNameWithColor = folderName.replace("color:", "");
                        folderNameWithColor = StringConverter.coloredString(folderNameWithColor);
                    }
                    ItemStack folderItem = new ItemBuilder(Material.CHEST)
                            .setName(folderNameWithColor)
                            .addPublicBukkit("recipeID", "folder_" + folderName)
                            .build();
                    gui.addItem(folderItem);
                    continue;
                }
                if (RecipeManager.getInstance().isValidID(ID)) {
                    Recipe recipe = RecipeManager.getInstance().getRecipe(ID).get();
                    ItemStack resultItem = recipe.getResult().getItemsStack();

                    ItemStack item1 = new ItemBuilder(resultItem)
                            .addPublicBukkit("recipeID", "recipe_" + ID)
                            .build();
                    ItemBuilder resultItemB = new ItemBuilder(item1);
                    if (GeneralConfig.getInstance().getBooleanSetting(GeneralConfig.Setting.recipeBookNameOfID.name())) {
                        resultItemB.setName(ID);
                    }

                    boolean positive = true;
                    if (!recipe.checkConditions(player, null)) {
                        positive = false;
                        resultItemB.addPublicBukkit("available", "false");
                        resultItemB.addLore("&c You don't have the required conditions to craft this item");
                    }

                    if (positive) {
                        resultItemB.addPapiLore(player, Text.differentLines(MessageMain.getInstance().getMessage(ExecutableCrafting.plugin, Message.RECIPE_BOOK_PLCHD_POSITIVE)));
                    }

                    gui.addItem(resultItemB.build());
                }
            }
            player.openInventory(gui);
            // Records the folder, alongside the book key and page, for this player.
            RecipeInventoryManager.setMetadata(player.getUniqueId(), new RecipeInventoryManager.Metadata(key, null, folder, page));
        }
    }

    public static void openRecipeFromRecipeBook(Player player, String key, String recipe) {
        // An unknown recipe ID opens nothing.
        Optional<Recipe> recipeClassOpt = RecipeManager.getInstance().getRecipe(recipe);
        if(!recipeClassOpt.isPresent()) {
            return;
        }

        Recipe recipeClass = recipeClassOpt.get();
        // The recipe type must be present, or the Optional get throws before anything opens.
        RecipeType typeOfCrafting = recipeClass.getType().getValue().get();
        List<RecipeInput> itemsRecipe = recipeClass.getInputs();

        ItemBuilder resultItemB = new ItemBuilder(recipeClass.getResult().getItemsStack())
                .addPublicBukkit("recipeID", "recipe_" + recipe);
        ItemBuilder typeOfCraftingItemB = null;
        // Only CRAFTING and FURNACE produce a station item. Any other type leaves it null, and the
        // method returns without opening anything.
        switch (typeOfCrafting) {
            case CRAFTING:
                typeOfCraftingItemB = new ItemBuilder(Material.CRAFTING_TABLE)
                        .setName(craftingTableName)
                        .setLore(craftingTableLore)
                        .setCustomModelData(craftingTableCustomModelData);
                break;
            case FURNACE:
                typeOfCraftingItemB = new ItemBuilder(Material.FURNACE)
                        .setName(furnaceName)
                        .setLore(furnaceLore)
                        .setCustomModelData(furnaceCustomModelData);
                break;
        }

        if(typeOfCraftingItemB == null) {
            return;
        }

        ItemStack resultItem = resultItemB.build();
        ItemStack typeOfCraftingItem = typeOfCraftingItemB.build();

        String name;
        // The title uses the result's display name when it has one, otherwise the name ItemBuilder
        // derives from the item itself.
        if (resultItem.getItemMeta().hasDisplayName()) {
            name = resultItem.getItemMeta().getDisplayName();
        } else {
            name = ItemBuilder.returnItemName(resultItem);
        }

        // Fills the book key, the recipe ID and the result name. With folder null, "color:" text
        // in the template is kept.
        String title = StringConverter.coloredString(parseTitle(
                StringConverter.coloredString(MessageMain.getInstance().getMessage(ExecutableCrafting.plugin, Message.RECIPE_BOOK_TITLE_RECIPE)),
                key, recipe, null, null, name)
        );
        if (ExecutableCrafting.enableDialogsModule && SCore.isPaperOrFork() && SCore.is1v21v7Plus()) {
            RecipeBookManagementDialogs recipeBookManagementDialogs = new RecipeBookManagementDialogs();
            // The dialog gets only the recipe, and neither the built title and items nor the
            // metadata are used on this path.
            recipeBookManagementDialogs.openRecipeFromRecipeBook(player, recipeClass);
        }
        else {
            // A 27-slot view: the station item sits in slot 9, the result in slot 15 and the
            // go-back item in slot 17, and the input slots fill the rest of the grid.
            Inventory recipeGUI = Bukkit.createInventory(player, 27, title);

            recipeGUI.setItem(15, resultItem);
            recipeGUI.setItem(9, typeOfCraftingItem);

            // shift the station's crafting slots one column right in the preview inventory
            ArrayList<Integer> inputSlots = CraftingStationsUtils.getCraftingSlots(typeOfCrafting, false);
            inputSlots.replaceAll(integer -> integer + 1);

            // Every slot that is not an input slot, the result, the go-back item or the station
            // gets the shared filler pane. Input slots with no item stay empty.
            for(int i = 0; i < 27; i++) {
                if(!(inputSlots.contains(i) || i == 15 || i == 17 || i == 9)) {
                    recipeGUI.setItem(i, itemDefault);
                }
            }
            recipeGUI.setItem(17, new ItemBuilder(goBackMaterial)
                    .setName(goBack)
                    .setCustomModelData(goBackCustomModelData)
                    .build());

            // Inputs are placed by position: input i goes to inputSlots.get(i), so a recipe needs
            // no more inputs than the station has slots. A null or AIR input leaves its slot
            // empty.
            for(int i = 0; i < itemsRecipe.size(); i++) {
                if(itemsRecipe.get(i).getItem() != null && itemsRecipe.get(i).getItem().getType() != Material.AIR) {
                    recipeGUI.setItem(inputSlots.get(i), itemsRecipe.get(i).getItem());
                }
            }

            player.openInventory(recipeGUI);
            // Records the book and the recipe with no folder or page.
            RecipeInventoryManager.setMetadata(player.getUniqueId(), new RecipeInventoryManager.Metadata(key, recipe, null, null));
        }
    }
}

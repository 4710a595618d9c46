/*
 * In-memory recipe book holding a list of recipe ids plus named folders, each folder mapping to
 * its own id list. It has no file or configuration behind it: getFile and getConfigurationSection
 * return null, load returns an empty list, and save, reload and reset do nothing. Opening its
 * editor opens page "1" of the book through RecipeBookManagement, and the menu shows it as a book
 * icon.
 */
package vayk.executablecrafting.recipeBooks.needtorework;

import com.ssomar.score.features.FeatureInterface;
import com.ssomar.score.features.FeatureParentInterface;
import com.ssomar.score.menu.GUI;
import com.ssomar.score.sobject.SObject;
import com.ssomar.score.sobject.SObjectEditable;
import com.ssomar.score.splugin.SPlugin;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;

import vayk.executablecrafting.ExecutableCrafting;

public class RecipeBook extends SObject implements SObjectEditable {

    private List<String> recipes = new ArrayList<>();

    private HashMap<String, List<String>> folders = new HashMap<>();


    public RecipeBook(String id) {
        // The owning plugin is always ExecutableCrafting.plugin, whatever the id.
        super(ExecutableCrafting.plugin, id, null);
    }

    /**
     * Returns the live list, so changes made by callers affect this book directly.
     */
    public List<String> getRecipes() {
        return recipes;
    }
    public HashMap<String, List<String>> getFolders() {
        return folders;
    }

    /**
     * Does not check for duplicates, so the same id added twice is listed twice.
     */
    public void addRecipe(String id){
        recipes.add(id);
    }
    /**
     * Uses put, so a folder with an existing id is replaced, not merged.
     */
    public void addFolder(String id, List<String> content){
        folders.put(id, content);
    }


    public boolean delete() {
        return false;
    }

    public List<FeatureInterface> getFeatures() {
        return Collections.emptyList();
    }

    public String getParentInfo() {
        return "";
    }

    public ConfigurationSection getConfigurationSection() {
        return null;
    }

    public File getFile() {
        return null;
    }
    public void reload() {

    }

    public void openEditor(@NotNull Player player) {
        RecipeBookManagement.getInstance().openRecipeBook(player, getId(), "1");
    }

    public void openBackEditor(@NotNull Player player) {

    }

    public List<String> load(SPlugin sPlugin, ConfigurationSection configurationSection, boolean b) {
        return Collections.emptyList();
    }

    public void save(ConfigurationSection configurationSection) {

    }

    public Object getValue() {
        return null;
    }

    public FeatureInterface initItemParentEditor(GUI gui, int i) {
        return null;
    }

    public void updateItemParentEditor(GUI gui) {

    }

    public void reset() {

    }

    public FeatureInterface clone(FeatureParentInterface featureParentInterface) {
        return null;
    }

    public ItemStack getIconItem() {
        return new ItemStack(Material.BOOK);
    }

    /**
     * The count covers only top-level recipes; ids inside folders are not included.
     */
    public List<String> getDescription() {
        List<String> desc = new ArrayList<>();
        desc.add("&7Contains: &e" + recipes.size() + " recipes");
        return desc;
    }
}

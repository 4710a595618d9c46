/*
 * Menu that lists recipe books from RecipeBookManager under RecipeBookManagement's title, with no
 * file-backed storage behind it.
 */
package vayk.executablecrafting.recipeBooks;

import com.ssomar.score.sobject.menu.SObjectsNoFileEditor;
import com.ssomar.score.utils.strings.StringConverter;

import vayk.executablecrafting.ExecutableCrafting;
import vayk.executablecrafting.recipeBooks.needtorework.RecipeBook;
import vayk.executablecrafting.recipeBooks.needtorework.RecipeBookManagement;

public class RecipeBooksEditor extends SObjectsNoFileEditor<RecipeBook> {


    public RecipeBooksEditor() {
        super(ExecutableCrafting.plugin, RecipeBookManagement.recipeBooksTitle, RecipeBookManager.getInstance());
    }

    /**
     * Turns off every create, give, delete, path and language control so the menu only displays
     * books. It also stores the book title identifier, with its colours converted back, as the
     * custom_identifier sub-setting.
     */
    public void initSettings() {
        setGiveButton(false);
        setNewButton(false);
        setDefaultObjectsButton(false);
        setDeleteButton(false);
        setPathButton(false);
        setHideCreation(true);
        setClickToEdit(false);
        setLanguageButton(false);

        getSubSettings().put("custom_identifier", StringConverter.deconvertColor(RecipeBookManagement.bookTitleIdentifier));
    }
}

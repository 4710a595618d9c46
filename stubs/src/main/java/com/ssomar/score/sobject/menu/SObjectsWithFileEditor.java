// Stand-in for the framework library: the menu of objects kept in files, browsed folder by folder.
package com.ssomar.score.sobject.menu;

import com.ssomar.score.features.FeatureSettingsSCore;
import com.ssomar.score.sobject.SObject;
import com.ssomar.score.sobject.SObjectEditable;
import com.ssomar.score.sobject.SObjectWithFileLoader;
import com.ssomar.score.sobject.SObjectWithFileManager;
import com.ssomar.score.splugin.SPlugin;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lombok.Setter;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;

/**
 * Lists the sub-folders of the current folder (unless dontShowDirectory, which lists every object
 * at once) and then the objects whose file is in it; BACK (45) goes up to the parent folder.
 */
public abstract class SObjectsWithFileEditor<T extends SObject & SObjectEditable> extends SObjectsNoFileEditor<T> {

    private static final int PARENT_FOLDER = 45;

    @Setter
    private boolean dontShowDirectory;
    private final File root;
    private File folder;

    /**
     * @param folderPath the objects' folder inside the data folder, such as "/recipes"
     */
    public SObjectsWithFileEditor(SPlugin plugin, FeatureSettingsSCore setting, String folderPath, SObjectWithFileManager<T> manager, SObjectWithFileLoader<T> loader) {
        super(plugin, "&8List of " + setting.getName(), manager);
        this.root = new File(plugin.getPlugin().getDataFolder() + folderPath).getAbsoluteFile();
        this.folder = root;
    }

    @Override
    protected List<Object> getEntries() {
        List<Object> entries = new ArrayList<>();
        if (!dontShowDirectory) {
            File[] folders = folder.listFiles(File::isDirectory);
            if (folders != null) {
                Arrays.sort(folders);
                entries.addAll(Arrays.asList(folders));
            }
        }
        for (Object entry : super.getEntries()) {
            File file = new File(((SObject) entry).getPath()).getAbsoluteFile();
            if (dontShowDirectory || folder.equals(file.getParentFile())) entries.add(entry);
        }
        return entries;
    }

    @Override
    protected void drawEntry(int slot, Object entry) {
        if (entry instanceof File file) createItem(Material.CHEST, 1, slot, "&6" + file.getName() + "/", false, false, "&8Click: open the folder");
        else super.drawEntry(slot, entry);
    }

    @Override
    public void load() {
        super.load();
        if (!folder.equals(root)) createItem(RED, 1, PARENT_FOLDER, BACK, false, false, "&8To the parent folder");
    }

    @Override
    public boolean clicked(Player player, int slot, ClickType click) {
        if (slot < shown.size() && shown.get(slot) instanceof File file) {
            openFolder(file);
            return false;
        }
        if (slot == PARENT_FOLDER && !folder.equals(root)) {
            openFolder(folder.getParentFile());
            return false;
        }
        return super.clicked(player, slot, click);
    }

    private void openFolder(File file) {
        folder = file;
        page = 0;
        load();
    }
}

// Stand-in for the framework library: reads the objects of one kind from the YAML files of their folder.
package com.ssomar.score.sobject;

import com.ssomar.score.splugin.SPlugin;
import com.ssomar.score.utils.logging.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public abstract class SObjectWithFileLoader<T extends SObject> {

    private final SPlugin plugin;
    private final SObjectWithFileManager<T> manager;
    private final int maxFreeObjects;
    private int cpt = 0;

    /**
     * @param defaultObjectsPath where bundled default objects would be read from (this plug-in has none)
     * @param maxFreeObjects     how many objects are loaded when not premium
     */
    public SObjectWithFileLoader(SPlugin plugin, String defaultObjectsPath, SObjectWithFileManager<T> manager, int maxFreeObjects) {
        this.plugin = plugin;
        this.manager = manager;
        this.maxFreeObjects = maxFreeObjects;
    }

    public abstract void load();

    /**
     * Reads every object again (load() starts from empty lists).
     */
    public void reload() {
        load();
    }

    /**
     * Updates a file written by an older version before it is read.
     */
    public abstract void configVersionsConverter(File file);

    public abstract Optional<T> getObject(FileConfiguration config, String id, boolean showError, boolean isPremiumLoading, String path);

    /**
     * Folder name to the default objects of the premium packs; none by default.
     */
    public Map<String, List<String>> getPremiumPackObjectsName() {
        return new HashMap<>();
    }

    public void resetCpt() {
        cpt = 0;
    }

    public int getCpt() {
        return cpt;
    }

    private File getFolder() {
        return new File(plugin.getPlugin().getDataFolder(), manager.getObjectName().toLowerCase());
    }

    /**
     * The .yml files under the folder, sub-folders included, in name order.
     */
    private static List<File> getFiles(File folder) {
        List<File> files = new ArrayList<>();
        File[] children = folder.listFiles();
        if (children == null) return files;
        Arrays.sort(children);
        for (File child : children) {
            if (child.isDirectory()) files.addAll(getFiles(child));
            else if (child.getName().endsWith(".yml")) files.add(child);
        }
        return files;
    }

    /**
     * Loads every .yml file under the folder (id = file name without .yml), adds each object to
     * the manager and runs its loading action; without premium, stops at the free limit.
     */
    public void loadObjectsInFolder(File folder, boolean isPremium) {
        for (File file : getFiles(folder)) {
            if (!isPremium && cpt >= maxFreeObjects) {
                Utils.sendConsoleMsg(plugin.getNameDesign() + " &cThe free version loads at most " + maxFreeObjects + " " + manager.getObjectName().toLowerCase());
                return;
            }
            configVersionsConverter(file);
            String id = file.getName().substring(0, file.getName().length() - ".yml".length());
            Optional<T> object = getObject(YamlConfiguration.loadConfiguration(file), id, true, isPremium, file.getPath());
            if (object.isPresent()) {
                manager.addLoadedObject(object.get());
                manager.actionOnObjectWhenLoading(object.get());
                cpt++;
            }
        }
    }

    /**
     * Creates the objects' folder, plugins/&lt;plugin&gt;/&lt;object name in lower case&gt;.
     */
    public void createDefaultObjectsFile(boolean isPremium) {
        getFolder().mkdirs();
    }

    public Optional<T> getObjectById(String id, boolean showError) {
        for (File file : getFiles(getFolder())) {
            if (file.getName().equals(id + ".yml")) {
                return getObject(YamlConfiguration.loadConfiguration(file), id, showError, false, file.getPath());
            }
        }
        return Optional.empty();
    }
}

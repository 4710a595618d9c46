// Stand-in for the framework library: an object kept in its own YAML file, made of features and edited as a copy.
package com.ssomar.score.sobject;

import com.ssomar.score.features.FeatureInterface;
import com.ssomar.score.features.FeatureParentInterface;
import com.ssomar.score.features.FeatureSettingsSCore;
import com.ssomar.score.menu.GUI;
import com.ssomar.score.splugin.SPlugin;
import com.ssomar.score.utils.logging.Utils;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import lombok.Getter;

import org.bukkit.configuration.file.YamlConfiguration;

/**
 * @param <T> the object's own type
 * @param <Y> the editor the object is edited in
 * @param <Z> the manager of that editor
 */
public abstract class SObjectWithFileEditable<T extends SObject, Y, Z> extends SObject implements SObjectEditable, FeatureInterface, FeatureParentInterface {

    /**
     * The object an edited copy pushes its features back into; a loaded object is its own parent.
     */
    @Getter
    private final FeatureParentInterface parent;
    private final FeatureSettingsSCore setting;

    public SObjectWithFileEditable(SPlugin plugin, String id, FeatureParentInterface parent, FeatureSettingsSCore setting, String path, SObjectWithFileLoader<T> loader) {
        super(plugin, id, path);
        this.parent = parent;
        this.setting = setting;
    }

    public SObjectWithFileEditable(SPlugin plugin, String id, FeatureSettingsSCore setting, String path, SObjectWithFileLoader<T> loader) {
        super(plugin, id, path);
        this.parent = this;
        this.setting = setting;
    }

    public abstract T getValue();

    public abstract FeatureInterface initItemParentEditor(GUI gui, int slot);

    public abstract void updateItemParentEditor(GUI gui);

    public abstract FeatureInterface clone(FeatureParentInterface parent);

    /**
     * Each feature and the editor slot showing it.
     */
    public abstract Map<FeatureInterface, Integer> getFeaturesMappingEditor();

    @Override
    public String getName() {
        return setting.getName();
    }

    @Override
    public void initAndUpdateItemParentEditor(GUI gui, int slot) {
        initItemParentEditor(gui, slot);
        updateItemParentEditor(gui);
    }

    public FeatureParentInterface cloneParent(FeatureParentInterface parentOfTheParent) {
        return (FeatureParentInterface) clone(parentOfTheParent);
    }

    public File getFile() {
        return new File(getPath());
    }

    /**
     * Writes the object to the file at its path through save(section), keeping what else the file
     * holds.
     */
    public void save() {
        File file = getFile();
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
        YamlConfiguration config = file.exists() ? YamlConfiguration.loadConfiguration(file) : new YamlConfiguration();
        save(config);
        try {
            config.save(file);
        } catch (IOException e) {
            Utils.sendConsoleMsg("&cCould not save " + file + ": " + e.getMessage());
        }
    }
}

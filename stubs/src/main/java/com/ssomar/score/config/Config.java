// Stand-in for the framework library: a plug-in's YAML settings file with its boolean settings.
package com.ssomar.score.config;

import com.ssomar.score.utils.logging.Utils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class Config {

    private final String fileName;
    protected FileConfiguration config;
    private final Map<String, Boolean> booleanSettings = new HashMap<>();

    public Config(String fileName) {
        this.fileName = fileName;
    }

    /**
     * Writes the bundled file to the data folder when it is not there yet, loads it, lets the
     * converter update old layouts (saving when it changed something), then calls load().
     */
    public void setup(Plugin plugin) {
        File file = new File(plugin.getDataFolder(), fileName);
        if (!file.exists()) plugin.saveResource(fileName, false);
        config = YamlConfiguration.loadConfiguration(file);
        if (converter(config)) {
            try {
                config.save(file);
            } catch (IOException e) {
                Utils.sendConsoleMsg("&cCould not save " + file + ": " + e.getMessage());
            }
        }
        load();
    }

    /**
     * @return true when the configuration was changed and must be saved
     */
    public abstract boolean converter(FileConfiguration config);

    public abstract void load();

    public void loadBooleanSetting(String key, boolean defaultValue) {
        booleanSettings.put(key, config.getBoolean(key, defaultValue));
    }

    public boolean getBooleanSetting(String key) {
        return booleanSettings.getOrDefault(key, false);
    }
}

// Stand-in for the framework library: the texts of each plug-in's messages.yml.
package com.ssomar.score.configs.messages;

import com.ssomar.score.splugin.SPlugin;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public class MessageMain {

    private static final String FILE_NAME = "messages.yml";
    private static MessageMain instance;
    private final Map<SPlugin, Map<String, String>> texts = new HashMap<>();

    public static MessageMain getInstance() {
        if (instance == null) instance = new MessageMain();
        return instance;
    }

    /**
     * Copies the bundled messages.yml to the data folder when absent, then reads the text of each
     * message there; a path missing from that file falls back to the bundled text.
     */
    public void loadMessagesOf(SPlugin sPlugin, List<MessageInterface> messages) {
        Plugin plugin = sPlugin.getPlugin();
        File file = new File(plugin.getDataFolder(), FILE_NAME);
        if (!file.exists()) plugin.saveResource(FILE_NAME, false);
        YamlConfiguration config = YamlConfiguration.loadConfiguration(file);
        YamlConfiguration bundled = new YamlConfiguration();
        InputStream resource = plugin.getResource(FILE_NAME);
        if (resource != null) bundled = YamlConfiguration.loadConfiguration(new InputStreamReader(resource, StandardCharsets.UTF_8));

        Map<String, String> loaded = new HashMap<>();
        for (MessageInterface message : messages) {
            loaded.put(message.getName(), config.getString(message.getName(), bundled.getString(message.getName(), "")));
        }
        texts.put(sPlugin, loaded);
    }

    public String getMessage(SPlugin plugin, MessageInterface message) {
        return texts.getOrDefault(plugin, Map.of()).getOrDefault(message.getName(), "");
    }
}

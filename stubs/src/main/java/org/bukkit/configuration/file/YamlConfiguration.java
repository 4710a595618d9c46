// Stand-in for the Bukkit API (org.bukkit.configuration.file): a configuration read from and written to YAML (snakeyaml).
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
    private final Map<String, Object> defaults = new LinkedHashMap<>();
    private final YamlConfigurationOptions options = new YamlConfigurationOptions();

    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        if (!file.isFile()) return config;
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            config.read(reader);
        } catch (IOException | RuntimeException e) {
            System.err.println("Cannot load " + file + ": " + e);
        }
        return config;
    }

    public static YamlConfiguration loadConfiguration(Reader reader) {
        YamlConfiguration config = new YamlConfiguration();
        try {
            config.read(reader);
        } catch (RuntimeException e) {
            System.err.println("Cannot load configuration from stream: " + e);
        }
        return config;
    }

    private void read(Reader reader) {
        Object data = new Yaml().load(reader);
        if (data instanceof Map<?, ?> m) fill(m);
    }

    public void addDefault(String path, Object value) {
        // Defaults here are read only by saveToString, and get and the typed getters never see
        // them, unlike Bukkit, where a read of a missing path falls back to its default.
        defaults.put(path, value);
    }

    public YamlConfigurationOptions options() {
        return options;
    }

    @Override
    public String saveToString() {
        if (options.copyDefaults) {
            defaults.forEach((path, value) -> {
                if (!isSet(path)) set(path, value);
            });
        }
        DumperOptions dump = new DumperOptions();
        dump.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        dump.setIndent(2);
        String body = map.isEmpty() ? "" : new Yaml(dump).dump(toMap());
        StringBuilder header = new StringBuilder();
        if (options.header != null) {
            for (String line : options.header.split("\n", -1)) header.append("# ").append(line).append('\n');
            header.append('\n');
        }
        return header + body;
    }
}

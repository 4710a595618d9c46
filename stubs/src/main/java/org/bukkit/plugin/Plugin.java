// Stand-in for the Bukkit API (org.bukkit.plugin): a loaded plug-in.
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;
import java.util.logging.Logger;

import org.bukkit.Server;

public interface Plugin {
    String getName();

    File getDataFolder();

    PluginDescriptionFile getDescription();

    Logger getLogger();

    boolean isEnabled();

    Server getServer();

    InputStream getResource(String filename);

    void saveResource(String resourcePath, boolean replace);
}

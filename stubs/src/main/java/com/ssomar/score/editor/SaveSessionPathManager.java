// Stand-in for the framework library: the menus and editors each player went through, in order.
package com.ssomar.score.editor;

import com.ssomar.score.menu.GUI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.entity.Player;

public class SaveSessionPathManager {

    private static SaveSessionPathManager instance;
    private final Map<Player, List<GUI>> paths = new HashMap<>();

    public static SaveSessionPathManager getInstance() {
        if (instance == null) instance = new SaveSessionPathManager();
        return instance;
    }

    public void addPlayerSessionPath(Player player, GUI gui) {
        paths.computeIfAbsent(player, key -> new ArrayList<>()).add(gui);
    }

    public void removeLastPlayerSessionPath(Player player) {
        List<GUI> path = paths.get(player);
        if (path != null && !path.isEmpty()) path.remove(path.size() - 1);
    }

    public void clearPlayerSessionPath(Player player) {
        paths.remove(player);
    }
}

// Stand-in for the framework library: an object of a plug-in (id, file path, description, icon).
package com.ssomar.score.sobject;

import com.ssomar.score.splugin.SPlugin;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;

import org.bukkit.inventory.ItemStack;

@Getter
public abstract class SObject {

    private final String id;
    private final String path;

    public SObject(SPlugin plugin, String id, String path) {
        this.id = id;
        this.path = path;
    }

    /**
     * The lines shown under the object in list menus; a new list the caller may extend.
     */
    public List<String> getDescription() {
        return new ArrayList<>();
    }

    public abstract ItemStack getIconItem();
}

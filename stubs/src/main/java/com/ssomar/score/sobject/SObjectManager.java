// Stand-in for the framework library: the loaded objects of one kind.
package com.ssomar.score.sobject;

import com.ssomar.score.splugin.SPlugin;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import lombok.Getter;
import lombok.Setter;

public abstract class SObjectManager<T extends SObject> {

    /**
     * Also the name of the objects' folder, in lower case.
     */
    @Getter
    private final String objectName;
    @Getter
    @Setter
    private List<T> loadedObjects = new ArrayList<>();
    @Setter
    private List<T> defaultObjects = new ArrayList<>();

    public SObjectManager(SPlugin plugin) {
        this(plugin, plugin.getObjectName());
    }

    public SObjectManager(SPlugin plugin, String objectName) {
        this.objectName = objectName;
    }

    public abstract void actionOnObjectWhenLoading(T object);

    public abstract void actionOnObjectWhenReloading(T object);

    /**
     * Loads the object with this id from where the objects are kept.
     */
    public abstract Optional<T> methodObjectLoading(String id);

    /**
     * The objects a list menu shows.
     */
    public List<T> getObjects() {
        return loadedObjects;
    }

    public void addLoadedObject(T object) {
        loadedObjects.add(object);
    }

    public Optional<T> getLoadedObjectWithID(String id) {
        return loadedObjects.stream().filter(object -> object.getId().equals(id)).findFirst();
    }

    public List<String> getLoadedObjectsIDs() {
        return loadedObjects.stream().map(SObject::getId).toList();
    }

    /**
     * Puts the object in place of the loaded one with the same id (added when there is none).
     */
    public void reloadObject(T object) {
        for (int i = 0; i < loadedObjects.size(); i++) {
            if (loadedObjects.get(i).getId().equals(object.getId())) {
                loadedObjects.set(i, object);
                return;
            }
        }
        loadedObjects.add(object);
    }
}

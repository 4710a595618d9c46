// Stand-in for the framework library: the loaded objects of one kind, each kept in its own file.
package com.ssomar.score.sobject;

import com.ssomar.score.splugin.SPlugin;

import java.io.File;
import java.util.Optional;

public abstract class SObjectWithFileManager<T extends SObject> extends SObjectManager<T> {

    public SObjectWithFileManager(SPlugin plugin, String objectName) {
        super(plugin, objectName);
    }

    /**
     * Removes the loaded object and deletes its file.
     */
    public void deleteObject(String id) {
        Optional<T> object = getLoadedObjectWithID(id);
        if (object.isEmpty()) return;
        getLoadedObjects().remove(object.get());
        new File(object.get().getPath()).delete();
    }
}

// Stand-in for the Bukkit API (org.bukkit.persistence): the type of a value kept in persistent data.
package org.bukkit.persistence;

public interface PersistentDataType<P, C> {
    PersistentDataType<String, String> STRING = new PersistentDataType<>() {
    };
}

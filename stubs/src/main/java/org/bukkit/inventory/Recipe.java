// Stand-in for the Bukkit API (org.bukkit.inventory): a recipe registered with the server.
package org.bukkit.inventory;

public interface Recipe {
    ItemStack getResult();
}

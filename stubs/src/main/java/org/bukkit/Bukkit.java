// Stand-in for Bukkit's Bukkit.
package org.bukkit;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public final class Bukkit {
    // Player serves as the InventoryHolder
    public static Inventory createInventory(Player owner, int size, String title) {
        return new Inventory(size, title);
    }
}

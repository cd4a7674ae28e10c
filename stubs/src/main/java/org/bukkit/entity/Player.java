// Stand-in for Bukkit's Player: prints what the player would see.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;

public class Player implements CommandSender {
    private final String name;
    private Inventory open;

    public Player(String name) { this.name = name; }

    public String getName() { return name; }
    /**
     * With no menu open this gives null, whereas Bukkit's getOpenInventory always returns a view.
     */
    public Inventory getOpenInventory() { return open; }

    // Offline-mode UUID
    public UUID getUniqueId() {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes());
    }

    public void sendMessage(String message) {
        System.out.println("[" + name + "] " + message);
    }

    public void openInventory(Inventory inventory) {
        open = inventory;
        System.out.println(name + " opened \"" + inventory.getTitle() + "\"");
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            if (inventory.getItem(slot) != null) System.out.println("  " + slot + ": " + inventory.getItem(slot).getItemMeta().getDisplayName());
        }
    }

    public void closeInventory() {
        if (open != null) System.out.println(name + " closed \"" + open.getTitle() + "\"");
        open = null;
    }
}

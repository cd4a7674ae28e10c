// Stand-in for Bukkit's Player: prints what the player sees and keeps the messages sent.
package org.bukkit.entity;

import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class Player implements CommandSender {
    public final List<String> messages = new ArrayList<>();
    private final String name;
    private final PrintStream out;
    private InventoryView view;

    public Player(String name, PrintStream out) {
        this.name = name;
        this.out = out;
    }

    public String getName() {
        return name;
    }

    // Offline-mode UUID: the same name always gives the same UUID.
    public UUID getUniqueId() {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public void sendMessage(String message) {
        messages.add(message);
        out.println("[" + name + "] " + message);
    }

    public InventoryView openInventory(Inventory inventory) {
        view = new InventoryView(inventory);
        out.println(name + " opened \"" + view.getTitle() + "\"");
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            ItemStack item = inventory.getItem(slot);
            if (item != null) out.println("  " + slot + ": " + item.getItemMeta().getDisplayName());
        }
        return view;
    }

    public InventoryView getOpenInventory() {
        return view;
    }

    public void closeInventory() {
        if (view != null) out.println(name + " closed \"" + view.getTitle() + "\"");
        view = null;
    }
}

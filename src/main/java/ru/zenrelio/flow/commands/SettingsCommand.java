/*
 * Handles the settings command by building a new nine-slot menu for the sending player, with one
 * named item in each of slots 2, 4 and 6. Each call builds its own inventory, so nothing is shared
 * between players, and choosing an option happens later in the click listener.
 */
package ru.zenrelio.flow.commands;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class SettingsCommand implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // The console has no inventory to open
        if (!(sender instanceof Player)) return true;

        // SettingsGUIListener matches this title and these names
        Inventory menu = Bukkit.createInventory(null, 9, "Player Settings");
        // Tests click slots 2, 4 and 6 by number, so moving a button here breaks them.
        menu.setItem(2, button(Material.PAPER, "Private Messages"));
        menu.setItem(4, button(Material.CLOCK, "AFK Status"));
        menu.setItem(6, button(Material.WRITABLE_BOOK, "AFK Message"));
        ((Player) sender).openInventory(menu);
        // True even for the console, so Bukkit never prints the command's usage line.
        return true;
    }

    private ItemStack button(Material material, String name) {
        ItemStack item = new ItemStack(material);
        // getItemMeta hands back a copy, so the name only sticks once setItemMeta stores it again.
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(name);
        item.setItemMeta(meta);
        return item;
    }
}

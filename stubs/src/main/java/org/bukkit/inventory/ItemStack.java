// Stand-in for Bukkit's ItemStack.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
    private ItemMeta meta;

    public ItemStack(Material type) {}

    public boolean hasItemMeta() { return meta != null; }
    /**
     * The stored meta itself, not Bukkit's copy.
     */
    public ItemMeta getItemMeta() { return meta != null ? meta : new ItemMeta(); }
    public void setItemMeta(ItemMeta itemMeta) { meta = itemMeta; }
}

// Stand-in for Bukkit's InventoryClickEvent.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.*;

public class InventoryClickEvent {
    private final Player whoClicked;
    private final Inventory view;
    private final int slot;
    private boolean cancelled;

    public InventoryClickEvent(Player whoClicked, int slot) {
        this.whoClicked = whoClicked;
        // Kept, as a handler may close it
        this.view = whoClicked.getOpenInventory();
        this.slot = slot;
    }

    public Player getWhoClicked() { return whoClicked; }
    public Inventory getView() { return view; }
    /**
     * An out-of-range slot throws here, where Bukkit gives null.
     */
    public ItemStack getCurrentItem() { return view.getItem(slot); }
    public boolean isCancelled() { return cancelled; }
    public void setCancelled(boolean cancel) { cancelled = cancel; }
}

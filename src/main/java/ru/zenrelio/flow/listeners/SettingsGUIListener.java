/*
 * Handles clicks in the inventory titled "Player Settings", plus the chat input that one of its
 * buttons asks for. Buttons are told apart by substrings of the clicked item's display name. Two
 * buttons toggle private messages or AFK status through the settings manager and report the new
 * state. The third closes the menu and marks the player as awaiting an AFK message. The next chat
 * line from a marked player becomes that message instead of being shown, and the mark is removed;
 * the marks sit in a concurrent map because chat events arrive off the main thread.
 */
package ru.zenrelio.flow.listeners;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.inventory.ItemStack;

import ru.zenrelio.flow.Flow;

public class SettingsGUIListener implements Listener {
    private final Flow plugin;
    /**
     * Contains only players who are waiting to type an AFK message; a player has an entry from the
     * prompt until their next chat line.
     */
    private final Map<UUID, SettingsState> playerStates;

    public SettingsGUIListener(Flow plugin) {
        this.plugin = plugin;
        this.playerStates = new ConcurrentHashMap<>();
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        if (!(event.getWhoClicked() instanceof Player)) return;
        // Matching is by exact view title, so any inventory opened with this title has all its
        // clicks cancelled.
        if (!event.getView().getTitle().equals("Player Settings")) return;
        // Cancelled before the item checks, so nothing can be moved in this view, including on
        // empty slots.
        event.setCancelled(true);

        Player player = (Player) event.getWhoClicked();
        ItemStack clickedItem = event.getCurrentItem();

        // Empty slots carry no meta to read a name from
        if (clickedItem == null || !clickedItem.hasItemMeta()) return;

        String itemName = clickedItem.getItemMeta().getDisplayName();

        // contains lets colour codes or extra text around the label still match, and the three
        // labels don't overlap.
        if (itemName.contains("Private Messages")) {
            boolean currentState = plugin.getPlayerSettingsManager().canReceivePrivateMessages(player);
            // New value is the opposite of the current one, e.g. currently enabled gives false and
            // the "settings.private-messages-disabled" message.
            plugin.getPlayerSettingsManager().setPrivateMessagesEnabled(player, !currentState);
            player.sendMessage(plugin.getMessagesManager().getMessage(
                !currentState ? "settings.private-messages-enabled" : "settings.private-messages-disabled"
            ));
            player.closeInventory();
        }
        else if (itemName.contains("AFK Status")) {
            boolean currentState = plugin.getPlayerSettingsManager().isAfk(player);
            plugin.getPlayerSettingsManager().setAfk(player, !currentState);
            player.sendMessage(plugin.getMessagesManager().getMessage(
                !currentState ? "settings.afk-enabled" : "settings.afk-disabled"
            ));
            player.closeInventory();
        }
        else if (itemName.contains("AFK Message")) {
            player.closeInventory();
            player.sendMessage(plugin.getMessagesManager().getMessage("settings.afk-message-prompt"));
            // Marked after the prompt is sent, so the player's next chat line is captured by
            // onPlayerChat.
            playerStates.put(player.getUniqueId(), SettingsState.SETTING_AFK_MESSAGE);
        }
    }

    @EventHandler
    public void onPlayerChat(AsyncPlayerChatEvent event) {
        Player player = event.getPlayer();
        if (!playerStates.containsKey(player.getUniqueId())) return;

        // Cancelled for every marked player, so the typed text never reaches other players.
        event.setCancelled(true);
        if (playerStates.get(player.getUniqueId()) == SettingsState.SETTING_AFK_MESSAGE) {
            plugin.getPlayerSettingsManager().setAfkMessage(player, event.getMessage());
            player.sendMessage(plugin.getMessagesManager().getMessage("settings.afk-message-updated"));
            playerStates.remove(player.getUniqueId());
        }
    }

    private enum SettingsState {
        SETTING_AFK_MESSAGE
    }
}

/*
 * Loads a player's settings into the settings manager when they join and writes them to their file
 * when they quit.
 */
package ru.zenrelio.flow.listeners;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

import ru.zenrelio.flow.Flow;

public class PlayerDataListener implements Listener {
    private final Flow plugin;

    public PlayerDataListener(Flow plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        plugin.getPlayerSettingsManager().loadPlayerSettings(event.getPlayer());
    }

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event) {
        plugin.getPlayerSettingsManager().savePlayerSettings(event.getPlayer());
    }
}

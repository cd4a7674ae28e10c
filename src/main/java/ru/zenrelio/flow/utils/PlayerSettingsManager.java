/*
 * Keeps each player's settings in memory, keyed by UUID: the message toggle and AFK text in
 * PlayerSettings, and the AFK flag in a separate map. It sits between the listeners and
 * JsonDataManager. Methods that go through getPlayerSettings load the player from disk when
 * nothing is cached, so callers need not load first. Each setter then saves the full set of
 * values. Saving on quit writes the same values but leaves the entries in both maps.
 */
package ru.zenrelio.flow.utils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;

import ru.zenrelio.flow.Flow;
import ru.zenrelio.flow.data.JsonDataManager;

/**
 * Caches settings per UUID. Every setter writes straight through to the player's JSON file.
 * Synchronized, as chat runs on another thread.
 */
public class PlayerSettingsManager {
    private final Flow plugin;
    private final Map<UUID, PlayerSettings> playerSettings;
    /**
     * isAfk reads only this map and returns false for a player who isn't loaded yet, without
     * triggering a load.
     */
    private final Map<UUID, Boolean> afkStatus;
    private final JsonDataManager dataManager;

    public PlayerSettingsManager(Flow plugin) {
        this.plugin = plugin;
        this.playerSettings = new HashMap<>();
        this.afkStatus = new HashMap<>();
        this.dataManager = new JsonDataManager(plugin);
    }

    /**
     * Replaces any cached entries for the player with the file's values, or with JsonDataManager's
     * defaults.
     */
    public synchronized void loadPlayerSettings(Player player) {
        UUID uuid = player.getUniqueId();
        JsonDataManager.PlayerSettingsData data = dataManager.loadPlayerSettings(player);
        PlayerSettings settings = new PlayerSettings();
        settings.setPrivateMessagesEnabled(data.isPrivateMessagesEnabled());
        settings.setAfkMessage(data.getAfkMessage());
        playerSettings.put(uuid, settings);
        afkStatus.put(uuid, data.isAfkStatus());
    }

    public synchronized void savePlayerSettings(Player player) {
        // A player who was never loaded is loaded here first, so saving them writes their file's
        // own values back.
        PlayerSettings settings = getPlayerSettings(player);
        boolean isAfk = isAfk(player);
        dataManager.savePlayerSettings(player, 
            settings.isPrivateMessagesEnabled(), 
            isAfk, 
            settings.getAfkMessage());
    }

    public synchronized boolean canReceivePrivateMessages(Player player) {
        return getPlayerSettings(player).isPrivateMessagesEnabled();
    }

    public synchronized void setPrivateMessagesEnabled(Player player, boolean enabled) {
        getPlayerSettings(player).setPrivateMessagesEnabled(enabled);
        // This calls the synchronized save while already holding the same lock, which works
        // because Java monitors are re-entrant.
        savePlayerSettings(player);
    }

    public synchronized boolean isAfk(Player player) {
        return afkStatus.getOrDefault(player.getUniqueId(), false);
    }

    public synchronized void setAfk(Player player, boolean afk) {
        // Load first, so that the load can't replace the flag set here
        getPlayerSettings(player);
        afkStatus.put(player.getUniqueId(), afk);
        savePlayerSettings(player);
    }

    public synchronized String getAfkMessage(Player player) {
        return getPlayerSettings(player).getAfkMessage();
    }

    public synchronized void setAfkMessage(Player player, String message) {
        getPlayerSettings(player).setAfkMessage(message);
        savePlayerSettings(player);
    }

    /**
     * Mutates the HashMap through loadPlayerSettings, so it relies on its callers holding the
     * lock; every caller is a synchronized method.
     */
    private PlayerSettings getPlayerSettings(Player player) {
        PlayerSettings settings = playerSettings.get(player.getUniqueId());
        if (settings == null) {
            // Loading writes into the map, so it must not run inside computeIfAbsent
            loadPlayerSettings(player);
            settings = playerSettings.get(player.getUniqueId());
        }
        return settings;
    }

    /**
     * loadPlayerSettings overwrites both fields right after construction, so these initial values
     * are replaced by the file's values or JsonDataManager's defaults.
     */
    private static class PlayerSettings {
        private boolean privateMessagesEnabled = true;
        private String afkMessage = "I am currently AFK. I will respond when I return.";

        public boolean isPrivateMessagesEnabled() { return privateMessagesEnabled; }
        public void setPrivateMessagesEnabled(boolean enabled) { this.privateMessagesEnabled = enabled; }
        public String getAfkMessage() { return afkMessage; }
        public void setAfkMessage(String message) { this.afkMessage = message; }
    }
}

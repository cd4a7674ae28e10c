/*
 * Stores one player's settings as a pretty-printed JSON file named after the player's UUID, inside
 * a "playerdata" folder under the plugin's data folder. Saving wraps the three values in a
 * PlayerSettingsData and writes it with Gson. Loading reads that object back. When the file is
 * missing, unreadable, malformed or empty, loading returns defaults: messages enabled, not AFK,
 * and a fixed AFK text. I/O and parse failures are logged as warnings rather than passed to the
 * caller.
 */
package ru.zenrelio.flow.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Type;

import org.bukkit.entity.Player;

import ru.zenrelio.flow.Flow;

public class JsonDataManager {
    private final Flow plugin;
    private final File dataFolder;
    private final Gson gson;
    private final Type settingsType;

    public JsonDataManager(Flow plugin) {
        this.plugin = plugin;
        // Every save and load resolves playerdata/<uuid>.json, so the folder is created once here
        // before any write needs it.
        this.dataFolder = new File(plugin.getDataFolder(), "playerdata");
        this.gson = new GsonBuilder().setPrettyPrinting().create();
        this.settingsType = new TypeToken<PlayerSettingsData>(){}.getType();

        if (!dataFolder.exists()) {
            dataFolder.mkdirs();
        }
    }

    public void savePlayerSettings(Player player, boolean privateMessagesEnabled, boolean afkStatus, String afkMessage) {
        File playerFile = new File(dataFolder, player.getUniqueId().toString() + ".json");
        PlayerSettingsData data = new PlayerSettingsData(privateMessagesEnabled, afkStatus, afkMessage);

        // FileWriter replaces the previous contents of the file, and try-with-resources closes it
        // even when writing fails.
        try (FileWriter writer = new FileWriter(playerFile)) {
            gson.toJson(data, writer);
        } catch (IOException e) {
            plugin.getLogger().warning("Failed to save settings for player " + player.getName());
            e.printStackTrace();
        }
    }

    public PlayerSettingsData loadPlayerSettings(Player player) {
        File playerFile = new File(dataFolder, player.getUniqueId().toString() + ".json");
        if (!playerFile.exists()) {
            // These are the values for a player who has never saved. The same values are used as
            // the fallback below and as the field defaults in PlayerSettingsManager.
            return new PlayerSettingsData(true, false, "I am currently AFK. I will respond when I return.");
        }

        try (FileReader reader = new FileReader(playerFile)) {
            PlayerSettingsData data = gson.fromJson(reader, settingsType);
            // An empty file reads as null
            if (data == null) throw new JsonParseException("Empty file");
            return data;
        } catch (IOException | JsonParseException e) {
            plugin.getLogger().warning("Failed to load settings for player " + player.getName());
            e.printStackTrace();
            return new PlayerSettingsData(true, false, "I am currently AFK. I will respond when I return.");
        }
    }

    /**
     * Immutable snapshot of the three saved values. Gson fills the final fields by reflection when
     * reading.
     */
    public static class PlayerSettingsData {
        private final boolean privateMessagesEnabled;
        private final boolean afkStatus;
        private final String afkMessage;

        public PlayerSettingsData(boolean privateMessagesEnabled, boolean afkStatus, String afkMessage) {
            this.privateMessagesEnabled = privateMessagesEnabled;
            this.afkStatus = afkStatus;
            this.afkMessage = afkMessage;
        }

        public boolean isPrivateMessagesEnabled() { return privateMessagesEnabled; }
        public boolean isAfkStatus() { return afkStatus; }
        public String getAfkMessage() { return afkMessage; }
    }
}

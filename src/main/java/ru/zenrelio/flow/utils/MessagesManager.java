package ru.zenrelio.flow.utils;

import java.io.File;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.YamlConfiguration;

import ru.zenrelio.flow.Flow;

/**
 * The texts players are sent, from messages.yml in the data folder.
 */
public class MessagesManager {
    private final YamlConfiguration messages;

    public MessagesManager(Flow plugin) {
        File file = new File(plugin.getDataFolder(), "messages.yml");
        // Written only when missing, so a server owner's edits are kept
        if (!file.exists()) {
            plugin.saveResource("messages.yml", false);
        }
        this.messages = YamlConfiguration.loadConfiguration(file);
    }

    // A missing key gives the key itself, which shows what to add
    public String getMessage(String key) {
        return ChatColor.translateAlternateColorCodes('&', messages.getString(key, key));
    }
}

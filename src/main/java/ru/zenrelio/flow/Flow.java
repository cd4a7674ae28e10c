/*
 * Plugin entry point: on enable it builds the player-settings and messages managers, registers two
 * listeners and binds the settings command to the executor that opens the menu. The managers are
 * assigned before anything is registered, so both getters already return them when the first event
 * arrives.
 */
package ru.zenrelio.flow;

import org.bukkit.plugin.java.JavaPlugin;

import ru.zenrelio.flow.commands.SettingsCommand;
import ru.zenrelio.flow.listeners.PlayerDataListener;
import ru.zenrelio.flow.listeners.SettingsGUIListener;
import ru.zenrelio.flow.utils.MessagesManager;
import ru.zenrelio.flow.utils.PlayerSettingsManager;

public class Flow extends JavaPlugin {
    private PlayerSettingsManager playerSettingsManager;
    private MessagesManager messagesManager;

    @Override
    public void onEnable() {
        playerSettingsManager = new PlayerSettingsManager(this);
        messagesManager = new MessagesManager(this);
        getServer().getPluginManager().registerEvents(new PlayerDataListener(this), this);
        getServer().getPluginManager().registerEvents(new SettingsGUIListener(this), this);
        // getCommand gives null when plugin.yml declares no settings command, so that entry must
        // stay in plugin.yml.
        getCommand("settings").setExecutor(new SettingsCommand());
    }

    public PlayerSettingsManager getPlayerSettingsManager() { return playerSettingsManager; }
    public MessagesManager getMessagesManager() { return messagesManager; }
}

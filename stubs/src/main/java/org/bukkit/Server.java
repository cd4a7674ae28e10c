// Stand-in for a Minecraft server: loads plugins, then plays player actions read one a line.
package org.bukkit;

import java.io.*;
import java.net.*;
import java.util.*;

import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.*;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
    private final File folder;
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, Command> commands = new HashMap<>();
    private final Map<String, Player> players = new HashMap<>();

    public Server(File folder) { this.folder = folder; }

    public static void main(String[] jars) throws Exception {
        Server server = new Server(new File("."));
        for (String jar : jars) server.load(new File(jar));
        Scanner in = new Scanner(System.in);
        while (in.hasNextLine()) {
            String[] words = in.nextLine().split(" ", 3);
            switch (words[0]) {
                case "join" -> server.join(words[1]);
                case "quit" -> server.quit(words[1]);
                case "cmd" -> server.command(words[1], words[2].split(" "));
                case "click" -> server.click(words[1], Integer.parseInt(words[2]));
                case "chat" -> server.chat(words[1], words[2]);
            }
        }
    }

    // A jar or a folder of classes
    public JavaPlugin load(File jar) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader());
        Map<String, Object> description;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new Yaml().load(in);
        }
        for (Object label : ((Map<?, ?>) description.getOrDefault("commands", Map.of())).keySet()) {
            commands.put(label.toString(), new Command());
        }
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getConstructor().newInstance();
        plugin.init(this, new File(folder, "plugins/" + description.get("name")));
        // onEnable runs straight after construction, with none of the onLoad call Bukkit makes
        // first.
        plugin.onEnable();
        return plugin;
    }

    public PluginManager getPluginManager() { return pluginManager; }
    public Command getCommand(String name) { return commands.get(name); }

    public Player join(String name) {
        Player player = new Player(name);
        players.put(name, player);
        pluginManager.callEvent(new PlayerJoinEvent(player));
        return player;
    }

    public void quit(String name) {
        pluginManager.callEvent(new PlayerQuitEvent(players.remove(name)));
    }

    public void command(String name, String... words) {
        // A name no loaded plugin.yml declares throws NullPointerException here, where Bukkit
        // answers with an unknown-command message.
        commands.get(words[0]).execute(players.get(name), words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    public InventoryClickEvent click(String name, int slot) {
        return pluginManager.callEvent(new InventoryClickEvent(players.get(name), slot));
    }

    public AsyncPlayerChatEvent chat(String name, String text) {
        // The chat event runs on the calling thread here; Bukkit fires it for player chat off the
        // main server thread.
        AsyncPlayerChatEvent event = pluginManager.callEvent(new AsyncPlayerChatEvent(players.get(name), text));
        if (!event.isCancelled()) System.out.println("<" + name + "> " + text);
        return event;
    }
}

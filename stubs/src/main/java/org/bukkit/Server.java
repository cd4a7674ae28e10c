// Stand-in for a Minecraft server: loads plugins by their plugin.yml, then plays the player actions
// read from standard input, one a line, printing what the players would see.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
    private final File folder;
    private final PrintStream out;
    private final PluginManager pluginManager = new PluginManager();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final Map<String, Command> commands = new HashMap<>();
    private final Map<String, Player> players = new HashMap<>();

    public Server(File folder, PrintStream out) {
        this.folder = folder;
        this.out = out;
    }

    public static void main(String[] jars) throws Exception {
        Server server = new Server(new File("."), System.out);
        for (String jar : jars) server.load(new File(jar));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.equals("stop"); ) {
            String[] words = line.split(" ", 3);
            String rest = words.length > 2 ? words[2] : "";
            switch (words[0]) {
                case "join" -> server.join(words[1]);
                case "quit" -> server.quit(words[1]);
                case "cmd" -> {
                    String[] typed = rest.split(" ");
                    server.command(words[1], typed[0], Arrays.copyOfRange(typed, 1, typed.length));
                }
                case "click" -> server.click(words[1], Integer.parseInt(rest));
                case "chat" -> server.chat(words[1], rest);
                default -> System.err.println("Unknown action: " + line);
            }
        }
        server.stop();
    }

    // A jar, or a folder of classes, with a plugin.yml; the plugin's data folder is plugins/NAME.
    @SuppressWarnings("unchecked")
    public JavaPlugin load(File jar) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader());
        Map<String, Object> description;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new Yaml().load(in);
        }
        for (String label : ((Map<String, Object>) description.getOrDefault("commands", Map.of())).keySet()) {
            commands.put(label, new Command());
        }
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getConstructor().newInstance();
        plugin.init(this, new File(folder, "plugins/" + description.get("name")));
        plugins.add(plugin);
        plugin.onEnable();
        return plugin;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public Command getCommand(String name) {
        return commands.get(name);
    }

    public Player join(String name) {
        Player player = new Player(name, out);
        players.put(name, player);
        pluginManager.callEvent(new PlayerJoinEvent(player));
        return player;
    }

    public void quit(String name) {
        pluginManager.callEvent(new PlayerQuitEvent(players.remove(name)));
    }

    // As the player typing /LABEL ARGS.
    public void command(String name, String label, String... args) {
        Command command = commands.get(label);
        if (command == null) players.get(name).sendMessage("Unknown command");
        else command.execute(players.get(name), label, args);
    }

    public InventoryClickEvent click(String name, int slot) {
        Player player = players.get(name);
        InventoryClickEvent event = new InventoryClickEvent(player, player.getOpenInventory(),
            player.getOpenInventory().getTopInventory().getItem(slot));
        pluginManager.callEvent(event);
        return event;
    }

    public AsyncPlayerChatEvent chat(String name, String text) {
        AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(players.get(name), text);
        pluginManager.callEvent(event);
        if (!event.isCancelled()) out.println("<" + name + "> " + text);
        return event;
    }

    public void stop() {
        plugins.forEach(JavaPlugin::onDisable);
    }
}

/*
 * Drives the plugin end to end on the org.bukkit Server: each test gets a fresh temporary server
 * folder and loads the compiled plugin from target/classes. Results are checked through the saved
 * JSON files, the text captured from System.out and the cancel flags on the returned events.
 * Players are looked up by name, so command, click and chat calls must name a player who has
 * joined.
 */
package ru.zenrelio.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FlowTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Collects everything players would see, since Player prints messages and menus to System.out.
     */
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private Server server;
    private Flow flow;

    @Before
    public void start() throws Exception {
        // Autoflush makes each println reach the buffer at once; start() runs again in one test
        // and keeps writing to the same buffer.
        System.setOut(new PrintStream(output, true));
        server = new Server(folder.getRoot());
        // Reads plugin.yml and the classes from target/classes, so the project must be built
        // before the tests; onEnable runs inside load.
        flow = (Flow) server.load(new File("target/classes"));
    }

    private Path file(String name) {
        return folder.getRoot().toPath().resolve("plugins/Flow/" + name);
    }

    private String saved(Player player) throws Exception {
        // The file name comes from a UUID derived from the name alone, so a later Player with the
        // same name reads the same file.
        return Files.readString(file("playerdata/" + player.getUniqueId() + ".json"));
    }

    private String message(String key) {
        return flow.getMessagesManager().getMessage("settings." + key);
    }

    @Test
    public void quitSavesAndJoinLoads() throws Exception {
        Player alice = server.join("Alice");
        server.quit("Alice");
        // (?s) lets .* cross line breaks; a new player's defaults are private messages on, AFK off
        // and the stock AFK text.
        assertTrue(saved(alice).matches("(?s).*\"privateMessagesEnabled\": true,.*\"afkStatus\": false,"
            + ".*\"afkMessage\": \"I am currently AFK. I will respond when I return.\".*"));

        // Overwritten while Alice is offline, so the next join must read these values back.
        Files.writeString(file("playerdata/" + alice.getUniqueId() + ".json"),
            "{\"privateMessagesEnabled\": false, \"afkStatus\": true, \"afkMessage\": \"brb\"}");
        alice = server.join("Alice");
        assertFalse(flow.getPlayerSettingsManager().canReceivePrivateMessages(alice));
        assertTrue(flow.getPlayerSettingsManager().isAfk(alice));
        assertEquals("brb", flow.getPlayerSettingsManager().getAfkMessage(alice));
        // An empty or cut-off file gives the defaults
        for (String broken : new String[] {"", "{"}) {
            Files.writeString(file("playerdata/" + alice.getUniqueId() + ".json"), broken);
            // Each join replaces Alice without a quit, and true here shows that the default was
            // used.
            assertTrue(flow.getPlayerSettingsManager().canReceivePrivateMessages(server.join("Alice")));
        }
    }

    @Test
    public void setAfkKeepsTheFlagOfAPlayerNotLoadedYet() throws Exception {
        // Never joined, so no join event loaded anything before setAfk.
        Player bob = new Player("Bob");
        flow.getPlayerSettingsManager().setAfk(bob, true);
        assertTrue(flow.getPlayerSettingsManager().isAfk(bob));
        assertTrue(saved(bob).contains("\"afkStatus\": true"));
    }

    @Test
    public void messagesFileIsWrittenOnceAndKeepsEdits() throws Exception {
        assertTrue(Files.readString(file("messages.yml")).contains("afk-message-updated"));
        // Replace the file with one key and rerun start(): the existing file must not be
        // overwritten by the bundled copy.
        Files.writeString(file("messages.yml"), "settings:\n  afk-enabled: '&lAway'\n");
        start();
        assertEquals("\u00A7lAway", message("afk-enabled"));
        // A key left out of the file yields its full key path.
        assertEquals("settings.afk-disabled", message("afk-disabled"));
    }

    @Test
    public void menuButtonsToggleAndSave() throws Exception {
        Player alice = server.join("Alice");
        // Each row holds the slot to click, the expected message key and the JSON fragment saved
        // afterwards; rows come in pairs, so starting from the defaults the second click of each
        // pair undoes the first.
        String[][] clicks = {{"2", "private-messages-disabled", "privateMessagesEnabled\": false"},
            {"2", "private-messages-enabled", "privateMessagesEnabled\": true"},
            {"4", "afk-enabled", "afkStatus\": true"}, {"4", "afk-disabled", "afkStatus\": false"}};
        for (String[] click : clicks) {
            server.command("Alice", "settings");
            // A cancelled click keeps the button from being taken out of the menu.
            assertTrue(server.click("Alice", Integer.parseInt(click[0])).isCancelled());
            // The reply must come before the menu closes, since the output has to end with the
            // close line.
            assertTrue(output.toString().endsWith("[Alice] " + message(click[1]) + "\nAlice closed \"Player Settings\"\n"));
            assertTrue(saved(alice).contains(click[2]));
        }
        // The first opening listed the three buttons in slot order.
        assertTrue(output.toString().startsWith("Alice opened \"Player Settings\"\n  2: Private Messages\n"
            + "  4: AFK Status\n  6: AFK Message\n"));
    }

    @Test
    public void afkMessageIsTheNextChatLine() throws Exception {
        Player alice = server.join("Alice");
        server.command("Alice", "settings");
        // Slot 6 sends a prompt and waits for the next chat line instead of toggling.
        server.click("Alice", 6);
        // That line is swallowed and saved as the AFK message; the following line is ordinary chat
        // again and Server.chat prints it.
        assertTrue(server.chat("Alice", "Back at 5").isCancelled());
        assertFalse(server.chat("Alice", "hi").isCancelled());
        assertTrue(saved(alice).contains("afkMessage\": \"Back at 5\""));
        assertTrue(output.toString().endsWith("[Alice] " + message("afk-message-prompt")
            + "\n[Alice] " + message("afk-message-updated") + "\n<Alice> hi\n"));
    }

    @Test
    public void onlyMenuClicksAreCancelled() {
        Player alice = server.join("Alice");
        server.command("Alice", "settings");
        // Empty slot 0 of the menu: the click is still cancelled, but no message is sent.
        assertTrue(server.click("Alice", 0).isCancelled());
        assertFalse(output.toString().contains("[Alice]"));
        // Same size but another title: clicks there are left alone, so the menu is recognised by
        // its title.
        alice.openInventory(Bukkit.createInventory(null, 9, "Chest"));
        assertFalse(server.click("Alice", 0).isCancelled());
    }
}

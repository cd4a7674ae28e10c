package ru.zenrelio.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import ru.zenrelio.flow.utils.PlayerSettingsManager;

/**
 * Flow in the stand-in server, loaded from its plugin.yml, in a temporary server folder.
 */
public class FlowTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private Server server;
    private Flow flow;
    private PlayerSettingsManager settings;

    @Before
    public void start() throws Exception {
        server = new Server(folder.getRoot(), new PrintStream(output, true));
        flow = (Flow) server.load(new File("target/classes"));
        settings = flow.getPlayerSettingsManager();
    }

    private Path file(String name) {
        return folder.getRoot().toPath().resolve("plugins/Flow/" + name);
    }

    private String saved(Player player) throws Exception {
        return Files.readString(file("playerdata/" + player.getUniqueId() + ".json"));
    }

    @Test
    public void quitSavesAndJoinLoads() throws Exception {
        Player alice = server.join("Alice");
        server.quit("Alice");
        assertTrue(saved(alice).matches("(?s).*\"privateMessagesEnabled\": true,.*\"afkStatus\": false,"
            + ".*\"afkMessage\": \"I am currently AFK. I will respond when I return.\".*"));

        Files.writeString(file("playerdata/" + alice.getUniqueId() + ".json"),
            "{\"privateMessagesEnabled\": false, \"afkStatus\": true, \"afkMessage\": \"brb\"}");
        alice = server.join("Alice");
        assertFalse(settings.canReceivePrivateMessages(alice));
        assertTrue(settings.isAfk(alice));
        assertEquals("brb", settings.getAfkMessage(alice));
    }

    @Test
    public void messagesFileIsWrittenOnceAndKeepsEdits() throws Exception {
        assertTrue(Files.readString(file("messages.yml")).contains("afk-message-updated"));
        Files.writeString(file("messages.yml"), "settings:\n  afk-enabled: '&lAway'\n");
        start();
        assertEquals("\u00A7lAway", flow.getMessagesManager().getMessage("settings.afk-enabled"));
        assertEquals("settings.afk-disabled", flow.getMessagesManager().getMessage("settings.afk-disabled"));
    }
}

package vayk.executablecrafting;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

import standin.StandInServer;

/**
 * Boots the stand-in server in-process on a clean data folder; the files a test writes before
 * start() are there when the plug-in enables.
 */
public abstract class PluginTestBase {

    protected static final Path DATA = Path.of("plugins", "ExecutableCrafting");
    protected StandInServer server;

    @BeforeEach
    void cleanDataFolder() throws IOException {
        if (Files.exists(DATA)) {
            try (Stream<Path> paths = Files.walk(DATA)) {
                paths.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
            }
        }
    }

    @AfterEach
    void stopServer() {
        if (server != null) server.stop();
    }

    /** Writes a file under the plug-in's data folder. */
    protected void file(String path, String content) throws IOException {
        Path target = DATA.resolve(path);
        Files.createDirectories(target.getParent());
        Files.writeString(target, content);
    }

    protected String read(String path) throws IOException {
        return Files.readString(DATA.resolve(path));
    }

    protected String start() {
        server = StandInServer.start();
        return server.log();
    }

    /** Runs console lines as typed at the server's console; returns what they printed. */
    protected String run(String... lines) {
        StringBuilder out = new StringBuilder();
        for (String line : lines) out.append(server.run(line));
        return out.toString();
    }
}

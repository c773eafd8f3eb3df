// Stand-in written for this project for the Bukkit server API, which no registry here serves.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.Command;

public abstract class JavaPlugin {

    private final Map<String, Command> commands = new HashMap<>();
    private Server server;
    private File dataFolder;

    /**
     * Called by the server before onEnable, with the commands declared in plugin.yml.
     */
    public final void init(Server server, File dataFolder, Map<String, Map<String, String>> declared) {
        this.server = server;
        this.dataFolder = dataFolder;
        declared.forEach((name, command) -> commands.put(name, new Command(command.get("usage"))));
    }

    public void onEnable() {
    }

    public Server getServer() {
        return server;
    }

    public File getDataFolder() {
        return dataFolder;
    }

    public Command getCommand(String name) {
        return commands.get(name);
    }

    public InputStream getResource(String filename) {
        return getClass().getResourceAsStream("/" + filename);
    }

    public void saveResource(String resourcePath, boolean replace) {
        File target = new File(dataFolder, resourcePath);
        // An existing file is kept silently here; Bukkit keeps it too but logs a warning.
        if (target.exists() && !replace) {
            return;
        }
        target.getParentFile().mkdirs();
        // A missing resource fails on a null stream; Bukkit throws IllegalArgumentException.
        try (InputStream in = getResource(resourcePath)) {
            Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }
}

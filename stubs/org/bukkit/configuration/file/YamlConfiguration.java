// Stand-in written for this project for the Bukkit server API, which no registry here serves.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

public class YamlConfiguration extends FileConfiguration {

    @Override
    public void load(File file) throws IOException, InvalidConfigurationException {
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            values = loadConfiguration(reader).values;
        } catch (YAMLException | ClassCastException ex) {
            throw new InvalidConfigurationException(ex);
        }
    }

    /**
     * Bad YAML or a top level that is not a map throws here, unlike Bukkit, which logs the error
     * and returns an empty configuration.
     */
    public static YamlConfiguration loadConfiguration(Reader reader) {
        YamlConfiguration config = new YamlConfiguration();
        Object loaded = new Yaml().load(reader);
        config.values = loaded == null ? Map.of() : (Map<?, ?>) loaded;
        return config;
    }
}

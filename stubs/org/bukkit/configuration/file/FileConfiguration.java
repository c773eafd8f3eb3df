// Stand-in written for this project for the Bukkit server API, which no registry here serves.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import org.bukkit.configuration.InvalidConfigurationException;

public abstract class FileConfiguration {

    protected Map<?, ?> values = Map.of();

    public abstract void load(File file) throws IOException, InvalidConfigurationException;

    public String getString(String path) {
        Object value = values.get(path);
        return value == null ? null : value.toString();
    }
}

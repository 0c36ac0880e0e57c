// Stand-in for the Minecraft server (Bukkit 1.8.8 API): a YAML file configuration read and written with snakeyaml.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        try {
            config.load(file);
        } catch (FileNotFoundException | java.nio.file.NoSuchFileException e) {
            // A missing file is an empty configuration, as in Bukkit.
        } catch (IOException | RuntimeException e) {
            Bukkit.getLogger().log(Level.SEVERE, "Cannot load " + file, e);
        }
        return config;
    }

    @Override
    public String saveToString() {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        options.setIndent(2);
        return root.isEmpty() ? "" : new Yaml(options).dump(root);
    }

    @Override
    public void loadFromString(String contents) {
        root.clear();
        Object loaded = new Yaml().load(contents);
        // A top level that is not a map throws IllegalArgumentException here, where Bukkit throws
        // InvalidConfigurationException.
        if (loaded instanceof Map<?, ?> map) root.putAll(toSection(map));
        else if (loaded != null) throw new IllegalArgumentException("Top level is not a map");
    }

    private static Map<String, Object> toSection(Map<?, ?> map) {
        Map<String, Object> section = new LinkedHashMap<>();
        map.forEach((key, value) -> section.put(String.valueOf(key), value instanceof Map<?, ?> m ? toSection(m) : value));
        return section;
    }
}

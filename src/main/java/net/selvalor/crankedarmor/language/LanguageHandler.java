/*
 * Fills every Language constant from language.yml and writes back the defaults of any key the file
 * lacks. A missing file loads as an empty configuration, so on first start every key is added and
 * the whole file is written.
 */
package net.selvalor.crankedarmor.language;

import java.io.File;
import java.io.IOException;

import net.selvalor.crankedarmor.CrankedArmor;

import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Reads language.yml from the plugin's data folder into the Language constants. The file is
 * written with the defaults on first start, and keys it lacks are added with their defaults.
 */
public class LanguageHandler {

    private final CrankedArmor plugin;

    public LanguageHandler(CrankedArmor plugin) {
        this.plugin = plugin;
    }

    public void load() {
        File file = new File(plugin.getDataFolder(), "language.yml");
        YamlConfiguration config = YamlConfiguration.loadConfiguration(file);

        boolean changed = false;
        for (Language language : Language.values()) {
            // Only missing keys get the default. A value already in the file is never overwritten,
            // even if it differs from the default.
            if (!config.contains(language.name())) {
                config.set(language.name(), language.getDefaultValue());
                changed = true;
            }
            // String.valueOf turns a YAML number into text, so a value of 2.5 becomes "2.5" for
            // the listeners to parse again.
            language.setValue(String.valueOf(config.get(language.name())));
        }

        // The file is saved only when a key was added, so the file is not rewritten on every load.
        // If the save fails, the loaded values still apply in memory.
        if (!changed) return;
        try {
            config.save(file);
        } catch (IOException e) {
            plugin.getLogger().warning("Could not save " + file + ": " + e.getMessage());
        }
    }
}

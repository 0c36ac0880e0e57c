/*
 * Connects one armor set object to its YAML file through reflection. The non-final @ConfigValue
 * fields declared on the set's own class are the entries. setupConfigFile must run first: it
 * creates the FileConfiguration, writes the field initialisers as defaults for missing keys, and
 * copies the file's values into the fields. reloadConfig later reads the file again without adding
 * keys. Any reflection failure becomes an IllegalStateException, which stops the set's load.
 */
package net.selvalor.crankedarmor.struct.config;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import net.selvalor.crankedarmor.CrankedArmor;
import net.selvalor.crankedarmor.struct.ArmorSet;
import net.selvalor.crankedarmor.struct.annotations.ConfigValue;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * One set's file, such as sets/goblin.yml. Each @ConfigValue field of the set is stored under
 * path() + name(), or path() + the field's own name when name() is empty, and read back into the
 * field. Final fields are left out, because their values are constants that a write cannot change.
 */
public class ArmorConfig {

    private final CrankedArmor plugin;
    private final File file;
    private final ArmorSet armorSet;
    private FileConfiguration config;

    public ArmorConfig(CrankedArmor plugin, String path, ArmorSet armorSet) {
        this.plugin = plugin;
        // The path is relative to the plugin's data folder, for example "sets/goblin.yml".
        this.file = new File(plugin.getDataFolder(), path);
        this.armorSet = armorSet;
    }

    /**
     * Writes the set's current value for every key the file lacks, then reads the file into the
     * set.
     */
    public void setupConfigFile() {
        // Until this runs, config is null, and getConfig() returns null.
        config = YamlConfiguration.loadConfiguration(file);

        boolean changed = false;
        for (Field field : getConfigFields()) {
            if (config.contains(getKey(field))) continue;
            try {
                // The default is the field's value at this moment, so it comes from the set's own
                // field initialiser.
                config.set(getKey(field), field.get(armorSet));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            changed = true;
        }

        // A set without config values still gets its (empty) file.
        if (changed || !file.exists()) {
            try {
                config.save(file);
            } catch (IOException e) {
                plugin.getLogger().warning("Could not save " + file + ": " + e.getMessage());
            }
        }
        // Values are applied even if the save failed, so the fields follow whatever the file in
        // memory holds.
        applyValues();
    }

    public void reloadConfig() {
        // Keys the file now lacks are not written back. Their fields keep the values they already
        // had.
        config = YamlConfiguration.loadConfiguration(file);
        applyValues();
    }

    public FileConfiguration getConfig() {
        return config;
    }

    /**
     * Reads each value with the getter of the field's type, because YAML loads 8 as an Integer
     * even for a double field.
     */
    private void applyValues() {
        for (Field field : getConfigFields()) {
            String key = getKey(field);
            // A missing key is skipped, so the field keeps its current value instead of being
            // zeroed.
            if (!config.contains(key)) continue;

            Class<?> type = field.getType();
            Object value;
            // Only double, int and long get number getters. A field of any other type gets the
            // value from getString.
            if (type == double.class) value = config.getDouble(key);
            else if (type == int.class) value = config.getInt(key);
            else if (type == long.class) value = config.getLong(key);
            else value = config.getString(key);

            try {
                field.set(armorSet, value);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private List<Field> getConfigFields() {
        List<Field> fields = new ArrayList<>();
        // getDeclaredFields covers only fields declared on the set's concrete class. @ConfigValue
        // fields inherited from a superclass are not stored.
        for (Field field : armorSet.getClass().getDeclaredFields()) {
            if (!field.isAnnotationPresent(ConfigValue.class) || Modifier.isFinal(field.getModifiers())) continue;
            // Needed because the fields are usually private. Without it, get and set would throw
            // IllegalAccessException.
            field.setAccessible(true);
            fields.add(field);
        }
        return fields;
    }

    private static String getKey(Field field) {
        ConfigValue configValue = field.getAnnotation(ConfigValue.class);
        // The path and the name are joined with nothing in between. For example, path "ability."
        // on a field named abilityChance with an empty name gives "ability.abilityChance".
        return configValue.path() + (configValue.name().isEmpty() ? field.getName() : configValue.name());
    }
}

/*
 * Builds one ArmorConfig for each armor set the register holds at construction time, each backed
 * by a file under "sets/" named after the set's ID. setupFiles and reloadFiles pass the matching
 * call on to every one of them. The register must already be initialized when this manager is
 * built, because sets registered later get no config.
 */
package net.selvalor.crankedarmor.struct.config;

import java.util.HashMap;
import java.util.Map;

import net.selvalor.crankedarmor.CrankedArmor;
import net.selvalor.crankedarmor.struct.ArmorSet;

import org.bukkit.configuration.file.FileConfiguration;

public class ArmorConfigManager {

    private final Map<ArmorSet, ArmorConfig> configs = new HashMap<>();

    public ArmorConfigManager(CrankedArmor plugin) {
        for (ArmorSet armorSet : plugin.getArmorSetRegister().getArmorSets()) {
            // An ID of "abc" gives the path "sets/abc.yml".
            ArmorConfig armorConfig = new ArmorConfig(plugin, "sets/" + armorSet.getID() + ".yml", armorSet);
            this.configs.put(armorSet, armorConfig);
        }
    }

    public void setupFiles() {
        this.configs.values().forEach(ArmorConfig::setupConfigFile);
    }

    public void reloadFiles() {
        this.configs.values().forEach(ArmorConfig::reloadConfig);
    }

    public ArmorConfig getAbstractConfig(ArmorSet armorSet) {
        return this.configs.get(armorSet);
    }

    public FileConfiguration getConfig(ArmorSet armorSet) {
        // Throws NullPointerException when the set has no entry in the map.
        return this.getAbstractConfig(armorSet).getConfig();
    }

    /**
     * Returns the internal map itself, so changes a caller makes affect this manager.
     */
    public Map<ArmorSet, ArmorConfig> getConfigs() {
        return this.configs;
    }
}

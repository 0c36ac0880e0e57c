/*
 * Checks what enabling the plug-in left on the shared server. The plug-in is enabled with 14
 * armour sets and the mage command, language.yml holds a Language value under its constant name,
 * and every registered set has a sets/<id>.yml file. The test then disables the plug-in and checks
 * that the static instance is cleared. A test running after this one would find the plug-in
 * disabled. With JUnit's order-annotation class orderer, Integer.MAX_VALUE sorts this class after
 * classes without @Order, which default to half that value.
 */
package net.selvalor.crankedarmor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import net.selvalor.crankedarmor.language.Language;
import net.selvalor.crankedarmor.struct.ArmorSet;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;

/**
 * Runs last, because it ends by disabling the plug-in.
 */
@Order(Integer.MAX_VALUE)
class StartTest extends PluginTest {

    @Test
    void enableWritesTheLanguageAndSetFilesAndDisableClearsTheInstance() {
        CrankedArmor plugin = CrankedArmor.getInstance();
        assertTrue(plugin.isEnabled());
        // This count has to change whenever a set is added or removed.
        assertEquals(14, plugin.getArmorSetRegister().getArmorSets().size());
        assertNotNull(server.getCommandMap().getCommand("mage"));

        File folder = plugin.getDataFolder();
        YamlConfiguration language = YamlConfiguration.loadConfiguration(new File(folder, "language.yml"));
        assertEquals(Language.PER_PIECE_HEROIC_REDUCTION.getValue(), language.getString("PER_PIECE_HEROIC_REDUCTION"));
        for (ArmorSet armorSet : plugin.getArmorSetRegister().getArmorSets()) {
            // The set ID is the failure message, so a failure names the missing file.
            assertTrue(new File(folder, "sets/" + armorSet.getID() + ".yml").isFile(), armorSet.getID());
        }
        YamlConfiguration reaper = YamlConfiguration.loadConfiguration(new File(folder, "sets/reaper.yml"));
        // getDouble gives 0.0 for a missing path, so a missing key fails as 0.0 against 25.0.
        assertEquals(25.0, reaper.getDouble("set.damagePercentIncreaseToPlayers"));

        // After this call CrankedArmor.getInstance() returns null, so any later code that reads it
        // would fail.
        server.getPluginManager().disablePlugin(plugin);
        assertFalse(plugin.isEnabled());
        assertNull(CrankedArmor.getInstance());
    }
}

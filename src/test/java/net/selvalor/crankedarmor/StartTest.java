package net.selvalor.crankedarmor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import net.selvalor.crankedarmor.language.Language;
import net.selvalor.crankedarmor.struct.ArmorSet;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.junit.jupiter.api.Test;

class StartTest extends PluginTest {

    @Test
    void enableWritesTheLanguageAndSetFilesAndRegistersEverything() {
        CrankedArmor plugin = CrankedArmor.getInstance();
        assertTrue(plugin.isEnabled());
        assertEquals(14, plugin.getArmorSetRegister().getArmorSets().size());

        File folder = plugin.getDataFolder();
        YamlConfiguration language = YamlConfiguration.loadConfiguration(new File(folder, "language.yml"));
        assertEquals(Language.PER_PIECE_HEROIC_REDUCTION.getValue(), language.getString("PER_PIECE_HEROIC_REDUCTION"));
        for (ArmorSet armorSet : plugin.getArmorSetRegister().getArmorSets()) {
            assertTrue(new File(folder, "sets/" + armorSet.getID() + ".yml").isFile(), armorSet.getID());
        }
        YamlConfiguration reaper = YamlConfiguration.loadConfiguration(new File(folder, "sets/reaper.yml"));
        assertEquals(25.0, reaper.getDouble("set.damagePercentIncreaseToPlayers"));
        assertNotNull(server.getCommandMap().getCommand("mage"));
    }

    @Test
    void disableClearsTheInstanceAndEnableRestoresIt() {
        Plugin plugin = CrankedArmor.getInstance();
        server.getPluginManager().disablePlugin(plugin);
        assertNull(CrankedArmor.getInstance());

        server.getPluginManager().enablePlugin(plugin);
        assertEquals(plugin, CrankedArmor.getInstance());
        assertNotNull(server.getCommandMap().getCommand("ca"));
    }
}

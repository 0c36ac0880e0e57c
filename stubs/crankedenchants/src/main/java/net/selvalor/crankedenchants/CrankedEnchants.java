// Stand-in for the CrankedEnchants plug-in: holds the custom enchantment register.
package net.selvalor.crankedenchants;

import net.selvalor.crankedenchants.struct.EnchantRegister;
import org.bukkit.plugin.java.JavaPlugin;

public class CrankedEnchants extends JavaPlugin {

    private static CrankedEnchants instance;
    private final EnchantRegister enchantRegister = new EnchantRegister();

    public CrankedEnchants() {
        instance = this;
    }

    public static CrankedEnchants getInstance() {
        return instance;
    }

    public EnchantRegister getEnchantRegister() {
        return enchantRegister;
    }
}

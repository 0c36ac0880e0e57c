// Stand-in for CrankedEnchants' enchantment register: the god-set enchantments by ID.
package net.selvalor.crankedenchants.struct;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import net.selvalor.crankedenchants.struct.enchantstruct.Enchantment;

public class EnchantRegister {

    private final Map<String, Enchantment> enchantments = new LinkedHashMap<>();

    public EnchantRegister() {
        register("implants", "Implants", 3);
        register("overload", "Overload", 3);
        register("hardened", "Hardened", 3);
        register("armored", "Armored", 4);
        register("obsidianshield", "Obsidian Shield", 1);
        register("gears", "Gears", 3);
        register("springs", "Springs", 3);
        register("lifesteal", "Lifesteal", 5);
        register("execute", "Execute", 7);
        register("lightning", "Lightning", 3);
        register("cleave", "Cleave", 7);
    }

    private void register(String id, String name, int max) {
        enchantments.put(id, new Enchantment(id, name, max));
    }

    /** The enchantment with this ID, or null when none is registered. */
    public Enchantment getEnchantmentFromID(String id) {
        return id == null ? null : enchantments.get(id.toLowerCase());
    }

    public Collection<Enchantment> getEnchantments() {
        return enchantments.values();
    }
}

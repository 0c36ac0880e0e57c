// Stand-in for the CrankedUtils plug-in: the CrankedEnchants IDs a godset piece gets, by item kind.
package net.selvalor.crankedutils.utils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GodsetUtils {
    /** Key: the lower-cased text after the first '_' of the material name, e.g. "helmet". */
    public static Map<String, List<String>> enchantments = new HashMap<>();

    static {
        enchantments.put("helmet", Arrays.asList("implants", "overload", "hardened"));
        enchantments.put("chestplate", Arrays.asList("overload", "armored", "hardened"));
        enchantments.put("leggings", Arrays.asList("overload", "obsidianshield", "hardened"));
        enchantments.put("boots", Arrays.asList("gears", "springs", "hardened"));
        enchantments.put("sword", Arrays.asList("lifesteal", "execute", "lightning", "hardened"));
        enchantments.put("axe", Arrays.asList("cleave", "execute", "hardened"));
        enchantments.put("hoe", Arrays.asList("lifesteal", "hardened"));
        enchantments.put("bow", Arrays.asList("hardened"));
    }
}

// Stand-in for the Minecraft server (CraftBukkit 1.8.8): makes the meta kind each material needs.
package org.bukkit.craftbukkit.v1_8_R3.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.ItemFactory;
import org.bukkit.inventory.meta.ItemMeta;

public final class CraftItemFactory implements ItemFactory {
    private static final CraftItemFactory INSTANCE = new CraftItemFactory();

    private CraftItemFactory() {
    }

    public static CraftItemFactory instance() {
        return INSTANCE;
    }

    @Override
    public ItemMeta getItemMeta(Material material) {
        return asMetaFor(null, material);
    }

    @Override
    public ItemMeta asMetaFor(ItemMeta meta, Material material) {
        if (material == Material.AIR) return null;
        CraftMetaItem from = (CraftMetaItem) meta;
        // Only leather armour gets its own meta kind here; CraftBukkit also has kinds for books,
        // skulls, potions and more.
        return material.name().startsWith("LEATHER_") ? new CraftMetaLeatherArmor(from) : new CraftMetaItem(from);
    }
}

// Stand-in for the Minecraft server (Bukkit 1.8.8 API): creates and converts item metas.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public interface ItemFactory {
    /** A new empty meta for the material; null for AIR. */
    ItemMeta getItemMeta(Material material);

    /** A copy of the meta in the kind the material needs; null for AIR. */
    ItemMeta asMetaFor(ItemMeta meta, Material material);
}

// Stand-in for the Minecraft server (Bukkit 1.8.8 API): an item's name, lore, enchantments and flags.
package org.bukkit.inventory.meta;

import java.util.List;
import java.util.Map;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;

public interface ItemMeta extends Cloneable {
    boolean hasDisplayName();

    String getDisplayName();

    void setDisplayName(String name);

    boolean hasLore();

    List<String> getLore();

    void setLore(List<String> lore);

    Map<Enchantment, Integer> getEnchants();

    boolean addEnchant(Enchantment ench, int level, boolean ignoreLevelRestriction);

    void addItemFlags(ItemFlag... itemFlags);

    boolean hasItemFlag(ItemFlag flag);

    ItemMeta clone();

    Spigot spigot();

    /** Spigot 1.8's extra item meta API. */
    class Spigot {
        public void setUnbreakable(boolean unbreakable) {
            throw new UnsupportedOperationException("Not supported yet.");
        }

        public boolean isUnbreakable() {
            throw new UnsupportedOperationException("Not supported yet.");
        }
    }
}

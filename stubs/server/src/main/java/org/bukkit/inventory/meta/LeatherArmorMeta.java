// Stand-in for the Minecraft server (Bukkit 1.8.8 API): the meta of leather armour, with its dye colour.
package org.bukkit.inventory.meta;

import org.bukkit.Color;

public interface LeatherArmorMeta extends ItemMeta {
    Color getColor();

    void setColor(Color color);

    @Override
    LeatherArmorMeta clone();
}

// Stand-in for the Minecraft server (CraftBukkit 1.8.8): the meta of leather armour, with its dye colour.
package org.bukkit.craftbukkit.v1_8_R3.inventory;

import java.util.Objects;

import org.bukkit.Color;
import org.bukkit.inventory.meta.LeatherArmorMeta;

public final class CraftMetaLeatherArmor extends CraftMetaItem implements LeatherArmorMeta {
    static final Color DEFAULT_LEATHER_COLOR = Color.fromRGB(0xA06540);
    private Color color;

    /** Keeps the colour when converting from leather armour meta. */
    CraftMetaLeatherArmor(CraftMetaItem from) {
        super(from);
        if (from instanceof CraftMetaLeatherArmor leather) color = leather.color;
    }

    @Override
    public Color getColor() {
        return color == null ? DEFAULT_LEATHER_COLOR : color;
    }

    @Override
    public void setColor(Color color) {
        this.color = DEFAULT_LEATHER_COLOR.equals(color) ? null : color;
    }

    @Override
    public CraftMetaLeatherArmor clone() {
        return new CraftMetaLeatherArmor(this);
    }

    @Override
    public boolean equals(Object obj) {
        return super.equals(obj) && Objects.equals(color, ((CraftMetaLeatherArmor) obj).color);
    }

    @Override
    public int hashCode() {
        return 31 * super.hashCode() + Objects.hashCode(color);
    }
}

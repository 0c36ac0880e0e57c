// Stand-in for the Minecraft server (Bukkit 1.8.8 API): the 16 dye colours with their dye data.
package org.bukkit;

public enum DyeColor {
    WHITE, ORANGE, MAGENTA, LIGHT_BLUE, YELLOW, LIME, PINK, GRAY, SILVER, CYAN, PURPLE, BLUE, BROWN, GREEN, RED, BLACK;

    /** Ink sack (dye) data value. */
    public byte getDyeData() {
        return (byte) (15 - ordinal());
    }
}

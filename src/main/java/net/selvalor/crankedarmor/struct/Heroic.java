/*
 * Declares one method that returns a Bukkit Color for the implementing type.
 */
package net.selvalor.crankedarmor.struct;

import org.bukkit.Color;

public interface Heroic {
    Color getColor();
}

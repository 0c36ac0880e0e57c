// Stand-in for the CrankedUtils plug-in: '&' colour codes to '§' codes.
package net.selvalor.crankedutils.utils;

import org.bukkit.ChatColor;

public class CC {
    public static String translate(String text) {
        return text == null ? null : ChatColor.translateAlternateColorCodes('&', text);
    }
}

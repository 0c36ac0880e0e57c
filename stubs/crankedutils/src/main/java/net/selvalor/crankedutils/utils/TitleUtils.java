// Stand-in for the CrankedUtils plug-in: sends a title packet; the times are given in seconds.
package net.selvalor.crankedutils.utils;

import net.minecraft.server.v1_8_R3.PacketPlayOutTitle;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class TitleUtils {
    public static void sendTitle(Player player, String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        ((CraftPlayer) player).getHandle().playerConnection.sendPacket(
                new PacketPlayOutTitle(title, subtitle, fadeIn * 20, stay * 20, fadeOut * 20));
    }
}

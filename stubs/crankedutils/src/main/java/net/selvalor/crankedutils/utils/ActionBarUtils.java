// Stand-in for the CrankedUtils plug-in: shows a text in a player's action bar (chat packet, position 2).
package net.selvalor.crankedutils.utils;

import net.minecraft.server.v1_8_R3.PacketPlayOutChat;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class ActionBarUtils {
    private final String message;

    public ActionBarUtils(String message) {
        this.message = message;
    }

    public void sendToPlayer(Player player) {
        ((CraftPlayer) player).getHandle().playerConnection.sendPacket(new PacketPlayOutChat(message, (byte) 2));
    }
}

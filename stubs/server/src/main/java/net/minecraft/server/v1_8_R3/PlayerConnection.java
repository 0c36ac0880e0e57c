// Stand-in for the Minecraft server (NMS 1.8.8 internals): a player's connection; sent packets are kept in order.
package net.minecraft.server.v1_8_R3;

import java.util.ArrayList;
import java.util.List;

public class PlayerConnection {
    public final List<Packet> sent = new ArrayList<>();

    public void sendPacket(Packet packet) {
        sent.add(packet);
    }
}

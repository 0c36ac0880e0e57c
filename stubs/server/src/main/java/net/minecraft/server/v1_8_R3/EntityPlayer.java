// Stand-in for the Minecraft server (NMS 1.8.8 internals): the server side of a player, with its connection.
package net.minecraft.server.v1_8_R3;

public class EntityPlayer {
    public PlayerConnection playerConnection = new PlayerConnection();
}

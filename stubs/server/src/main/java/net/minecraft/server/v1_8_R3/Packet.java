// Stand-in for the Minecraft server (NMS 1.8.8 internals): a packet to a client.
package net.minecraft.server.v1_8_R3;

public interface Packet {
}

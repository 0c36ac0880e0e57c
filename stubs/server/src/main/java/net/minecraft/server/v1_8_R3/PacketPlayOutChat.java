// Stand-in for the Minecraft server (NMS 1.8.8 internals): a chat packet; position 2 is the action bar. Unlike
// the real one it takes plain text instead of a chat component.
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutChat implements Packet {
    public final String message;
    public final byte position;

    public PacketPlayOutChat(String message, byte position) {
        this.message = message;
        this.position = position;
    }

    @Override
    public String toString() {
        return "PacketPlayOutChat{" + message + ", position=" + position + "}";
    }
}

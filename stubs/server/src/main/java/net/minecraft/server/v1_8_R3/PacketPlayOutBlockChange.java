// Stand-in for the Minecraft server (NMS 1.8.8 internals): tells a client which block is at a position. Unlike
// the real one it carries the position and block as plain values.
package net.minecraft.server.v1_8_R3;

import org.bukkit.Material;

public class PacketPlayOutBlockChange implements Packet {
    public final int x;
    public final int y;
    public final int z;
    public final Material block;
    public final byte data;

    public PacketPlayOutBlockChange(int x, int y, int z, Material block, byte data) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.block = block;
        this.data = data;
    }

    @Override
    public String toString() {
        return "PacketPlayOutBlockChange{" + x + "," + y + "," + z + ": " + block + ":" + data + "}";
    }
}

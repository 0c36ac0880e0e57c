// Stand-in for the Minecraft server (NMS 1.8.8 internals): the base of NBT values.
package net.minecraft.server.v1_8_R3;

public abstract class NBTBase {
    @Override
    public abstract NBTBase clone();
}

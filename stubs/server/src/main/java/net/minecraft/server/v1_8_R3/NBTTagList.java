// Stand-in for the Minecraft server (NMS 1.8.8 internals): an NBT list.
package net.minecraft.server.v1_8_R3;

import java.util.ArrayList;
import java.util.List;

public class NBTTagList extends NBTBase {
    private final List<NBTBase> list = new ArrayList<>();

    public void add(NBTBase value) {
        // This stub accepts a value of any type, unlike Minecraft, which drops with a warning a
        // value whose type differs from the list's elements.
        list.add(value);
    }

    public int size() {
        return list.size();
    }

    /** The compound at the index, or a new empty one. */
    public NBTTagCompound get(int index) {
        return index >= 0 && index < list.size() && list.get(index) instanceof NBTTagCompound c ? c : new NBTTagCompound();
    }

    @Override
    public NBTTagList clone() {
        NBTTagList copy = new NBTTagList();
        list.forEach(value -> copy.list.add(value.clone()));
        return copy;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NBTTagList l && list.equals(l.list);
    }

    @Override
    public int hashCode() {
        return list.hashCode();
    }

    @Override
    public String toString() {
        return list.toString();
    }
}

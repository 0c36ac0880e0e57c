// Stand-in for NBT-API (de.tr7zw.nbtapi): a live view of one NBT compound of an item's tag.
package de.tr7zw.nbtapi;

import net.minecraft.server.v1_8_R3.NBTTagCompound;

public class NBTCompound {
    protected final NBTTagCompound tag;

    protected NBTCompound(NBTTagCompound tag) {
        this.tag = tag;
    }

    public boolean hasKey(String key) {
        return tag.hasKey(key);
    }

    /** "" when absent. */
    public String getString(String key) {
        return tag.getString(key);
    }

    /** A null value removes the key. */
    public void setString(String key, String value) {
        if (value == null) tag.remove(key);
        else tag.setString(key, value);
    }

    /** false when absent. */
    public boolean getBoolean(String key) {
        return tag.getBoolean(key);
    }

    public void setBoolean(String key, boolean value) {
        tag.setBoolean(key, value);
    }

    /** 0 when absent. */
    public int getInteger(String key) {
        return tag.getInt(key);
    }

    public void setInteger(String key, int value) {
        tag.setInt(key, value);
    }

    /** The child compound, or null when there is none. */
    public NBTCompound getCompound(String name) {
        return tag.get(name) instanceof NBTTagCompound child ? new NBTCompound(child) : null;
    }

    /** The child compound, added (empty) when there is none; writes to it are live. */
    public NBTCompound getOrCreateCompound(String name) {
        NBTCompound child = getCompound(name);
        if (child != null) return child;
        NBTTagCompound created = new NBTTagCompound();
        tag.set(name, created);
        return new NBTCompound(created);
    }
}

// Stand-in for the Minecraft server (NMS 1.8.8 internals): an NBT compound; values are kept as plain Java objects
// (String, Integer, Long, Double, Byte) or NBTBase children.
package net.minecraft.server.v1_8_R3;

import java.util.LinkedHashMap;
import java.util.Map;

public class NBTTagCompound extends NBTBase {
    private final Map<String, Object> map = new LinkedHashMap<>();

    public NBTTagCompound() {
    }

    public void set(String key, NBTBase value) {
        map.put(key, value);
    }

    /** The NBT child stored under the key; null when absent or a plain value. */
    public NBTBase get(String key) {
        return map.get(key) instanceof NBTBase base ? base : null;
    }

    public void setString(String key, String value) {
        map.put(key, value);
    }

    public String getString(String key) {
        return map.get(key) instanceof String s ? s : "";
    }

    public void setInt(String key, int value) {
        map.put(key, value);
    }

    public int getInt(String key) {
        return map.get(key) instanceof Number n ? n.intValue() : 0;
    }

    public void setLong(String key, long value) {
        map.put(key, value);
    }

    public long getLong(String key) {
        return map.get(key) instanceof Number n ? n.longValue() : 0;
    }

    public void setDouble(String key, double value) {
        map.put(key, value);
    }

    public double getDouble(String key) {
        return map.get(key) instanceof Number n ? n.doubleValue() : 0;
    }

    /** Stored as a byte 1 or 0, as in Minecraft. */
    public void setBoolean(String key, boolean value) {
        map.put(key, (byte) (value ? 1 : 0));
    }

    public boolean getBoolean(String key) {
        return getInt(key) != 0;
    }

    /** The list under the key, or a new empty one (not stored) when absent. */
    public NBTTagList getList(String key, int type) {
        // The type argument is ignored here, so any stored list comes back; Minecraft returns a
        // new empty list when the stored list holds elements of another type.
        return map.get(key) instanceof NBTTagList l ? l : new NBTTagList();
    }

    public boolean hasKey(String key) {
        return map.containsKey(key);
    }

    public void remove(String key) {
        map.remove(key);
    }

    public boolean isEmpty() {
        return map.isEmpty();
    }

    @Override
    public NBTTagCompound clone() {
        NBTTagCompound copy = new NBTTagCompound();
        map.forEach((key, value) -> copy.map.put(key, value instanceof NBTBase base ? base.clone() : value));
        return copy;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NBTTagCompound c && map.equals(c.map);
    }

    @Override
    public int hashCode() {
        return map.hashCode();
    }

    @Override
    public String toString() {
        // This prints the Java map form, key=value, unlike the key:value text that Minecraft
        // gives.
        return map.toString();
    }
}

// Stand-in for the Minecraft server (Bukkit 1.8.8 API): values addressed by dotted paths.
package org.bukkit.configuration;

public interface ConfigurationSection {
    boolean contains(String path);

    Object get(String path);

    void set(String path, Object value);

    String getString(String path);

    int getInt(String path);

    long getLong(String path);

    double getDouble(String path);

    boolean getBoolean(String path);
}

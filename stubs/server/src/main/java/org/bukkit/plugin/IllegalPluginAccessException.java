// Stand-in for the Minecraft server (Bukkit 1.8.8 API): a disabled plug-in tried to use the server.
package org.bukkit.plugin;

public class IllegalPluginAccessException extends RuntimeException {
    public IllegalPluginAccessException(String msg) {
        super(msg);
    }
}

// Stand-in for the Minecraft server (Bukkit 1.8.8 API): an object that holds permissions.
package org.bukkit.permissions;

public interface Permissible extends ServerOperator {
    boolean hasPermission(String name);
}

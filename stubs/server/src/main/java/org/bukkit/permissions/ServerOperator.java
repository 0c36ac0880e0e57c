// Stand-in for the Minecraft server (Bukkit 1.8.8 API): an object that may be a server operator.
package org.bukkit.permissions;

public interface ServerOperator {
    boolean isOp();

    void setOp(boolean value);
}

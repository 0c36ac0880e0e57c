// Stand-in for the Minecraft server (Bukkit 1.8.8 API): handler priorities, called in this order.
package org.bukkit.event;

public enum EventPriority {
    LOWEST, LOW, NORMAL, HIGH, HIGHEST, MONITOR
}

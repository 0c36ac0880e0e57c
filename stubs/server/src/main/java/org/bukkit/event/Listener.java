// Stand-in for the Minecraft server (Bukkit 1.8.8 API): marks a class holding event handlers.
package org.bukkit.event;

public interface Listener {
}

// Stand-in for the Minecraft server (Bukkit 1.8.8 API): a scheduled task.
package org.bukkit.scheduler;

public interface BukkitTask {
    int getTaskId();

    void cancel();
}

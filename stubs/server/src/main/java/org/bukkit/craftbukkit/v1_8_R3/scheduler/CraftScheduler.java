// Stand-in for the Minecraft server (CraftBukkit 1.8.8): the scheduler; each heartbeat (server tick) runs the
// due tasks, the "async" ones too, on the calling thread.
package org.bukkit.craftbukkit.v1_8_R3.scheduler;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.plugin.IllegalPluginAccessException;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

public final class CraftScheduler implements BukkitScheduler {
    private final Logger logger;
    /**
     * A plain list with no locking, so scheduling, cancelling and heartbeats belong on one thread;
     * CraftBukkit's scheduler accepts tasks from any thread.
     */
    private final List<Task> tasks = new ArrayList<>();
    private int nextId = 1;
    private long currentTick;

    private final class Task implements BukkitTask {
        private final int id;
        private final Plugin owner;
        private final Runnable runnable;
        private final long period;
        private long nextRun;

        private Task(int id, Plugin owner, Runnable runnable, long delay, long period) {
            this.id = id;
            this.owner = owner;
            this.runnable = runnable;
            this.nextRun = currentTick + Math.max(delay, 0);
            this.period = period;
        }

        @Override
        public int getTaskId() {
            return id;
        }

        @Override
        public void cancel() {
            cancelTask(id);
        }
    }

    public CraftScheduler(Logger logger) {
        this.logger = logger;
    }

    /** Delay 0 or 1 runs on the next tick; a timer's period of 0 counts as 1; -1 means once. */
    private BukkitTask schedule(Plugin plugin, Runnable runnable, long delay, long period) {
        if (plugin == null || runnable == null) throw new IllegalArgumentException("Plugin and task cannot be null");
        if (!plugin.isEnabled()) throw new IllegalPluginAccessException("Plugin attempted to register task while disabled");
        Task task = new Task(nextId++, plugin, runnable, delay, period == 0 ? 1 : period);
        tasks.add(task);
        return task;
    }

    @Override
    public BukkitTask runTask(Plugin plugin, Runnable task) {
        return schedule(plugin, task, 0, -1);
    }

    @Override
    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
        return schedule(plugin, task, delay, -1);
    }

    @Override
    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        return schedule(plugin, task, delay, period);
    }

    @Override
    public BukkitTask runTaskLaterAsynchronously(Plugin plugin, Runnable task, long delay) {
        return schedule(plugin, task, delay, -1);
    }

    @Override
    public BukkitTask runTaskTimerAsynchronously(Plugin plugin, Runnable task, long delay, long period) {
        return schedule(plugin, task, delay, period);
    }

    @Override
    public void cancelTask(int taskId) {
        tasks.removeIf(task -> task.id == taskId);
    }

    @Override
    public void cancelTasks(Plugin plugin) {
        tasks.removeIf(task -> task.owner == plugin);
    }

    /** One server tick: runs the tasks due by now, in order of due time and then of scheduling. */
    public void mainThreadHeartbeat() {
        currentTick++;
        List<Task> due = tasks.stream().filter(t -> t.nextRun <= currentTick).sorted(Comparator.comparingLong(t -> t.nextRun)).toList();
        for (Task task : due) {
            if (!tasks.contains(task)) continue;
            try {
                task.runnable.run();
            } catch (Throwable e) {
                logger.log(Level.WARNING, "Task #" + task.id + " for " + task.owner.getDescription().getFullName() + " generated an exception", e);
            }
            if (task.period > 0 && tasks.contains(task)) task.nextRun = currentTick + task.period;
            else tasks.remove(task);
        }
    }
}

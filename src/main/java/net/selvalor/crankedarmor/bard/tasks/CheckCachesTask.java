/*
 * Each run asks the plugin's bard strength cache to check itself, then its bard resistance cache,
 * always in that order.
 */
package net.selvalor.crankedarmor.bard.tasks;

import net.selvalor.crankedarmor.CrankedArmor;

import org.bukkit.scheduler.BukkitRunnable;

public class CheckCachesTask extends BukkitRunnable {

    private CrankedArmor plugin = null;
    public CheckCachesTask(CrankedArmor plugin) {
        this.plugin = plugin;
    }

    @Override
    public void run() {
        plugin.getBardStrengthCache().checkCache();
        plugin.getBardResistanceCache().checkCache();
    }
}

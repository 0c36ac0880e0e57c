/*
 * Each run deals 2 damage, tagged "InfernoBleed", through the shared damage handler to every
 * online player whose UUID is in the static list. It drops UUIDs whose player is offline or can't
 * be found.
 */
package net.selvalor.crankedarmor.tasks;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import net.selvalor.crankedutils.CrankedUtils;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class InfernoBleedTask extends BukkitRunnable {

    /**
     * A UUID that is listed twice is damaged twice per run.
     */
    public static List<UUID> bleedPlayers = new ArrayList<>();

    @Override
    public void run() {
        for (Iterator<UUID> iterator = bleedPlayers.iterator(); iterator.hasNext(); ) {
            UUID uuid = iterator.next();
            Player player = Bukkit.getPlayer(uuid);
            if (player == null || !player.isOnline()) {
                // Removing through the iterator keeps the loop valid and avoids
                // ConcurrentModificationException.
                iterator.remove();
                continue;
            }

            CrankedUtils.getInstance().getDamageHandler().damage(player, 2, "&6&lInfernoBleed");
        }
    }
}

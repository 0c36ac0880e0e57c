/*
 * A repeating task that moves each lantern armor stand to two blocks above its player. The static
 * map is the shared state: code that summons a lantern adds an entry, and stop() removes both the
 * entry and the stand entity.
 */
package net.selvalor.crankedarmor.tasks;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Keeps each lantern stand that the Rover set summons two blocks above the head of the player it
 * marks.
 */
public class RoverLanternTask extends BukkitRunnable {

    /**
     * Marked players by UUID, each with the stand that carries their lantern.
     */
    public static Map<UUID, ArmorStand> lanterned = new HashMap<>();

    /**
     * Removes the player's lantern stand and unmarks them.
     */
    public static void stop(UUID uuid) {
        ArmorStand armorStand = lanterned.remove(uuid);
        if (armorStand != null) armorStand.remove();
    }

    @Override
    public void run() {
        lanterned.forEach((uuid, armorStand) -> {
            Player player = Bukkit.getPlayer(uuid);
            // A player who is offline is skipped, but the entry and its stand stay in the map
            // until stop() is called for that UUID.
            if (player != null) armorStand.teleport(player.getLocation().add(0, 2, 0));
        });
    }
}

/*
 * Each run shows a burst of 100 flame particles at speed 0.15 at every online player in the static
 * list. It drops any UUID whose player is offline or can't be found.
 */
package net.selvalor.crankedarmor.tasks;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

import xyz.xenondevs.particle.ParticleBuilder;
import xyz.xenondevs.particle.ParticleEffect;

public class PirateFireEffectTask extends BukkitRunnable {

    /**
     * Shared by every instance; this task only removes entries whose player is gone.
     */
    public static List<UUID> firePlayers = new ArrayList<>();

    @Override
    public void run() {
        for (Iterator<UUID> iterator = firePlayers.iterator(); iterator.hasNext(); ) {
            UUID uuid = iterator.next();
            Player player = Bukkit.getPlayer(uuid);
            if (player == null || !player.isOnline()) {
                // Removing through the iterator keeps the loop valid while it prunes entries.
                iterator.remove();
                continue;
            }

            // Centred on player.getLocation(), which is at the player's feet.
            new ParticleBuilder(ParticleEffect.FLAME, player.getLocation())
                    .setAmount(100)
                    .setSpeed(.15f)
                    .display();
        }
    }
}

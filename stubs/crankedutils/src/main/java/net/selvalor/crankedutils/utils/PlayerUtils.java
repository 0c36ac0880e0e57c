// Stand-in for the CrankedUtils plug-in: player position helpers.
package net.selvalor.crankedutils.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import org.bukkit.Bukkit;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

public class PlayerUtils {
    /** Other online players in the same world within the radius (the centre player left out). */
    public static List<Player> getNearbyPlayers(Player player, double radius) {
        List<Player> nearby = new ArrayList<>();
        for (Player other : Bukkit.getOnlinePlayers()) {
            if (other != player && Objects.equals(other.getWorld(), player.getWorld())
                    && other.getLocation().distanceSquared(player.getLocation()) <= radius * radius) {
                nearby.add(other);
            }
        }
        return nearby;
    }

    /** True when the attacker stands behind the victim (on the side the victim faces away from). */
    public static boolean isPlayerBehind(Player attacker, Entity victim) {
        Vector facing = victim.getLocation().getDirection();
        Vector toAttacker = attacker.getLocation().toVector().subtract(victim.getLocation().toVector());
        return facing.getX() * toAttacker.getX() + facing.getZ() * toAttacker.getZ() < 0; // on the ground plane
    }
}

// Stand-in for the CrankedUtils plug-in: PvP helpers built on the region and faction stand-ins.
package net.selvalor.crankedutils.utils;

import java.util.List;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffectType;

public class PVPUtils {
    /** Both stand where PvP is allowed, and a player victim is not in the attacker's faction. */
    public static boolean canPVP(Player attacker, LivingEntity victim) {
        return WorldGuardUtils.canPvPInRegion(attacker) && WorldGuardUtils.canPvPInRegion(victim.getLocation())
                && !(victim instanceof Player player && FactionUtils.inSameFaction(attacker, player));
    }

    /** Players within the radius, the player and his faction mates left out. */
    public static List<Player> getNearbyEnemyPlayersExceptPlayer(Player player, int radius) {
        List<Player> nearby = PlayerUtils.getNearbyPlayers(player, radius);
        nearby.removeIf(other -> FactionUtils.inSameFaction(player, other));
        return nearby;
    }

    /** A new list of the players within the radius, the player himself included. */
    public static List<Player> getNearbyPlayers(Player player, int radius) {
        List<Player> nearby = PlayerUtils.getNearbyPlayers(player, radius);
        nearby.add(0, player);
        return nearby;
    }

    /** The 1.8 critical-hit rule: falling, in the air, not climbing, not in water, not blind (nothing rides here). */
    public static boolean isCritical(Player player) {
        Material in = player.getLocation().getBlock().getType();
        return player.getFallDistance() > 0 && !player.isOnGround() && in != Material.LADDER && in != Material.VINE
                && in != Material.WATER && in != Material.STATIONARY_WATER
                && !player.hasPotionEffect(PotionEffectType.BLINDNESS);
    }

    /** Harmless lightning effects in a ring of radius 3 around the location. */
    public static void strikeLightningCircle(Location center) {
        for (int i = 0; i < 8; i++) {
            double angle = Math.PI * i / 4;
            center.getWorld().strikeLightningEffect(center.clone().add(3 * Math.cos(angle), 0, 3 * Math.sin(angle)));
        }
    }
}

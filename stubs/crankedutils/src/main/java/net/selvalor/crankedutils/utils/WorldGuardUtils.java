// Stand-in for the CrankedUtils plug-in: WorldGuard regions; PvP is allowed unless inside a no-PvP region.
package net.selvalor.crankedutils.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import org.bukkit.Location;
import org.bukkit.entity.Player;

public class WorldGuardUtils {
    private static final List<Location[]> noPvPRegions = new ArrayList<>();

    /** Test hook: a box of blocks, corners included, where PvP is denied. */
    public static void addNoPvPRegion(Location min, Location max) {
        noPvPRegions.add(new Location[]{min, max});
    }

    public static boolean canPvPInRegion(Location location) {
        if (location == null) return true;
        for (Location[] region : noPvPRegions) {
            if (Objects.equals(region[0].getWorld(), location.getWorld())
                    && within(location.getBlockX(), region[0].getBlockX(), region[1].getBlockX())
                    && within(location.getBlockY(), region[0].getBlockY(), region[1].getBlockY())
                    && within(location.getBlockZ(), region[0].getBlockZ(), region[1].getBlockZ())) {
                return false;
            }
        }
        return true;
    }

    public static boolean canPvPInRegion(Player player) {
        return canPvPInRegion(player.getLocation());
    }

    private static boolean within(int value, int a, int b) {
        return value >= Math.min(a, b) && value <= Math.max(a, b);
    }
}

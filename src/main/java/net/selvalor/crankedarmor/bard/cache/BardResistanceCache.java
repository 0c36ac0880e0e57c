/*
 * Records, per player, the time in milliseconds until which held-item resistance applies;
 * addPlayerToCache sets or overwrites that time, and checkCache drops players whose time has
 * passed.
 */
package net.selvalor.crankedarmor.bard.cache;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.bukkit.entity.Player;

public class BardResistanceCache {

    private final Map<Player, Long> resistanceCache = new HashMap<>();

    public boolean isInCache(Player player) {
        return resistanceCache.containsKey(player);
    }

    public void addPlayerToCache(Player player) {
        // Uses a fixed 7000 ms window, so a call at time T keeps the player listed until T + 7000.
        resistanceCache.put(player, System.currentTimeMillis() + 7000);
    }

    public void addPlayerToCache(Player player, long time) {
        resistanceCache.put(player, System.currentTimeMillis() + time);
    }

    public void checkCache() {
        Set<Player> playersInCache = resistanceCache.keySet();

        // Removing through the key-set view also removes the map entries; an expiry equal to the
        // current time survives until the next check.
        playersInCache.removeIf(player -> System.currentTimeMillis() > resistanceCache.get(player));
    }
}

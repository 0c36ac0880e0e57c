/*
 * Records, per player, the time in milliseconds until which held-item strength applies; adding
 * sets or overwrites that time, and checkCache drops players whose time has passed.
 */
package net.selvalor.crankedarmor.bard.cache;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.bukkit.entity.Player;

public class BardStrengthCache {

    private final Map<Player, Long> strengthCache = new HashMap<>();

    public boolean isInCache(Player player) {
        return strengthCache.containsKey(player);
    }

    public void addPlayerToCache(Player player) {
        // A call at time T with this fixed window keeps the player listed until T + 7000.
        strengthCache.put(player, System.currentTimeMillis() + 7000);
    }

    public void addPlayerToCache(Player player, long time) {
        strengthCache.put(player, System.currentTimeMillis() + time);
    }

    public void checkCache() {
        Set<Player> playersInCache = strengthCache.keySet();

        // The key-set view writes removals through to the map; only expiries strictly earlier than
        // now are dropped.
        playersInCache.removeIf(player -> System.currentTimeMillis() > strengthCache.get(player));
    }
}

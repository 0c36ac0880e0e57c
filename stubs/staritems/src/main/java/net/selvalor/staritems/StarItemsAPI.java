// Stand-in for the star items plug-in's API: the star items each player owns (per player UUID).
package net.selvalor.staritems;

import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import org.bukkit.entity.Player;

public final class StarItemsAPI {

    private static final Map<UUID, Set<String>> ITEMS = new ConcurrentHashMap<>();

    private StarItemsAPI() {
    }

    public static boolean playerHasStarItem(Player player, String id) {
        return ITEMS.getOrDefault(player.getUniqueId(), Set.of()).contains(id);
    }

    /** Test hook: the player now has the star item with this ID. */
    public static void giveStarItem(Player player, String id) {
        ITEMS.computeIfAbsent(player.getUniqueId(), k -> ConcurrentHashMap.newKeySet()).add(id);
    }
}

// Stand-in for the combat log plug-in's API: records when each player was last combat-tagged.
package net.selvalor.combatlog;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import org.bukkit.entity.Player;

public final class CombatTagAPI {

    /** Player UUID -> time of the last tag (System.currentTimeMillis()). */
    private static final Map<UUID, Long> TAGGED = new ConcurrentHashMap<>();

    private CombatTagAPI() {
    }

    public static void putPlayerInCombat(Player player) {
        TAGGED.put(player.getUniqueId(), System.currentTimeMillis());
    }
}

// Stand-in for the CrankedUtils plug-in: the factions service (a faction name per player, no land claims).
package net.selvalor.crankedutils.utils;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import org.bukkit.entity.Player;

public class FactionUtils {
    private static final Map<UUID, String> factions = new HashMap<>();

    /** Test hook: puts the player in the faction; null leaves the faction. */
    public static void setFaction(Player player, String faction) {
        if (faction == null) factions.remove(player.getUniqueId());
        else factions.put(player.getUniqueId(), faction);
    }

    /** True only when both players belong to the same faction. */
    public static boolean inSameFaction(Player one, Player two) {
        String faction = factions.get(one.getUniqueId());
        return faction != null && Objects.equals(faction, factions.get(two.getUniqueId()));
    }

    /** No land is claimed in the stand-in, so nobody stands inside their own faction's claim. */
    public static boolean isInsideOwnFaction(Player player) {
        return false;
    }
}

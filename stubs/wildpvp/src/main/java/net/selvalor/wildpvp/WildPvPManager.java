// Stand-in for CagePvP's wild PvP manager: which players are in wild PvP mode (per player UUID).
package net.selvalor.wildpvp;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import org.bukkit.entity.Player;

public class WildPvPManager {

    private final Set<UUID> wildPvP = ConcurrentHashMap.newKeySet();

    public boolean hasWildPvP(Player player) {
        return wildPvP.contains(player.getUniqueId());
    }

    /** Test hook: puts the player in (true) or out of (false) wild PvP mode. */
    public void setWildPvP(Player player, boolean enabled) {
        if (enabled) wildPvP.add(player.getUniqueId());
        else wildPvP.remove(player.getUniqueId());
    }
}

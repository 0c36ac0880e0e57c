// Stand-in for the CrankedMasks API: which mask each player wears (kept per player UUID).
package net.selvalor.crankedmasks;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import net.selvalor.crankedmasks.struct.Mask;
import org.bukkit.entity.Player;

public final class CrankedMasksAPI {

    private static final Map<UUID, Mask> EQUIPPED = new ConcurrentHashMap<>();

    private CrankedMasksAPI() {
    }

    /** True when the player wears this mask; false for a null mask. */
    public static boolean hasMaskEquipped(Player player, Mask mask) {
        return mask != null && mask == EQUIPPED.get(player.getUniqueId());
    }

    /** Test hook: the player now wears this mask (null = no mask). */
    public static void setEquippedMask(Player player, Mask mask) {
        if (mask == null) EQUIPPED.remove(player.getUniqueId());
        else EQUIPPED.put(player.getUniqueId(), mask);
    }
}

// Stand-in for the Lunar Client BukkitAPI: packets are recorded per player instead of sent to a client.
package com.lunarclient.bukkitapi;

import com.lunarclient.bukkitapi.nethandler.LCPacket;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import org.bukkit.entity.Player;

public final class LunarClientAPI {

    private static final LunarClientAPI INSTANCE = new LunarClientAPI();

    /** Player UUID -> every packet sent to that player, in order. */
    private final Map<UUID, List<LCPacket>> sent = new ConcurrentHashMap<>();

    private LunarClientAPI() {
    }

    public static LunarClientAPI getInstance() {
        return INSTANCE;
    }

    /**
     * Only records the packet; the Lunar Client API sends it to the player's client.
     */
    public void sendPacket(Player player, LCPacket packet) {
        sent.computeIfAbsent(player.getUniqueId(), k -> new CopyOnWriteArrayList<>()).add(packet);
    }
}

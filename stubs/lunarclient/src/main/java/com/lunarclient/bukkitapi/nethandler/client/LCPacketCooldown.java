// Stand-in for the Lunar Client cooldown packet: a named cooldown shown with an item icon.
package com.lunarclient.bukkitapi.nethandler.client;

import com.lunarclient.bukkitapi.nethandler.LCPacket;

public final class LCPacketCooldown extends LCPacket {

    public final String name;
    public final long durationMs;
    public final int itemId;

    public LCPacketCooldown(String name, long durationMs, int itemId) {
        this.name = name;
        this.durationMs = durationMs;
        this.itemId = itemId;
    }
}

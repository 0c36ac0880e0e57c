// Stand-in for the Minecraft server (Bukkit 1.8.8 API): a player joins the server.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;

public class PlayerJoinEvent extends PlayerEvent {
    private static final HandlerList HANDLERS = new HandlerList();

    /**
     * joinMessage is dropped, while Bukkit keeps it for getJoinMessage.
     */
    public PlayerJoinEvent(Player playerJoined, String joinMessage) {
        super(playerJoined);
    }

    @Override
    public HandlerList getHandlers() {
        return HANDLERS;
    }

    public static HandlerList getHandlerList() {
        return HANDLERS;
    }
}

// Stand-in for the CrankedUtils plug-in: called when a player's worn armour may change.
package net.selvalor.crankedutils.events;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class ArmorEquipEvent extends Event {
    private static final HandlerList HANDLERS = new HandlerList();
    private final Player player;

    public ArmorEquipEvent(Player player) {
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }

    @Override
    public HandlerList getHandlers() {
        return HANDLERS;
    }

    public static HandlerList getHandlerList() {
        return HANDLERS;
    }
}

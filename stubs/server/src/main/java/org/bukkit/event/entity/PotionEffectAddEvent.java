// Stand-in for the Minecraft server (a 1.8 Spigot fork's API, not vanilla Bukkit): a potion effect is about to be
// added to a living entity.
package org.bukkit.event.entity;

import org.bukkit.entity.LivingEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;
import org.bukkit.potion.PotionEffect;

public class PotionEffectAddEvent extends PotionEffectEvent implements Cancellable {
    private static final HandlerList HANDLERS = new HandlerList();
    private final EffectCause cause;
    private boolean cancelled;

    public PotionEffectAddEvent(LivingEntity entity, PotionEffect effect, EffectCause cause) {
        super(entity, effect);
        this.cause = cause;
    }

    public EffectCause getCause() {
        return cause;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }

    @Override
    public HandlerList getHandlers() {
        return HANDLERS;
    }

    public static HandlerList getHandlerList() {
        return HANDLERS;
    }

    public enum EffectCause {
        PLUGIN, UNKNOWN
    }
}

// Stand-in for the Minecraft server (a 1.8 Spigot fork's API, not vanilla Bukkit): an event about a potion effect.
package org.bukkit.event.entity;

import org.bukkit.entity.LivingEntity;
import org.bukkit.potion.PotionEffect;

public abstract class PotionEffectEvent extends EntityEvent {
    private final PotionEffect effect;

    public PotionEffectEvent(LivingEntity entity, PotionEffect effect) {
        super(entity);
        this.effect = effect;
    }

    @Override
    public LivingEntity getEntity() {
        return (LivingEntity) entity;
    }

    public PotionEffect getEffect() {
        return effect;
    }
}

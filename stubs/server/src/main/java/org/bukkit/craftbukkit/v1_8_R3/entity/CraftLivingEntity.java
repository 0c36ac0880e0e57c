// Stand-in for the Minecraft server (CraftBukkit 1.8.8): a living entity with health and potion effects.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.PotionEffectAddEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public abstract class CraftLivingEntity extends CraftEntity implements LivingEntity {
    private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();
    private double health = 20;
    private boolean canPickupItems;

    protected CraftLivingEntity(CraftServer server, Location location) {
        super(server, location);
    }

    @Override
    public void damage(double amount) {
        damage(amount, null);
    }

    /** Calls the damage event (by entity when there is a source); unless cancelled the final damage is taken. */
    @Override
    public void damage(double amount, Entity source) {
        EntityDamageEvent event = source == null ? new EntityDamageEvent(this, DamageCause.CUSTOM, amount)
                : new EntityDamageByEntityEvent(source, this, DamageCause.ENTITY_ATTACK, amount);
        server.getPluginManager().callEvent(event);
        // Every call here takes its damage at once; the server skips or reduces hits that land
        // during the invulnerability ticks after earlier damage.
        if (!event.isCancelled() && !dead) setHealth(Math.max(0, health - event.getFinalDamage()));
    }

    @Override
    public double getHealth() {
        return health;
    }

    /** Health 0 kills. */
    @Override
    public void setHealth(double health) {
        if (health < 0 || health > getMaxHealth()) {
            throw new IllegalArgumentException("Health must be between 0 and " + getMaxHealth() + ", but was " + health);
        }
        boolean alive = this.health > 0;
        this.health = health;
        if (alive && health == 0) die();
    }

    /** 20, plus 4 per level of Health Boost. */
    @Override
    public double getMaxHealth() {
        PotionEffect boost = effects.get(PotionEffectType.HEALTH_BOOST);
        return 20 + (boost == null ? 0 : 4 * (boost.getAmplifier() + 1));
    }

    protected void die() {
        server.getPluginManager().callEvent(new EntityDeathEvent(this, new ArrayList<>(), 0));
        remove();
    }

    @Override
    public boolean addPotionEffect(PotionEffect effect) {
        return addPotionEffect(effect, false);
    }

    /** PotionEffectAddEvent first; then, as Bukkit 1.8, an effect of the same type is replaced only when forced. */
    @Override
    public boolean addPotionEffect(PotionEffect effect, boolean force) {
        PotionEffectAddEvent event = new PotionEffectAddEvent(this, effect, PotionEffectAddEvent.EffectCause.PLUGIN);
        server.getPluginManager().callEvent(event);
        if (event.isCancelled() || effects.containsKey(effect.getType()) && !force) return false;
        effects.put(effect.getType(), effect);
        return true;
    }

    @Override
    public boolean hasPotionEffect(PotionEffectType type) {
        return effects.containsKey(type);
    }

    @Override
    public void removePotionEffect(PotionEffectType type) {
        effects.remove(type);
        health = Math.min(health, getMaxHealth());
    }

    @Override
    public Collection<PotionEffect> getActivePotionEffects() {
        return new ArrayList<>(effects.values());
    }

    /** One tick of every effect; an effect whose duration reaches 0 is removed. */
    public void tickPotionEffects() {
        for (PotionEffect e : new ArrayList<>(effects.values())) {
            if (e.getDuration() <= 1) removePotionEffect(e.getType());
            else effects.put(e.getType(), new PotionEffect(e.getType(), e.getDuration() - 1, e.getAmplifier(), e.isAmbient(), e.hasParticles()));
        }
    }

    @Override
    public boolean getCanPickupItems() {
        return canPickupItems;
    }

    @Override
    public void setCanPickupItems(boolean pickup) {
        canPickupItems = pickup;
    }
}

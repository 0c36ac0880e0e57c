// Stand-in for the CrankedUtils plug-in: changes the damage of an event by percentages, at once.
package net.selvalor.crankedutils.utils;

import org.bukkit.entity.LivingEntity;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

/** Percentages apply to the event's current damage; the tag is only a label. */
public class DamageHandler {
    public void increaseDamage(double percent, EntityDamageByEntityEvent event, String tag) {
        event.setDamage(Math.max(0, event.getDamage() * (1 + percent / 100D)));
    }

    public void reduceDamage(double percent, EntityDamageByEntityEvent event, String tag) {
        event.setDamage(percent >= 100 ? 0 : Math.max(0, event.getDamage() * (1 - percent / 100D)));
    }

    public void cancelDamage(EntityDamageByEntityEvent event, String tag) {
        event.setCancelled(true);
    }

    /** Flat health loss, ignoring armour, down to no less than 0. */
    public void damage(LivingEntity entity, double amount, String tag) {
        if (entity == null || entity.isDead()) return;
        entity.setHealth(Math.max(0, entity.getHealth() - amount));
    }
}

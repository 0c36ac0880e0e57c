/*
 * Builds a cooldown named "armor_cooldown_" plus an armor set's ID. A set object and its ID string
 * therefore give the same name.
 */
package net.selvalor.crankedarmor.cooldowns;

import net.selvalor.crankedarmor.struct.ArmorSet;
import net.selvalor.crankedutils.utils.cache.cooldown.CurrentCooldown;

public class ArmorSetCooldownCache extends CurrentCooldown {
    public ArmorSetCooldownCache(ArmorSet armorSet, int duration) {
        super("armor_cooldown_" + armorSet.getID(), duration);
    }

    public ArmorSetCooldownCache(String armorID, int duration) {
        super("armor_cooldown_" + armorID, duration);
    }
}

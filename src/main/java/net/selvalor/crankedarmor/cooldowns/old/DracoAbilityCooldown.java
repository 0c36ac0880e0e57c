/*
 * Gives the shared cooldown base its own type, passing the name and duration in seconds straight
 * through.
 */
package net.selvalor.crankedarmor.cooldowns.old;

import net.selvalor.crankedutils.utils.cache.cooldown.CurrentCooldown;

public class DracoAbilityCooldown extends CurrentCooldown {
    public DracoAbilityCooldown(String name, int durationInSeconds) {
        super(name, durationInSeconds);
    }
}

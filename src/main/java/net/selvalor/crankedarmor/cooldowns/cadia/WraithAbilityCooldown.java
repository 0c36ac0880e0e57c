/*
 * Gives the shared cooldown base its own type, always under the fixed name WraithAbilityCooldown
 * with the given seconds.
 */
package net.selvalor.crankedarmor.cooldowns.cadia;

import net.selvalor.crankedutils.utils.cache.cooldown.CurrentCooldown;

public class WraithAbilityCooldown extends CurrentCooldown {
    public WraithAbilityCooldown(int durationInSeconds) {
        super("WraithAbilityCooldown", durationInSeconds);
    }
}

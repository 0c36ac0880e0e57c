/*
 * A named cooldown that gives its key and its length in seconds to CurrentCooldown and adds no
 * behaviour of its own.
 */
package net.selvalor.crankedarmor.cooldowns.cadia;

import net.selvalor.crankedutils.utils.cache.cooldown.CurrentCooldown;

/**
 * The name given here is the cooldown key; duration is in seconds.
 */
public class DiabloDevourEffectCooldown extends CurrentCooldown {
    public DiabloDevourEffectCooldown(String name, int durationInSeconds) {
        super(name, durationInSeconds);
    }
}

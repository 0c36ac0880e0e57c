/*
 * Cooldown under the "MageCooldown" key, which the click listener checks before running any
 * effect.
 */
package net.selvalor.crankedarmor.mage;

import net.selvalor.crankedutils.utils.cache.cooldown.CurrentCooldown;

public class MageEffectCooldown extends CurrentCooldown {

    public MageEffectCooldown(int duration) {
        super("MageCooldown", duration);
    }
}

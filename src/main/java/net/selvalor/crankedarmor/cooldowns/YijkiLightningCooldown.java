/*
 * Gives the shared cooldown base its own type, passing the name and duration in seconds straight
 * through.
 */
package net.selvalor.crankedarmor.cooldowns;

import net.selvalor.crankedutils.utils.cache.cooldown.CurrentCooldown;

public class YijkiLightningCooldown extends CurrentCooldown {
    public YijkiLightningCooldown(String name, int durationInSeconds) {
        super(name, durationInSeconds);
    }
}

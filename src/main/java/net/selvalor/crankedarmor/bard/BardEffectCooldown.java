package net.selvalor.crankedarmor.bard;

import net.selvalor.crankedutils.utils.cache.cooldown.CurrentCooldown;

/**
 * Every instance uses the fixed name "BardCooldown", so instances differ only by their duration in
 * seconds.
 */
public class BardEffectCooldown extends CurrentCooldown{

    public BardEffectCooldown(int durationInSeconds){
        super("BardCooldown", durationInSeconds);
    }
}

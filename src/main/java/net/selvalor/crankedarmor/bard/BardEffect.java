/*
 * Abstract contract for a bard effect. Each effect gives its name, energy cost, durations for held
 * and clicked use, and a cooldown, and implements one effect for nearby players while held and one
 * for the bard on click. As a Listener, each subclass is registered for events by
 * BardEffectRegister.
 */
package net.selvalor.crankedarmor.bard;

import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

public abstract class BardEffect implements Listener {
    
    public abstract String getName();
    
    public abstract int getEnergyCost();

    public abstract int getHeldDuration();
    
    public abstract int getClickedDuration();
    
    public abstract int getCooldown();
    
    public abstract void runEffectWhenHeld(List<Player> nearby);
    
    public abstract void runEffectWhenClicked(Player bard);
}

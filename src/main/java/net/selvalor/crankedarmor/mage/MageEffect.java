/*
 * Base type for every clickable mage effect; the register keys effects by getName and also
 * registers each as an event listener.
 */
package net.selvalor.crankedarmor.mage;

import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

public abstract class MageEffect implements Listener {
    public MageEffect() {

    }

    public abstract String getName();

    public abstract int getClickedDuration();

    public abstract int getCooldown();

    public abstract void runEffectWhenClicked(Player player);

}

/*
 * Changes the damage of a hit between two players for the bard effects. The attacker is looked up
 * in the strength cache and the victim in the resistance cache, and each match passes the event to
 * the shared DamageHandler with a fixed 20 percent and a label. One hit can get both changes. Hits
 * that involve any non-player are left alone.
 */
package net.selvalor.crankedarmor.bard.listeners;

import net.selvalor.crankedarmor.CrankedArmor;
import net.selvalor.crankedutils.CrankedUtils;
import net.selvalor.crankedutils.utils.DamageHandler;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

/**
 * Gives the held bard effects their strength: on a hit between players, an attacker in the
 * strength cache deals more damage and a victim in the resistance cache takes less.
 */
public class PlayerListener implements Listener {

    /**
     * Percent changes, the damage that Resistance I takes off.
     */
    private static final double HELD_STRENGTH_DAMAGE_INCREASE = 20;
    private static final double HELD_RESISTANCE_DAMAGE_REDUCTION = 20;

    /**
     * Static, so it is fetched once, when the class is first used. CrankedUtils.instance must be
     * set before the first PlayerListener is made, or this throws during class initialisation.
     */
    private static final DamageHandler damageHandler = CrankedUtils.instance.getDamageHandler();

    private final CrankedArmor plugin;

    public PlayerListener(CrankedArmor plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onPlayerDamage(EntityDamageByEntityEvent event) {
        // Both sides must be players, because both casts below depend on it.
        if (!(event.getEntity() instanceof Player) || !(event.getDamager() instanceof Player)) return;

        if (plugin.getBardStrengthCache().isInCache((Player) event.getDamager())) {
            damageHandler.increaseDamage(HELD_STRENGTH_DAMAGE_INCREASE, event, "Bard Strength");
        }

        // Checked separately from the attacker's strength, so a hit between two buffed players
        // gets the rise and the cut together.
        if (plugin.getBardResistanceCache().isInCache((Player) event.getEntity())) {
            damageHandler.reduceDamage(HELD_RESISTANCE_DAMAGE_REDUCTION, event, "Bard Resistance");
        }
    }
}

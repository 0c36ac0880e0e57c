/*
 * Adds bonus PvP damage from the weight gap between two players' armor sets. It applies when both
 * players stand where WorldGuard allows PvP and both current sets implement Weighable. The
 * attacker's weight minus the defender's weight, times a configured multiplier, goes to the shared
 * DamageHandler at LOW priority.
 */
package net.selvalor.crankedarmor.listeners;

import net.selvalor.crankedarmor.language.Language;
import net.selvalor.crankedarmor.struct.cache.ArmorSetCache;
import net.selvalor.crankedutils.CrankedUtils;
import net.selvalor.crankedutils.interfaces.Weighable;
import net.selvalor.crankedutils.utils.DamageHandler;
import net.selvalor.crankedutils.utils.WorldGuardUtils;
import net.selvalor.crankedutils.utils.cache.CacheManager;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

public class WeightedPvPListener implements Listener {

    /**
     * Fetched once when the class is initialised, so CrankedUtils.instance must already be set
     * when this listener class loads.
     */
    private static final DamageHandler damageHandler = CrankedUtils.instance.getDamageHandler();

    @EventHandler(priority = EventPriority.LOW)
    public void onAttack(EntityDamageByEntityEvent event){
        Entity attacker = event.getDamager();
        Entity attacked = event.getEntity();

        // Only direct player hits qualify; a projectile damager is not a Player and is skipped.
        if(attacked instanceof Player && attacker instanceof Player){
            Player pAttacked = ((Player) attacked).getPlayer();
            Player pAttacker = ((Player) attacker).getPlayer();
            if(!WorldGuardUtils.canPvPInRegion(pAttacked) ||!WorldGuardUtils.canPvPInRegion(pAttacker)) return;

            ArmorSetCache cacheAttacker = (ArmorSetCache) CacheManager.getInstance().getCachedPlayer(pAttacker).getCache("armor_set");
            ArmorSetCache cacheAttacked = (ArmorSetCache) CacheManager.getInstance().getCachedPlayer(pAttacked).getCache("armor_set");

            if(cacheAttacker == null || cacheAttacked == null) return;
            if(cacheAttacker.getCurrentArmorSet() == null || cacheAttacked.getCurrentArmorSet() == null) return;
            if(cacheAttacker.getCurrentArmorSet() instanceof Weighable && cacheAttacked.getCurrentArmorSet() instanceof Weighable){
                Weighable setAttacker = (Weighable) cacheAttacker.getCurrentArmorSet();
                Weighable setAttacked = (Weighable) cacheAttacked.getCurrentArmorSet();
                int weightAttacker = setAttacker.getWeight();
                int weightAttacked = setAttacked.getWeight();
                int weightDifference = weightAttacker - weightAttacked;

                // Read from the language config on every hit; a value that is not a valid double
                // makes parseDouble throw NumberFormatException.
                double weightMultiplier = Double.parseDouble(Language.WEIGHTED_PVP_DAMAGE_MULTIPLIER.getValue());

                // parseBoolean treats anything except "true", ignoring case, as false, so negative
                // gaps are clamped unless the setting is exactly true. Example: attacker weight 5
                // and defender weight 8 give -3, which is clamped to 0.
                if(weightDifference < 0 && !Boolean.parseBoolean(Language.WEIGHTED_PVP_GO_BELOW_0.getValue())){
                    weightDifference = 0;
                }

                // Example: weights 8 and 5 with multiplier 0.5 add 3 × 0.5 = 1.5 damage. A clamped
                // gap still calls increaseDamage with 0, and the label records the gap.
                damageHandler.increaseDamage(weightDifference * weightMultiplier, event, "Set Weight (" + weightDifference + " weight diff.)");
            }
        }
    }

}

/*
 * Adjusts player-versus-player hits by whether each side's full armor forms a recognised set. A
 * player wearing four armor items whose 'armor_set' cache shows no current set deals less damage
 * and takes more, by the same configured amount. Both players must stand where WorldGuardUtils
 * allows PvP. The handler runs at LOW priority, before NORMAL-priority listeners such as the
 * heroic damage listeners.
 */
package net.selvalor.crankedarmor.listeners;

import java.util.Arrays;

import net.selvalor.crankedarmor.language.Language;
import net.selvalor.crankedarmor.struct.cache.ArmorSetCache;
import net.selvalor.crankedutils.CrankedUtils;
import net.selvalor.crankedutils.utils.DamageHandler;
import net.selvalor.crankedutils.utils.WorldGuardUtils;
import net.selvalor.crankedutils.utils.cache.CacheManager;
import net.selvalor.crankedutils.utils.items.ItemUtils;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

public class LowerDamageForNoSet implements Listener {

    private static final DamageHandler damageHandler = CrankedUtils.instance.getDamageHandler();

    @EventHandler(priority = EventPriority.LOW)
    public void onAttack(EntityDamageByEntityEvent event) {
        Entity attacker = event.getDamager();
        Entity attacked = event.getEntity();

        if (!(attacked instanceof Player)) {
            return;
        }

        if (!(attacker instanceof Player)) {
            return;
        }

        Player pAttacked = ((Player) attacked).getPlayer();
        Player pAttacker = ((Player) attacker).getPlayer();

        if (!WorldGuardUtils.canPvPInRegion(pAttacked) || !WorldGuardUtils.canPvPInRegion(pAttacker)) {
            return;
        }

        // A missing cache and a cache with no current set are both treated as wearing no set.
        ArmorSetCache cacheAttacker = (ArmorSetCache) CacheManager.getInstance().getCachedPlayer(pAttacker).getCache("armor_set");
        ArmorSetCache cacheAttacked = (ArmorSetCache) CacheManager.getInstance().getCachedPlayer(pAttacked).getCache("armor_set");

        // Both checks run on the same event, so a hit between two players who each wear four
        // non-set items is first reduced and then increased by the same setting.
        if (hasFullSetEquipped(pAttacker)) {
            if(cacheAttacker == null || cacheAttacker.getCurrentArmorSet() == null) {
                damageHandler.reduceDamage(Double.parseDouble(Language.NO_SET_DAMAGE_REDUCTION.getValue()), event, "Attacker Has No Set");
            }
        }

        if (hasFullSetEquipped(pAttacked)) {
            if(cacheAttacked == null || cacheAttacked.getCurrentArmorSet() == null) {
                damageHandler.increaseDamage(Double.parseDouble(Language.NO_SET_DAMAGE_REDUCTION.getValue()), event, "Victim Has No Set");
            }
        }
    }

    /**
     * Counts non-empty armor slots, not set pieces. A result of four means every slot is filled,
     * whatever the items are, and three or fewer means no adjustment at all.
     */
    private boolean hasFullSetEquipped(Player player) {
        return Arrays.stream(player.getInventory().getArmorContents())
                .filter(itemStack -> !ItemUtils.isAirOrNull(itemStack))
                .count() == 4;
    }
}

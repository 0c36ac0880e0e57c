/*
 * When a player damages any entity while holding an item that CrankedArmorAPI reports as a heroic
 * weapon, this asks the shared DamageHandler to increase the hit by one flat configured amount.
 */
package net.selvalor.crankedarmor.listeners;

import net.selvalor.crankedarmor.CrankedArmorAPI;
import net.selvalor.crankedarmor.language.Language;
import net.selvalor.crankedutils.CrankedUtils;
import net.selvalor.crankedutils.utils.DamageHandler;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

public class HeroicWeaponDamageListener implements Listener {

    private static final DamageHandler damageHandler = CrankedUtils.instance.getDamageHandler();

    @EventHandler
    public void onPlayerReceiveDamage(EntityDamageByEntityEvent event) {
        if (event.getEntity() == null) {
            return;
        }

        if (event.getDamager() == null) {
            return;
        }

        if (!(event.getDamager() instanceof Player)) {
            return;
        }

        Player player = (Player) event.getDamager();

        // Only the item in hand at the moment of the hit counts, so a heroic weapon in another
        // slot adds nothing. The bonus is the same no matter what armor either side wears.
        if (!CrankedArmorAPI.isWeaponHeroic(player.getItemInHand())) {
            return;
        }

        // The setting is parsed on each hit, so a non-numeric value throws NumberFormatException
        // here.
        double increaseAmount = Double.parseDouble(Language.HEROIC_WEAPON_DAMAGE_INCREASE.getValue());
        damageHandler.increaseDamage(increaseAmount, event, "Heroic Weapon");
    }
}

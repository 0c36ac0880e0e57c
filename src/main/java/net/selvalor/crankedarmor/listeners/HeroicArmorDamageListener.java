/*
 * When a player takes damage from another entity, this counts the worn armor pieces that
 * CrankedArmorAPI reports as heroic. If there is at least one, it asks the shared DamageHandler to
 * reduce the hit by a configured per-piece amount multiplied by that count.
 */
package net.selvalor.crankedarmor.listeners;

import java.util.Arrays;

import net.selvalor.crankedarmor.CrankedArmorAPI;
import net.selvalor.crankedarmor.language.Language;
import net.selvalor.crankedutils.CrankedUtils;
import net.selvalor.crankedutils.utils.DamageHandler;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

public class HeroicArmorDamageListener implements Listener {

    private static final DamageHandler damageHandler = CrankedUtils.instance.getDamageHandler();

    @EventHandler
    public void onPlayerReceiveDamage(EntityDamageByEntityEvent event) {
        if (event.getEntity() == null) {
            return;
        }

        if (event.getDamager() == null) {
            return;
        }

        if (!(event.getEntity() instanceof Player)) {
            return;
        }

        Player player = (Player) event.getEntity();

        int heroicPieces = (int) Arrays.stream(player.getInventory().getArmorContents())
                .filter(CrankedArmorAPI::isArmorHeroic)
                .count();

        if (heroicPieces < 1) {
            return;
        }

        // The per-piece setting is parsed on every hit, so a non-numeric value throws
        // NumberFormatException here. For example, a setting of 2.5 with three heroic pieces gives
        // a reduction of 7.5.
        double reductionAmount = Double.parseDouble(Language.PER_PIECE_HEROIC_REDUCTION.getValue()) * heroicPieces;
        damageHandler.reduceDamage(reductionAmount, event, "Heroic Pieces: " + heroicPieces);
    }
}

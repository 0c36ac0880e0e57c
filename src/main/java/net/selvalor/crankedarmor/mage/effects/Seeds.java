/*
 * Seeds effect. Clicking it starts the caster's shared mage cooldown of 20. It then applies the
 * CONFUSION potion type, shown to players as Nausea, at level II for 7 seconds. Targets are
 * players within a radius of 10.0 who are in a PvP-allowed region and outside the caster's
 * faction, and each gets an action-bar notice naming the caster.
 */
package net.selvalor.crankedarmor.mage.effects;

import net.selvalor.crankedarmor.mage.MageEffect;
import net.selvalor.crankedarmor.mage.MageEffectCooldown;
import net.selvalor.crankedutils.utils.ActionBarUtils;
import net.selvalor.crankedutils.utils.Arrow;
import net.selvalor.crankedutils.utils.CC;
import net.selvalor.crankedutils.utils.CooldownUtils;
import net.selvalor.crankedutils.utils.FactionUtils;
import net.selvalor.crankedutils.utils.PlayerUtils;
import net.selvalor.crankedutils.utils.PotionEffectUtils;
import net.selvalor.crankedutils.utils.RomanNumeral;
import net.selvalor.crankedutils.utils.WorldGuardUtils;

import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffectType;

public class Seeds extends MageEffect {

    /**
     * This amplifier goes to the potion helper and is shown as II in the notice.
     */
    private static final int POTION_LEVEL = 2;

    @Override
    public String getName() {
        // This name must equal the SEEDS material name, because the click listener finds effects
        // by that name.
        return "SEEDS";
    }

    @Override
    public int getClickedDuration() {
        return 7;
    }

    @Override
    public int getCooldown() {
        return 20;
    }

    @Override
    public void runEffectWhenClicked(Player player) {
        // The cooldown is registered before any target is checked, so it starts even when no one
        // qualifies.
        CooldownUtils.registerCooldown(player, new MageEffectCooldown(getCooldown()));
        for (Player nearby : PlayerUtils.getNearbyPlayers(player, 10.0)) {
            // The region check and the faction check each skip only the current target.
            if (!WorldGuardUtils.canPvPInRegion(nearby)) continue;
            if (FactionUtils.inSameFaction(player, nearby)) continue;
            PotionEffectUtils.addPotionEffect(nearby, PotionEffectType.CONFUSION, POTION_LEVEL, "MageClickedNausea", getClickedDuration());
            // The label says Nausea although the potion type is CONFUSION; the notice reads Nausea
            // II (7s) followed by the caster's name.
            new ActionBarUtils(CC.translate("&2Mage&8: &7Nausea " + RomanNumeral.convertToRoman(POTION_LEVEL) + " &7(" + getClickedDuration() + "s) &8" + Arrow.arrow() + " &7From: &f" + player.getName())).sendToPlayer(nearby);
        }
    }
}

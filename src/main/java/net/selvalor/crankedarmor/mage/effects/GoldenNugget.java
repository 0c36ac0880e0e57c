/*
 * Gold nugget effect. Clicking it starts the caster's shared mage cooldown of 20. It then gives
 * Slowness II for 7 seconds to each player within a radius of 10.0 who is in a PvP-allowed region
 * and not in the caster's faction, and tells each target on the action bar who cast it.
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

public class GoldenNugget extends MageEffect {

    /**
     * This amplifier goes to the potion helper and is shown as II in the notice.
     */
    private static final int POTION_LEVEL = 2;

    @Override
    public String getName() {
        // This name matches the GOLD_NUGGET material name, which is the key the click listener
        // uses to find this effect.
        return "GOLD_NUGGET";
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
        // The cooldown starts before any target is checked, so a click with nobody in range still
        // uses it up.
        CooldownUtils.registerCooldown(player, new MageEffectCooldown(getCooldown()));
        for(Player nearby : PlayerUtils.getNearbyPlayers(player, 10.0)) {
            // The region check and the faction check both skip the target without affecting the
            // others.
            if(!WorldGuardUtils.canPvPInRegion(nearby)) continue;
            if(FactionUtils.inSameFaction(player, nearby)) continue;
            PotionEffectUtils.addPotionEffect(nearby, PotionEffectType.SLOW, POTION_LEVEL, "MageClickedSlowness", getClickedDuration());
            // The notice reads Slowness II (7s) followed by the caster's name.
            new ActionBarUtils(CC.translate("&2Mage&8: &8Slowness " + RomanNumeral.convertToRoman(POTION_LEVEL) + " &7(" + getClickedDuration() + "s) &8" + Arrow.arrow() + " &7From: &f" + player.getName())).sendToPlayer(nearby);
        }
    }
}

/*
 * Spider eye effect. Clicking it starts the caster's shared mage cooldown of 20. It then gives
 * Wither II for 7 seconds to each player within a radius of 10.0 who is in a PvP-allowed region
 * and not in the caster's faction. Each target is told on the action bar who cast it.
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

public class SpiderEye extends MageEffect {

    /**
     * This amplifier goes to the potion helper; the notice shows it as the Roman numeral II.
     */
    private static final int POTION_LEVEL = 2;

    @Override
    public String getName() {
        // This name matches the SPIDER_EYE material name, which is how the click listener resolves
        // this effect.
        return "SPIDER_EYE";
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
        // The cooldown is set before the loop, so it is used up even when no target is found.
        CooldownUtils.registerCooldown(player, new MageEffectCooldown(getCooldown()));
        for(Player nearby : PlayerUtils.getNearbyPlayers(player, 10.0)) {
            // Targets in no-PvP regions and members of the caster's faction are skipped.
            if(!WorldGuardUtils.canPvPInRegion(nearby)) continue;
            if(FactionUtils.inSameFaction(player, nearby)) continue;
            PotionEffectUtils.addPotionEffect(nearby, PotionEffectType.WITHER, POTION_LEVEL, "MageClickedWither", getClickedDuration());
            // The notice reads Wither II (7s) followed by the caster's name.
            new ActionBarUtils(CC.translate("&2Mage&8: &8Wither " + RomanNumeral.convertToRoman(POTION_LEVEL) + " &7(" + getClickedDuration() + "s) &8" + Arrow.arrow() + " &7From: &f" + player.getName())).sendToPlayer(nearby);
        }
    }
}

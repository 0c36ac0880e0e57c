/*
 * Rotten flesh effect. Clicking it starts the caster's shared mage cooldown of 20. It then gives
 * Hunger II for 7 seconds to each player within a radius of 10.0 who is in a PvP-allowed region
 * and not in the caster's faction, and shows each one an action-bar notice naming the caster.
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

public class RottenFlesh extends MageEffect {

    /**
     * This amplifier goes to the potion helper; the notice shows it as the Roman numeral II.
     */
    private static final int POTION_LEVEL = 2;

    @Override
    public String getName() {
        // This name equals the ROTTEN_FLESH material name, which is the key the click listener
        // looks up.
        return "ROTTEN_FLESH";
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
        // The cooldown is set before the loop, so it is spent even with no one in range.
        CooldownUtils.registerCooldown(player, new MageEffectCooldown(getCooldown()));
        for(Player nearby : PlayerUtils.getNearbyPlayers(player, 10.0)) {
            // Players in no-PvP regions and members of the caster's faction are excluded.
            if(!WorldGuardUtils.canPvPInRegion(nearby)) continue;
            if(FactionUtils.inSameFaction(player, nearby)) continue;
            PotionEffectUtils.addPotionEffect(nearby, PotionEffectType.HUNGER, POTION_LEVEL, "MageClickedHunger", getClickedDuration());
            // The notice reads Hunger II (7s) followed by the caster's name.
            new ActionBarUtils(CC.translate("&2Mage&8: &eHunger " + RomanNumeral.convertToRoman(POTION_LEVEL) + " &7(" + getClickedDuration() + "s) &8" + Arrow.arrow() + " &7From: &f" + player.getName())).sendToPlayer(nearby);
        }
    }
}

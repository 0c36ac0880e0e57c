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

public class InkSack extends MageEffect {

    /**
     * Poison is the only effect here at level 1; the notice shows it as Poison I.
     */
    private static final int POTION_LEVEL = 1;

    @Override
    public String getName() {
        // This name must equal the INK_SACK material name, because the click listener looks
        // effects up by that name.
        return "INK_SACK";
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
        // The cooldown is registered first, so it applies even when the loop finds no target.
        CooldownUtils.registerCooldown(player, new MageEffectCooldown(getCooldown()));
        for(Player nearby : PlayerUtils.getNearbyPlayers(player, 10.0)) {
            // Targets in no-PvP regions or in the caster's faction are passed over.
            if(!WorldGuardUtils.canPvPInRegion(nearby)) continue;
            if(FactionUtils.inSameFaction(player, nearby)) continue;
            PotionEffectUtils.addPotionEffect(nearby, PotionEffectType.POISON, POTION_LEVEL, "MageClickedPoison", getClickedDuration());
            // With level 1 and duration 7, the notice reads Poison I (7s) followed by the caster's
            // name.
            new ActionBarUtils(CC.translate("&2Mage&8: &aPoison " + RomanNumeral.convertToRoman(POTION_LEVEL) + " &7(" + getClickedDuration() + "s) &8" + Arrow.arrow() + " &7From: &f" + player.getName())).sendToPlayer(nearby);
        }
    }
}

/*
 * Defines the regeneration bard effect. In held mode, the given players get Regeneration level 2
 * for 5 seconds under the BardHeldRegeneration tag. In clicked mode, the bard's 20-second cooldown
 * is shown on the client and registered on the server. Regeneration level 4 is then applied for 6
 * seconds to same-faction players within 10 blocks and to the bard, each with an action-bar
 * notice. Both modes skip players under wild PvP, and the held mode also skips players still
 * tagged BardClickedRegeneration.
 */
package net.selvalor.crankedarmor.bard.effects;

import com.lunarclient.bukkitapi.LunarClientAPI;
import com.lunarclient.bukkitapi.nethandler.client.LCPacketCooldown;

import java.util.List;
import java.util.concurrent.TimeUnit;

import net.selvalor.crankedarmor.bard.BardEffect;
import net.selvalor.crankedarmor.bard.BardEffectCooldown;
import net.selvalor.crankedutils.utils.ActionBarUtils;
import net.selvalor.crankedutils.utils.Arrow;
import net.selvalor.crankedutils.utils.CC;
import net.selvalor.crankedutils.utils.CooldownUtils;
import net.selvalor.crankedutils.utils.FactionUtils;
import net.selvalor.crankedutils.utils.PlayerUtils;
import net.selvalor.crankedutils.utils.PotionEffectUtils;
import net.selvalor.crankedutils.utils.RomanNumeral;
import net.selvalor.wildpvp.CagePvPPlugin;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffectType;

public class GhastTear extends BardEffect {

    /**
     * This constant serves as both the applied clicked level and the Roman numeral in the
     * action-bar text.
     */
    private static final int EFFECT_LEVEL = 4;

    @Override
    public String getName() {
        return "GHAST_TEAR";
    }

    @Override
    public int getEnergyCost() {
        return 40;
    }

    @Override
    public int getHeldDuration() {
        return 5;
    }

    @Override
    public int getClickedDuration() {
        return 6;
    }

    @Override
    public int getCooldown() {
        return 20;
    }

    @Override
    public void runEffectWhenHeld(List<Player> players) {
        for (Player nearbyPlayer : players) {
            // A player with the clicked tag is passed over, so the held level 2 does not replace a
            // level 4 still in effect.
            if (PotionEffectUtils.hasPotionEffect(nearbyPlayer, "BardClickedRegeneration")) continue;

            if (CagePvPPlugin.getInstance().getWildPvPManager().hasWildPvP(nearbyPlayer)) continue;

            PotionEffectUtils.addPotionEffect(nearbyPlayer, PotionEffectType.REGENERATION, 2, "BardHeldRegeneration", getHeldDuration());
        }
    }

    @Override
    public void runEffectWhenClicked(Player player) {
        // The cooldown is given in seconds: 20 becomes 20000 ms for the client, and 20 is
        // registered on the server.
        LunarClientAPI.getInstance().sendPacket(player, new LCPacketCooldown("bard", TimeUnit.SECONDS.toMillis(getCooldown()), Material.GOLD_CHESTPLATE.getId()));
        CooldownUtils.registerCooldown(player, new BardEffectCooldown(getCooldown()));

        for (Player nearbyPlayer : PlayerUtils.getNearbyPlayers(player, 10.0)) {
            // Players outside the bard's faction are skipped even when they are within the 10.0
            // radius.
            if (!FactionUtils.inSameFaction(player, nearbyPlayer)) continue;

            if (CagePvPPlugin.getInstance().getWildPvPManager().hasWildPvP(nearbyPlayer)) continue;

            PotionEffectUtils.addPotionEffect(nearbyPlayer, PotionEffectType.REGENERATION, EFFECT_LEVEL, "BardClickedRegeneration", getClickedDuration());

            new ActionBarUtils(CC.translate("&6Bard&8: &dRegeneration " + RomanNumeral.convertToRoman(EFFECT_LEVEL) + " &7(" + getClickedDuration() + "s) &8" + Arrow.arrow() + " &7From: &f" + player.getName())).sendToPlayer(nearbyPlayer);
        }

        // The bard gets the same level 4 for 6 seconds after the loop, independent of the nearby
        // list.
        PotionEffectUtils.addPotionEffect(player, PotionEffectType.REGENERATION, EFFECT_LEVEL, "BardClickedRegeneration", getClickedDuration());
        new ActionBarUtils(CC.translate("&6Bard&8: &dRegeneration " + RomanNumeral.convertToRoman(EFFECT_LEVEL) + " &7(" + getClickedDuration() + "s) &8" + Arrow.arrow() + " &7From: &f" + player.getName())).sendToPlayer(player);
    }
}

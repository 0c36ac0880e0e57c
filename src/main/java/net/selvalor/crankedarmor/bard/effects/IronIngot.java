/*
 * Defines the resistance bard effect. In held mode, the given players are put into the shared
 * resistance cache for the held duration instead of getting a potion here. In clicked mode, the
 * bard's 25-second cooldown is shown on the client and registered on the server. Resistance level
 * 3 is then applied for 5 seconds to same-faction players within 10 blocks and to the bard, each
 * with an action-bar notice. Both modes skip players under wild PvP, and the held mode also skips
 * players tagged BardClickedResistance.
 */
package net.selvalor.crankedarmor.bard.effects;

import com.lunarclient.bukkitapi.LunarClientAPI;
import com.lunarclient.bukkitapi.nethandler.client.LCPacketCooldown;

import java.util.List;
import java.util.concurrent.TimeUnit;

import net.selvalor.crankedarmor.CrankedArmor;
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

public class IronIngot extends BardEffect {

    /**
     * This constant is shared by the applied potion and the action-bar numeral, so they stay in
     * step.
     */
    private static final int EFFECT_LEVEL = 3;

    @Override
    public String getName() {
        return "IRON_INGOT";
    }

    @Override
    public int getEnergyCost() {
        return 45;
    }

    @Override
    public int getHeldDuration() {
        return 5;
    }

    @Override
    public int getClickedDuration() {
        return 5;
    }

    @Override
    public int getCooldown() {
        return 25;
    }

    @Override
    public void runEffectWhenHeld(List<Player> players) {
        for (Player nearbyPlayer : players) {
            // A player with the clicked tag is not cached, so the held pass leaves the clicked
            // resistance alone while it lasts.
            if (PotionEffectUtils.hasPotionEffect(nearbyPlayer, "BardClickedResistance")) continue;

            if (CagePvPPlugin.getInstance().getWildPvPManager().hasWildPvP(nearbyPlayer)) continue;

            // Five seconds becomes 5000 ms, so the entry expires at now + 5000; a later held pass
            // overwrites it with a fresh expiry.
            CrankedArmor.getInstance().getBardResistanceCache().addPlayerToCache(nearbyPlayer, getHeldDuration() * 1000L);
        }
    }

    @Override
    public void runEffectWhenClicked(Player player) {
        // The longest cooldown among these effects: 25 becomes 25000 ms for the client packet, and
        // 25 is registered on the server.
        LunarClientAPI.getInstance().sendPacket(player, new LCPacketCooldown("bard", TimeUnit.SECONDS.toMillis(getCooldown()), Material.GOLD_CHESTPLATE.getId()));
        CooldownUtils.registerCooldown(player, new BardEffectCooldown(getCooldown()));

        for (Player nearbyPlayer : PlayerUtils.getNearbyPlayers(player, 10.0)) {
            // The faction check comes before the wild PvP check, and a player must pass both to
            // receive the effect.
            if (!FactionUtils.inSameFaction(player, nearbyPlayer)) continue;

            if (CagePvPPlugin.getInstance().getWildPvPManager().hasWildPvP(nearbyPlayer)) continue;

            PotionEffectUtils.addPotionEffect(nearbyPlayer, PotionEffectType.DAMAGE_RESISTANCE, EFFECT_LEVEL, "BardClickedResistance", getClickedDuration());

            new ActionBarUtils(CC.translate("&6Bard&8: &7Resistance " + RomanNumeral.convertToRoman(EFFECT_LEVEL) + " &7(" + getClickedDuration() + "s) &8" + Arrow.arrow() + " &7From: &f" + player.getName())).sendToPlayer(nearbyPlayer);
        }

        // The bard is buffed after the loop with the same level, tag and duration given to the
        // allies.
        PotionEffectUtils.addPotionEffect(player, PotionEffectType.DAMAGE_RESISTANCE, EFFECT_LEVEL, "BardClickedResistance", getClickedDuration());
        new ActionBarUtils(CC.translate("&6Bard&8: &7Resistance " + RomanNumeral.convertToRoman(EFFECT_LEVEL) + " &7(" + getClickedDuration() + "s) &8" + Arrow.arrow() + " &7From: &f" + player.getName())).sendToPlayer(player);
    }
}

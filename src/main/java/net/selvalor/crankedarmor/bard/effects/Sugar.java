/*
 * Defines the speed bard effect. In held mode, each given player gets Speed level 4 for 7 seconds
 * under the BardHeldSpeed tag, unless they still carry BardClickedSpeed or are under wild PvP. In
 * clicked mode, the bard's 20-second cooldown is shown on the client and registered on the server.
 * Same-faction players within 10 blocks, and then the bard, get one Speed level above their
 * current level, with a floor of 4, for 7 seconds. Each recipient sees an action-bar notice
 * showing the level they received.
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

public class Sugar extends BardEffect {

    @Override
    public String getName() {
        return "SUGAR";
    }

    @Override
    public int getEnergyCost() {
        return 30;
    }

    @Override
    public int getHeldDuration() {
        return 7;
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
    public void runEffectWhenHeld(List<Player> players) {
        for (Player nearbyPlayer : players) {
            // Skipping clicked holders keeps the held level 4 from being applied over a higher
            // clicked speed that is still active.
            if (PotionEffectUtils.hasPotionEffect(nearbyPlayer, "BardClickedSpeed")) continue;

            if (CagePvPPlugin.getInstance().getWildPvPManager().hasWildPvP(nearbyPlayer)) continue;

            PotionEffectUtils.addPotionEffect(nearbyPlayer, PotionEffectType.SPEED, 4, "BardHeldSpeed", getHeldDuration());
        }
    }

    @Override
    public void runEffectWhenClicked(Player player) {
        // Twenty seconds becomes 20000 ms for the client packet; the server-side cooldown is
        // registered with 20.
        LunarClientAPI.getInstance().sendPacket(player, new LCPacketCooldown("bard", TimeUnit.SECONDS.toMillis(getCooldown()), Material.GOLD_CHESTPLATE.getId()));
        CooldownUtils.registerCooldown(player, new BardEffectCooldown(getCooldown()));

        for (Player nearbyPlayer : PlayerUtils.getNearbyPlayers(player, 10.0)) {
            if (!FactionUtils.inSameFaction(player, nearbyPlayer)) continue;

            if (CagePvPPlugin.getInstance().getWildPvPManager().hasWildPvP(nearbyPlayer)) continue;

            // The clicked speed is derived from the player's current level rather than from a
            // fixed value.
            int level = PotionEffectUtils.getPlayerEffectLevel(nearbyPlayer, PotionEffectType.SPEED);

            // A floor of 4 means players with no speed, or only the held level 4, end at 5 after
            // the increment.
            if (level < 4) {
                level = 4;
            }

            // For example, a player already at 5 goes to 6, while a player at 2 is floored to 4
            // and goes to 5.
            level++;

            PotionEffectUtils.addPotionEffect(nearbyPlayer, PotionEffectType.SPEED, level, "BardClickedSpeed", getClickedDuration());

            new ActionBarUtils(CC.translate("&6Bard&8: &aSpeed " + RomanNumeral.convertToRoman(level) + " &7(" + getClickedDuration() + "s) &8" + Arrow.arrow() + " &7From: &f" + player.getName())).sendToPlayer(nearbyPlayer);
        }

        // The bard's own current speed level is read separately, so the bard's result depends only
        // on the bard's effects.
        int level = PotionEffectUtils.getPlayerEffectLevel(player, PotionEffectType.SPEED);

        if (level < 4) {
            level = 4;
        }

        level++;

        // Tagging the bard's boost as clicked makes later held passes skip the bard until this
        // effect is gone.
        PotionEffectUtils.addPotionEffect(player, PotionEffectType.SPEED, level, "BardClickedSpeed", getClickedDuration());
        new ActionBarUtils(CC.translate("&6Bard&8: &aSpeed " + RomanNumeral.convertToRoman(level) + " &7(" + getClickedDuration() + "s) &8" + Arrow.arrow() + " &7From: &f" + player.getName())).sendToPlayer(player);
    }
}

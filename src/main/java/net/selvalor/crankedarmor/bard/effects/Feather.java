/*
 * Defines the jump bard effect. In held mode, each given player gets Jump level 2 for 4 seconds
 * under the BardHeldJump tag, unless they still carry BardClickedJump or are under wild PvP. In
 * clicked mode, the bard's 10-second cooldown is shown on the client and registered on the server.
 * Same-faction players within 10 blocks, and then the bard, get one Jump level above their current
 * level, with a floor, for 7 seconds. Each recipient sees an action-bar notice showing the level
 * they received.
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

public class Feather extends BardEffect {

    @Override
    public String getName() {
        return "FEATHER";
    }

    @Override
    public int getEnergyCost() {
        return 25;
    }

    @Override
    public int getHeldDuration() {
        return 4;
    }

    @Override
    public int getClickedDuration() {
        return 7;
    }

    @Override
    public int getCooldown() {
        return 10;
    }

    @Override
    public void runEffectWhenHeld(List<Player> players) {
        for (Player nearbyPlayer : players) {
            // Skipping clicked holders keeps the held level 2 from being applied over a clicked
            // boost that is still active.
            if (PotionEffectUtils.hasPotionEffect(nearbyPlayer, "BardClickedJump")) continue;

            if (CagePvPPlugin.getInstance().getWildPvPManager().hasWildPvP(nearbyPlayer)) continue;

            PotionEffectUtils.addPotionEffect(nearbyPlayer, PotionEffectType.JUMP, 2, "BardHeldJump", getHeldDuration());
        }
    }

    @Override
    public void runEffectWhenClicked(Player player) {
        // Ten seconds becomes 10000 ms for the client packet; the server-side cooldown gets the
        // same 10.
        LunarClientAPI.getInstance().sendPacket(player, new LCPacketCooldown("bard", TimeUnit.SECONDS.toMillis(getCooldown()), Material.GOLD_CHESTPLATE.getId()));
        CooldownUtils.registerCooldown(player, new BardEffectCooldown(getCooldown()));

        for (Player nearbyPlayer : PlayerUtils.getNearbyPlayers(player, 10.0)) {
            if (!FactionUtils.inSameFaction(player, nearbyPlayer)) continue;

            if (CagePvPPlugin.getInstance().getWildPvPManager().hasWildPvP(nearbyPlayer)) continue;

            // The boost builds on the level the player already has rather than on a fixed value.
            int level = PotionEffectUtils.getPlayerEffectLevel(nearbyPlayer, PotionEffectType.JUMP);

            // Any level below 2 is raised to 2, so a player with no jump or only the held level
            // ends at 3 after the increment.
            if (level < 2) {
                level = 2;
            }

            // For example, a player already at 4 goes to 5, while a player at 1 is floored to 2
            // and goes to 3.
            level++;

            PotionEffectUtils.addPotionEffect(nearbyPlayer, PotionEffectType.JUMP, level, "BardClickedJump", getClickedDuration());

            new ActionBarUtils(CC.translate("&6Bard&8: &bJump " + RomanNumeral.convertToRoman(level) + " &7(" + getClickedDuration() + "s) &8" + Arrow.arrow() + " &7From: &f" + player.getName())).sendToPlayer(nearbyPlayer);
        }

        // The bard's level is computed the same way but on its own, so the bard's existing jump
        // decides the bard's result.
        int level = PotionEffectUtils.getPlayerEffectLevel(player, PotionEffectType.JUMP);

        if (level < 2) {
            level = 2;
        }

        level++;

        // The bard's result also uses the clicked tag, so the bard is skipped by later held passes
        // until it ends.
        PotionEffectUtils.addPotionEffect(player, PotionEffectType.JUMP, level, "BardClickedJump", getClickedDuration());
        new ActionBarUtils(CC.translate("&6Bard&8: &bJump " + RomanNumeral.convertToRoman(level) + " &7(" + getClickedDuration() + "s) &8" + Arrow.arrow() + " &7From: &f" + player.getName())).sendToPlayer(player);
    }
}

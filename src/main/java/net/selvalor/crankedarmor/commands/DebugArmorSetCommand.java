/*
 * Shows an admin the armor sets recorded for a player: the current set by name, then each listed
 * set with its count, all drawn from the player's armor_set cache.
 */
package net.selvalor.crankedarmor.commands;

import java.util.Map;

import me.mattstudios.mf.annotations.Command;
import me.mattstudios.mf.annotations.Completion;
import me.mattstudios.mf.annotations.Default;
import me.mattstudios.mf.annotations.Optional;
import me.mattstudios.mf.annotations.Permission;
import me.mattstudios.mf.base.CommandBase;

import net.selvalor.crankedarmor.struct.ArmorSet;
import net.selvalor.crankedarmor.struct.cache.ArmorSetCache;
import net.selvalor.crankedutils.CrankedUtils;
import net.selvalor.crankedutils.utils.CC;
import net.selvalor.crankedutils.utils.cache.CachedPlayer;

import org.bukkit.entity.Player;

@Command("debugarmor")
public class DebugArmorSetCommand extends CommandBase {

    @Default
    @Permission("cranked.admin")
    public void defaultCommand(Player sender, @Optional @Completion("#players")Player player) {
        if (player == null) {
            checkArmor(sender, sender);
        } else {
            checkArmor(player, sender);
        }
    }

    public void checkArmor(Player toCheck, Player sender) {
        CachedPlayer armorSetPlayer = CrankedUtils.getInstance().getCacheManager().getCachedPlayer(toCheck);

        // If the player has no armor_set cache yet, a new ArmorSetCache for that player is
        // registered and used, so a check can create the cache as a side effect.
        ArmorSetCache cache = (ArmorSetCache) (armorSetPlayer.hasCache("armor_set") ?
                armorSetPlayer.getCache("armor_set") : armorSetPlayer.registerCache(new ArmorSetCache(toCheck)));

        sender.sendMessage(CC.translate("&aChecking armorsets for: " + toCheck.getName()));
        if(cache.getCurrentArmorSet() != null) {
            sender.sendMessage(CC.translate("&aCurrent ArmorSet: &f" + cache.getCurrentArmorSet().getName()));
        } else {
            sender.sendMessage(CC.translate("&aCurrent ArmorSet: &fnone"));
        }
        sender.sendMessage(CC.translate("&dArmorSets Equipped: &f"));
        // One line per set in the cache's map, showing the set's name and its count.
        for(Map.Entry<ArmorSet, Integer> entry : cache.getArmorSets().entrySet()) {
            sender.sendMessage(CC.translate("&d * &f" + entry.getKey().getName() + " &8: &7" + entry.getValue()));
        }
        sender.sendMessage("");
    }
}

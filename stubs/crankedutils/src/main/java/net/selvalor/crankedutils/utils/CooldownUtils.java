// Stand-in for the CrankedUtils plug-in: per-player cooldowns, kept as caches of the player's CachedPlayer.
package net.selvalor.crankedutils.utils;

import net.selvalor.crankedutils.utils.cache.Cache;
import net.selvalor.crankedutils.utils.cache.CacheManager;
import net.selvalor.crankedutils.utils.cache.cooldown.CurrentCooldown;
import org.bukkit.entity.Player;

public class CooldownUtils {
    public static void registerCooldown(Player player, CurrentCooldown cooldown) {
        CacheManager.getInstance().getCachedPlayer(player).registerCache(cooldown);
    }

    public static boolean isCooldownActive(Player player, String name) {
        CurrentCooldown cooldown = get(player, name);
        return cooldown != null && cooldown.isActive();
    }

    /** Remaining time, e.g. "9m 59s" or "12s". */
    public static String getFormattedCooldown(Player player, String name) {
        CurrentCooldown cooldown = get(player, name);
        long seconds = cooldown == null ? 0 : (cooldown.getRemainingMillis() + 999) / 1000;
        return seconds >= 60 ? seconds / 60 + "m " + seconds % 60 + "s" : seconds + "s";
    }

    private static CurrentCooldown get(Player player, String name) {
        Cache cache = CacheManager.getInstance().getCachedPlayer(player).getCache(name);
        return cache instanceof CurrentCooldown cooldown ? cooldown : null;
    }
}

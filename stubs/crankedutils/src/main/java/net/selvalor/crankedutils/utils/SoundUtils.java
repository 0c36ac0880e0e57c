// Stand-in for the CrankedUtils plug-in: feedback sounds that never throw.
package net.selvalor.crankedutils.utils;

import org.bukkit.Sound;
import org.bukkit.entity.Player;

public class SoundUtils {
    public static void tryPlayErrorSound(Player player) {
        tryPlay(player, "VILLAGER_NO");
    }

    public static void tryPlaySuccessSound(Player player) {
        tryPlay(player, "LEVEL_UP");
    }

    private static void tryPlay(Player player, String sound) {
        try {
            player.playSound(player.getLocation(), Sound.valueOf(sound), 1F, 1F);
        } catch (RuntimeException ignored) {
            // a missing sound or player is not worth an error
        }
    }
}

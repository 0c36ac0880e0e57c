// Stand-in for the CrankedUtils plug-in: the server economy (balances per player, starting at 0).
package net.selvalor.crankedutils.utils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import org.bukkit.entity.Player;

public class EconomyUtils {
    private static final Map<UUID, Double> balances = new HashMap<>();

    /** Sets the player's balance; also a test hook. */
    public static void setBalance(Player player, double balance) {
        balances.put(player.getUniqueId(), balance);
    }

    public static double getBalance(Player player) {
        return balances.getOrDefault(player.getUniqueId(), 0D);
    }

    public static boolean hasBalance(Player player, double amount) {
        return getBalance(player) >= amount;
    }

    public static void withdrawBalance(Player player, double amount) {
        setBalance(player, getBalance(player) - amount);
    }
}

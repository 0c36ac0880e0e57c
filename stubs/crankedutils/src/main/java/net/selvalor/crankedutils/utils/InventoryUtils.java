// Stand-in for the CrankedUtils plug-in: inventory helpers.
package net.selvalor.crankedutils.utils;

import net.selvalor.crankedutils.utils.items.ItemUtils;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class InventoryUtils {
    /** True when the player's storage slots hold at least that many empty ones. */
    public static boolean hasAvaliableSlot(Player player, int slotsNeeded) {
        int free = 0;
        for (ItemStack item : player.getInventory().getContents()) {
            if (ItemUtils.isAirOrNull(item)) free++;
        }
        return free >= slotsNeeded;
    }
}

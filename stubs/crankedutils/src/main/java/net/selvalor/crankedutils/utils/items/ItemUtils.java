// Stand-in for the CrankedUtils plug-in: item kind checks (all null-safe).
package net.selvalor.crankedutils.utils.items;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class ItemUtils {
    public static boolean isAirOrNull(ItemStack item) {
        return item == null || item.getType() == Material.AIR;
    }

    /** Helmets, chestplates, leggings and boots of every tier. */
    public static boolean isArmor(ItemStack item) {
        return endsWith(item, "_HELMET", "_CHESTPLATE", "_LEGGINGS", "_BOOTS");
    }

    /** Swords, axes and hoes of every tier (bows are not). */
    public static boolean isWeapon(ItemStack item) {
        return endsWith(item, "_SWORD", "_AXE", "_HOE");
    }

    /** Hoes, pickaxes and spades (axes count as weapons only). */
    public static boolean isTool(ItemStack item) {
        return endsWith(item, "_HOE", "_PICKAXE", "_SPADE");
    }

    /** A copy with one item fewer, or null when the stack held one. */
    public static ItemStack decreaseItemStackAmountByOne(ItemStack item) {
        if (isAirOrNull(item) || item.getAmount() <= 1) return null;
        ItemStack less = item.clone();
        less.setAmount(item.getAmount() - 1);
        return less;
    }

    private static boolean endsWith(ItemStack item, String... suffixes) {
        if (isAirOrNull(item)) return false;
        for (String suffix : suffixes) {
            if (item.getType().name().endsWith(suffix)) return true;
        }
        return false;
    }
}

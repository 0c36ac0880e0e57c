// Stand-in for the CrankedUtils plug-in: marks an item as a hook weapon.
package net.selvalor.crankedutils.utils;

import de.tr7zw.nbtapi.NBTItem;
import org.bukkit.inventory.ItemStack;

public class HookUtils {
    /** A copy of the item with the NBT marker hook = true, every other tag kept. */
    public static ItemStack applyHookData(ItemStack item) {
        NBTItem nbtItem = new NBTItem(item);
        nbtItem.setBoolean("hook", true);
        return nbtItem.getItem();
    }
}

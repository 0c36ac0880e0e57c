// Stand-in for the Minecraft server (CraftBukkit 1.8.8): conversions between Bukkit and NMS item stacks, which is
// how NBT libraries reach an item's tag (kept in the meta's unhandledTags).
package org.bukkit.craftbukkit.v1_8_R3.inventory;

import net.minecraft.server.v1_8_R3.NBTTagCompound;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public final class CraftItemStack {
    private CraftItemStack() {
    }

    /** A copy of the item and of its tag; null for AIR. */
    public static net.minecraft.server.v1_8_R3.ItemStack asNMSCopy(ItemStack original) {
        if (original == null || original.getType() == Material.AIR) return null;
        net.minecraft.server.v1_8_R3.ItemStack nms = new net.minecraft.server.v1_8_R3.ItemStack(original.clone());
        NBTTagCompound tag = ((CraftMetaItem) original.getItemMeta()).unhandledTags;
        if (tag != null) nms.setTag(tag.clone());
        return nms;
    }

    /** A plain Bukkit copy whose meta's tag is a copy of the NMS tag (or none). */
    public static ItemStack asBukkitCopy(net.minecraft.server.v1_8_R3.ItemStack original) {
        if (original == null) return new ItemStack(Material.AIR);
        ItemStack copy = original.getBukkitItem().clone();
        CraftMetaItem meta = (CraftMetaItem) copy.getItemMeta();
        meta.unhandledTags = original.hasTag() && !original.getTag().isEmpty() ? original.getTag().clone() : null;
        copy.setItemMeta(meta);
        return copy;
    }
}

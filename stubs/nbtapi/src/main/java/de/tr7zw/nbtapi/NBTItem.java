// Stand-in for NBT-API (de.tr7zw.nbtapi): the NBT tag of a copy of an item; getItem() returns the tagged copy.
package de.tr7zw.nbtapi;

import net.minecraft.server.v1_8_R3.NBTTagCompound;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftItemStack;
import org.bukkit.inventory.ItemStack;

public class NBTItem extends NBTCompound {
    private final net.minecraft.server.v1_8_R3.ItemStack handle;

    public NBTItem(ItemStack item) {
        this(CraftItemStack.asNMSCopy(item));
    }

    private NBTItem(net.minecraft.server.v1_8_R3.ItemStack handle) {
        super(handle.hasTag() ? handle.getTag() : new NBTTagCompound());
        this.handle = handle;
    }

    /** True when the item carries any tag. */
    public boolean hasNBTData() {
        return !tag.isEmpty();
    }

    /** A new copy of the item carrying every write made so far. */
    public ItemStack getItem() {
        handle.setTag(tag);
        return CraftItemStack.asBukkitCopy(handle);
    }
}

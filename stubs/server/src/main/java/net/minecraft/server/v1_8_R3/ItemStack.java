// Stand-in for the Minecraft server (NMS 1.8.8 internals): a server item stack, a Bukkit item plus its NBT tag.
package net.minecraft.server.v1_8_R3;

public final class ItemStack {
    private final org.bukkit.inventory.ItemStack item;
    private NBTTagCompound tag;

    public ItemStack(org.bukkit.inventory.ItemStack item) {
        this.item = item;
    }

    public org.bukkit.inventory.ItemStack getBukkitItem() {
        return item;
    }

    public boolean hasTag() {
        return tag != null;
    }

    public NBTTagCompound getTag() {
        return tag;
    }

    public void setTag(NBTTagCompound tag) {
        this.tag = tag;
    }
}

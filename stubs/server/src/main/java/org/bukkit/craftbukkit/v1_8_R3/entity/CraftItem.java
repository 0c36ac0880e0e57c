// Stand-in for the Minecraft server (CraftBukkit 1.8.8): a dropped item stack.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public final class CraftItem extends CraftEntity implements Item {
    private final ItemStack itemStack;

    public CraftItem(CraftServer server, Location location, ItemStack itemStack) {
        super(server, location);
        this.itemStack = itemStack.clone();
    }

    @Override
    public ItemStack getItemStack() {
        // A copy, so changing it leaves this dropped item as it was; CraftBukkit returns a mirror
        // of the entity's own stack.
        return itemStack.clone();
    }

    @Override
    public EntityType getType() {
        return EntityType.DROPPED_ITEM;
    }
}

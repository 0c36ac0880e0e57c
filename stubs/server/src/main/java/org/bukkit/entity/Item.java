// Stand-in for the Minecraft server (Bukkit 1.8.8 API): an item stack lying in the world.
package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;

public interface Item extends Entity {
    ItemStack getItemStack();
}

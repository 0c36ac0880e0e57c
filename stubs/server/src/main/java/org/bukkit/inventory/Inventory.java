// Stand-in for the Minecraft server (Bukkit 1.8.8 API): an inventory of item slots.
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.List;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryType;

public interface Inventory {
    int getSize();

    String getName();

    String getTitle();

    InventoryType getType();

    InventoryHolder getHolder();

    List<HumanEntity> getViewers();

    ItemStack getItem(int index);

    void setItem(int index, ItemStack item);

    HashMap<Integer, ItemStack> addItem(ItemStack... items);

    void remove(ItemStack item);

    ItemStack[] getContents();

    void clear();
}

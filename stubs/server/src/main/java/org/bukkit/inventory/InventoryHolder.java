// Stand-in for the Minecraft server (Bukkit 1.8.8 API): whatever owns an inventory.
package org.bukkit.inventory;

public interface InventoryHolder {
    Inventory getInventory();
}

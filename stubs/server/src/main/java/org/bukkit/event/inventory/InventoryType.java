// Stand-in for the Minecraft server (Bukkit 1.8.8 API): inventory kinds with their default sizes and titles.
package org.bukkit.event.inventory;

public enum InventoryType {
    CHEST(27, "Chest"), DISPENSER(9, "Dispenser"), WORKBENCH(10, "Crafting"), CRAFTING(5, "Crafting"),
    BREWING(4, "Brewing"), PLAYER(36, "Player"), HOPPER(5, "Item Hopper");

    private final int size;

    /**
     * The title is dropped, so there is no getDefaultTitle as in Bukkit.
     */
    InventoryType(int defaultSize, String defaultTitle) {
        this.size = defaultSize;
    }

    public int getDefaultSize() {
        return size;
    }

    public enum SlotType {
        RESULT, CRAFTING, ARMOR, CONTAINER, QUICKBAR, OUTSIDE
    }
}

// Stand-in for the Minecraft server (Bukkit 1.8.8 API): an open window, a top inventory over the player's own,
// addressed by raw slots.
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryType;

public abstract class InventoryView {
    public static final int OUTSIDE = -999;

    public abstract Inventory getTopInventory();

    public abstract Inventory getBottomInventory();

    public abstract HumanEntity getPlayer();

    public abstract InventoryType getType();

    public void setItem(int slot, ItemStack item) {
        // OUTSIDE does nothing here, whereas Bukkit drops the item naturally at the player's
        // location.
        if (slot == OUTSIDE) return;
        (slot < getTopInventory().getSize() ? getTopInventory() : getBottomInventory()).setItem(convertSlot(slot), item);
    }

    public ItemStack getItem(int slot) {
        if (slot == OUTSIDE) return null;
        return (slot < getTopInventory().getSize() ? getTopInventory() : getBottomInventory()).getItem(convertSlot(slot));
    }

    public final void setCursor(ItemStack item) {
        getPlayer().setItemOnCursor(item);
    }

    public final ItemStack getCursor() {
        return getPlayer().getItemOnCursor();
    }

    /**
     * Bukkit's raw slot to slot conversion: top slots are kept; below them come 27 storage slots (9-35) and the
     * hotbar (0-8); in the player's own CRAFTING view raw 5-8 are the armour slots 39-36.
     */
    public final int convertSlot(int rawSlot) {
        int numInTop = getTopInventory().getSize();
        if (rawSlot < numInTop) return rawSlot;
        int slot = rawSlot - numInTop;
        if (getType() == InventoryType.CRAFTING) {
            if (slot < 4) return 39 - slot;
            slot -= 4;
        }
        return slot >= 27 ? slot - 27 : slot + 9;
    }

    public final void close() {
        getPlayer().closeInventory();
    }

    public final String getTitle() {
        return getTopInventory().getTitle();
    }
}

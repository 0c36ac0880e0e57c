// Stand-in for the Minecraft server (Bukkit 1.8.8 API): a click in an inventory view, addressed by raw slot.
package org.bukkit.event.inventory;

import org.bukkit.event.HandlerList;
import org.bukkit.event.inventory.InventoryType.SlotType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends InventoryInteractEvent {
    private static final HandlerList HANDLERS = new HandlerList();
    private final InventoryAction action;
    private final SlotType slotType;
    private final int whichSlot;
    private final int rawSlot;
    private ItemStack current;

    /**
     * The click type is not stored here, while Bukkit keeps it for getClick.
     */
    public InventoryClickEvent(InventoryView view, SlotType type, int slot, ClickType click, InventoryAction action) {
        super(view);
        this.slotType = type;
        this.rawSlot = slot;
        this.whichSlot = view.convertSlot(slot);
        this.action = action;
    }

    public ItemStack getCursor() {
        return getView().getCursor();
    }

    public void setCursor(ItemStack stack) {
        getView().setCursor(stack);
    }

    public ItemStack getCurrentItem() {
        return slotType == SlotType.OUTSIDE ? current : getView().getItem(rawSlot);
    }

    public void setCurrentItem(ItemStack stack) {
        if (slotType == SlotType.OUTSIDE) current = stack;
        else getView().setItem(rawSlot, stack);
    }

    /** The inventory the raw slot belongs to; null outside the window. */
    public Inventory getClickedInventory() {
        if (rawSlot < 0) return null;
        return rawSlot < getView().getTopInventory().getSize() ? getView().getTopInventory() : getView().getBottomInventory();
    }

    public int getSlot() {
        return whichSlot;
    }

    public InventoryAction getAction() {
        return action;
    }

    @Override
    public HandlerList getHandlers() {
        return HANDLERS;
    }

    public static HandlerList getHandlerList() {
        return HANDLERS;
    }
}

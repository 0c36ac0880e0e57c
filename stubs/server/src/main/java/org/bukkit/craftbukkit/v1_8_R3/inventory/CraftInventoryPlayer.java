// Stand-in for the Minecraft server (CraftBukkit 1.8.8): a player's inventory, 36 storage slots (0-8 hotbar)
// and the armour slots 36-39 (boots, leggings, chestplate, helmet).
package org.bukkit.craftbukkit.v1_8_R3.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public final class CraftInventoryPlayer extends CraftInventory implements PlayerInventory {
    private int heldSlot;

    public CraftInventoryPlayer(HumanEntity holder) {
        super(holder, InventoryType.PLAYER, 40, "container.inventory");
    }

    @Override
    protected int getStorageSize() {
        return 36;
    }

    @Override
    public HumanEntity getHolder() {
        return (HumanEntity) super.getHolder();
    }

    @Override
    public ItemStack[] getArmorContents() {
        return new ItemStack[] {getItem(36), getItem(37), getItem(38), getItem(39)};
    }

    @Override
    public void setArmorContents(ItemStack[] items) {
        // A null array throws here, whereas CraftBukkit treats null as four empty armour slots.
        if (items.length > 4) throw new IllegalArgumentException("Too many armour items: " + items.length);
        for (int i = 0; i < 4; i++) setItem(36 + i, i < items.length ? items[i] : null);
    }

    @Override
    public ItemStack getHelmet() {
        return getItem(39);
    }

    @Override
    public void setHelmet(ItemStack helmet) {
        setItem(39, helmet);
    }

    @Override
    public ItemStack getChestplate() {
        return getItem(38);
    }

    @Override
    public void setChestplate(ItemStack chestplate) {
        setItem(38, chestplate);
    }

    @Override
    public ItemStack getLeggings() {
        return getItem(37);
    }

    @Override
    public void setLeggings(ItemStack leggings) {
        setItem(37, leggings);
    }

    @Override
    public ItemStack getBoots() {
        return getItem(36);
    }

    @Override
    public void setBoots(ItemStack boots) {
        setItem(36, boots);
    }

    @Override
    public ItemStack getItemInHand() {
        return getItem(heldSlot);
    }

    @Override
    public void setItemInHand(ItemStack stack) {
        setItem(heldSlot, stack);
    }

    @Override
    public int getHeldItemSlot() {
        return heldSlot;
    }

    @Override
    public void setHeldItemSlot(int slot) {
        if (slot < 0 || slot > 8) throw new IllegalArgumentException("Slot is not between 0 and 8 inclusive");
        heldSlot = slot;
    }
}

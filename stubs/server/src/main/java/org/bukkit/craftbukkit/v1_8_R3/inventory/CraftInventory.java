// Stand-in for the Minecraft server (CraftBukkit 1.8.8): an inventory of slots holding copies of the items set.
package org.bukkit.craftbukkit.v1_8_R3.inventory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;

public class CraftInventory implements Inventory {
    private final ItemStack[] items;
    private final InventoryHolder holder;
    private final InventoryType type;
    private final String title;
    private final List<HumanEntity> viewers = new ArrayList<>();

    public CraftInventory(InventoryHolder holder, InventoryType type, int size, String title) {
        this.items = new ItemStack[size];
        this.holder = holder;
        this.type = type;
        this.title = title;
    }

    /** The slots addItem, remove and getContents work on. */
    protected int getStorageSize() {
        return items.length;
    }

    @Override
    public int getSize() {
        return items.length;
    }

    @Override
    public String getName() {
        return title;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public InventoryType getType() {
        return type;
    }

    @Override
    public InventoryHolder getHolder() {
        return holder;
    }

    @Override
    public List<HumanEntity> getViewers() {
        return viewers;
    }

    /** The stack in the slot (changes to it change the slot), or null. */
    @Override
    public ItemStack getItem(int index) {
        return items[index];
    }

    @Override
    public void setItem(int index, ItemStack item) {
        items[index] = item == null || item.getType() == Material.AIR ? null : item.clone();
    }

    /**
     * Tops up similar stacks, then fills empty slots; what does not fit is returned by argument index.
     * As CraftBukkit, a given stack not placed whole is left holding the amount still to place.
     */
    @Override
    public HashMap<Integer, ItemStack> addItem(ItemStack... add) {
        HashMap<Integer, ItemStack> leftover = new HashMap<>();
        for (int i = 0; i < add.length; i++) {
            ItemStack item = add[i];
            // A null argument fails here with a NullPointerException, while CraftBukkit rejects
            // null elements first with an IllegalArgumentException.
            int left = item.getAmount();
            int max = item.getMaxStackSize();
            for (int slot = 0; slot < getStorageSize() && left > 0; slot++) {
                ItemStack here = items[slot];
                if (here != null && here.isSimilar(item) && here.getAmount() < max) {
                    int move = Math.min(left, max - here.getAmount());
                    here.setAmount(here.getAmount() + move);
                    left -= move;
                    if (left > 0) item.setAmount(left);
                }
            }
            for (int slot = 0; slot < getStorageSize() && left > 0; slot++) {
                if (items[slot] != null) continue;
                items[slot] = item.clone();
                items[slot].setAmount(Math.min(left, max));
                left -= items[slot].getAmount();
                if (left > 0) item.setAmount(left);
            }
            if (left > 0) {
                ItemStack rest = item.clone();
                rest.setAmount(left);
                leftover.put(i, rest);
            }
        }
        return leftover;
    }

    /** Empties every slot holding an equal stack (same amount too). */
    @Override
    public void remove(ItemStack item) {
        for (int slot = 0; slot < getStorageSize(); slot++) if (item.equals(items[slot])) items[slot] = null;
    }

    @Override
    public ItemStack[] getContents() {
        return Arrays.copyOf(items, getStorageSize());
    }

    @Override
    public void clear() {
        Arrays.fill(items, null);
    }
}

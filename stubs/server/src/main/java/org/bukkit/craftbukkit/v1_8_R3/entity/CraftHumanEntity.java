// Stand-in for the Minecraft server (CraftBukkit 1.8.8): a human with an inventory, a cursor and an open view
// (by default the player's own CRAFTING view).
package org.bukkit.craftbukkit.v1_8_R3.entity;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftInventory;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftInventoryPlayer;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftInventoryView;
import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public abstract class CraftHumanEntity extends CraftLivingEntity implements HumanEntity {
    private final String name;
    private final CraftInventoryPlayer inventory = new CraftInventoryPlayer(this);
    private final InventoryView defaultView = new CraftInventoryView(this, new CraftInventory(this, InventoryType.CRAFTING, 5, "Crafting"), inventory);
    private InventoryView view = defaultView;
    private ItemStack cursor;

    protected CraftHumanEntity(CraftServer server, String name, Location location) {
        super(server, location);
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public PlayerInventory getInventory() {
        return inventory;
    }

    @Override
    public ItemStack getItemInHand() {
        return inventory.getItemInHand();
    }

    @Override
    public void setItemInHand(ItemStack item) {
        inventory.setItemInHand(item);
    }

    /** An empty cursor is AIR, as in CraftBukkit. */
    @Override
    public ItemStack getItemOnCursor() {
        return cursor == null ? new ItemStack(Material.AIR, 0) : cursor;
    }

    @Override
    public void setItemOnCursor(ItemStack item) {
        cursor = item == null || item.getType() == Material.AIR ? null : item.clone();
    }

    @Override
    public InventoryView getOpenInventory() {
        return view;
    }

    /** Closes what is open, then calls InventoryOpenEvent; a cancelled open returns null. */
    @Override
    public InventoryView openInventory(Inventory inventory) {
        closeInventory();
        InventoryView opened = new CraftInventoryView(this, inventory, this.inventory);
        InventoryOpenEvent event = new InventoryOpenEvent(opened);
        server.getPluginManager().callEvent(event);
        if (event.isCancelled()) return null;
        view = opened;
        inventory.getViewers().add(this);
        return opened;
    }

    @Override
    public void closeInventory() {
        InventoryView closing = view;
        if (closing == defaultView) return;
        server.getPluginManager().callEvent(new InventoryCloseEvent(closing));
        closing.getTopInventory().getViewers().remove(this);
        if (view == closing) view = defaultView;
    }

    @Override
    public boolean isSleeping() {
        // Always false in this stub, whereas CraftBukkit reports whether the human is actually in
        // a bed.
        return false;
    }
}

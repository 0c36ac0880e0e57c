// Stand-in for the Minecraft server (Bukkit 1.8.8 API): a stack of items (type, amount, durability, meta).
package org.bukkit.inventory;

import java.util.Objects;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack implements Cloneable {
    private Material type;
    private int amount;
    private short durability;
    private ItemMeta meta;

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this(type, amount, (short) 0);
    }

    public ItemStack(Material type, int amount, short damage) {
        this.type = type;
        this.amount = amount;
        this.durability = damage;
    }

    public ItemStack(ItemStack stack) {
        this(stack.type, stack.amount, stack.durability);
        if (stack.meta != null) meta = stack.meta.clone();
    }

    public Material getType() {
        return type;
    }

    /** Changing the type converts the meta to the kind the new type needs, as Bukkit does. */
    public void setType(Material type) {
        this.type = type;
        if (meta != null) meta = Bukkit.getItemFactory().asMetaFor(meta, type);
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public short getDurability() {
        return durability;
    }

    public void setDurability(short durability) {
        this.durability = durability;
    }

    public int getMaxStackSize() {
        return type.getMaxStackSize();
    }

    /** A copy of the meta (a new empty one when none is set); null for AIR. */
    public ItemMeta getItemMeta() {
        return meta == null ? Bukkit.getItemFactory().getItemMeta(type) : meta.clone();
    }

    public boolean hasItemMeta() {
        return meta != null;
    }

    /** Stores a converted copy; an empty meta is stored as none, so equal items stay equal. */
    public boolean setItemMeta(ItemMeta itemMeta) {
        meta = itemMeta == null ? null : Bukkit.getItemFactory().asMetaFor(itemMeta, type);
        if (meta != null && meta.equals(Bukkit.getItemFactory().getItemMeta(type))) meta = null;
        // Always true here; Bukkit first asks ItemFactory.isApplicable and, when the meta does not
        // suit this type, returns false and keeps the old meta.
        return true;
    }

    public boolean isSimilar(ItemStack stack) {
        return stack != null && (stack == this || type == stack.type && durability == stack.durability && Objects.equals(meta, stack.meta));
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof ItemStack stack && amount == stack.amount && isSimilar(stack);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, amount, durability, meta);
    }

    @Override
    public ItemStack clone() {
        // Bukkit clones through Object.clone, so a subclass keeps its runtime class; this always
        // builds a plain ItemStack.
        return new ItemStack(this);
    }

    @Override
    public String toString() {
        return "ItemStack{" + type + " x " + amount + (meta == null ? "" : ", " + meta) + "}";
    }
}

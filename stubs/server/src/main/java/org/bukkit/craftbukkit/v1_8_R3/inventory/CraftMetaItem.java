// Stand-in for the Minecraft server (CraftBukkit 1.8.8): an item meta; unhandledTags is the item's custom NBT tag.
package org.bukkit.craftbukkit.v1_8_R3.inventory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import net.minecraft.server.v1_8_R3.NBTTagCompound;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.meta.ItemMeta;

public class CraftMetaItem implements ItemMeta {
    private String displayName;
    private List<String> lore;
    private final Map<Enchantment, Integer> enchantments = new LinkedHashMap<>();
    private final Set<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);
    private boolean unbreakable;
    /**
     * CraftBukkit keeps unhandledTags as a map of only the tag entries the meta does not read;
     * here it is one compound that the item conversions copy whole.
     */
    NBTTagCompound unhandledTags;
    private final Spigot spigot = new Spigot() {
        @Override
        public void setUnbreakable(boolean value) {
            unbreakable = value;
        }

        @Override
        public boolean isUnbreakable() {
            return unbreakable;
        }
    };

    /** A deep copy of the given meta, or an empty meta for null. */
    CraftMetaItem(CraftMetaItem from) {
        if (from == null) return;
        displayName = from.displayName;
        lore = from.lore == null ? null : new ArrayList<>(from.lore);
        enchantments.putAll(from.enchantments);
        flags.addAll(from.flags);
        unbreakable = from.unbreakable;
        unhandledTags = from.unhandledTags == null ? null : from.unhandledTags.clone();
    }

    @Override
    public boolean hasDisplayName() {
        return displayName != null && !displayName.isEmpty();
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public void setDisplayName(String name) {
        displayName = name;
    }

    @Override
    public boolean hasLore() {
        return lore != null;
    }

    @Override
    public List<String> getLore() {
        return lore == null ? null : new ArrayList<>(lore);
    }

    @Override
    public void setLore(List<String> lore) {
        this.lore = lore == null || lore.isEmpty() ? null : new ArrayList<>(lore);
    }

    @Override
    public Map<Enchantment, Integer> getEnchants() {
        return Collections.unmodifiableMap(new LinkedHashMap<>(enchantments));
    }

    @Override
    public boolean addEnchant(Enchantment ench, int level, boolean ignoreLevelRestriction) {
        if (!ignoreLevelRestriction && (level < ench.getStartLevel() || level > ench.getMaxLevel())) return false;
        Integer old = enchantments.put(ench, level);
        return old == null || old != level;
    }

    @Override
    public void addItemFlags(ItemFlag... itemFlags) {
        flags.addAll(List.of(itemFlags));
    }

    @Override
    public boolean hasItemFlag(ItemFlag flag) {
        return flags.contains(flag);
    }

    @Override
    public Spigot spigot() {
        return spigot;
    }

    @Override
    public CraftMetaItem clone() {
        return new CraftMetaItem(this);
    }

    @Override
    public boolean equals(Object obj) {
        return obj != null && obj.getClass() == getClass() && equalsCommon((CraftMetaItem) obj);
    }

    private boolean equalsCommon(CraftMetaItem o) {
        return Objects.equals(displayName, o.displayName) && Objects.equals(lore, o.lore) && enchantments.equals(o.enchantments)
                && flags.equals(o.flags) && unbreakable == o.unbreakable && Objects.equals(unhandledTags, o.unhandledTags);
    }

    @Override
    public int hashCode() {
        return Objects.hash(displayName, lore, enchantments, flags, unbreakable, unhandledTags);
    }

    @Override
    public String toString() {
        return "meta{name=" + displayName + ", lore=" + lore + ", enchants=" + enchantments + ", flags=" + flags
                + ", unbreakable=" + unbreakable + ", tag=" + unhandledTags + "}";
    }
}

// Stand-in for the CrankedUtils plug-in: builds items on a copy, through its ItemMeta (which carries the NBT tag).
package net.selvalor.crankedutils.utils.items;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import net.selvalor.crankedutils.utils.CC;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/** Names and lore are kept as given; colorize() / colorizeName() translate '&' codes. */
public class ItemBuilder {
    private final ItemStack item;
    private ItemMeta meta;

    public ItemBuilder(ItemStack item) {
        this.item = item.clone();
        this.meta = this.item.getItemMeta();
    }

    public ItemBuilder(Material material) {
        this(new ItemStack(material));
    }

    public ItemBuilder(Material material, int amount, short data) {
        this(new ItemStack(material, amount, data));
    }

    public ItemBuilder(Material material, String name, String... lore) {
        this(material, name, Arrays.asList(lore));
    }

    public ItemBuilder(Material material, String name, List<String> lore) {
        this(material);
        meta.setDisplayName(name);
        if (lore != null && !lore.isEmpty()) meta.setLore(new ArrayList<>(lore));
    }

    public ItemBuilder setName(String name) {
        meta.setDisplayName(name);
        return this;
    }

    public ItemBuilder setLore(String... lore) {
        meta.setLore(new ArrayList<>(Arrays.asList(lore)));
        return this;
    }

    public ItemBuilder addLore(List<String> lines) {
        List<String> lore = lore();
        lore.addAll(lines);
        meta.setLore(lore);
        return this;
    }

    public ItemBuilder addLore(String... lines) {
        return addLore(Arrays.asList(lines));
    }

    public ItemBuilder addLoreLine(String line) {
        return addLore(line);
    }

    public ItemBuilder addEnchantment(Enchantment enchantment, int level) {
        meta.addEnchant(enchantment, level, true);
        return this;
    }

    public ItemBuilder addUnsafeEnchantment(Enchantment enchantment, int level) {
        meta.addEnchant(enchantment, level, true);
        return this;
    }

    public ItemBuilder setUnbreakable(boolean unbreakable) {
        meta.spigot().setUnbreakable(unbreakable);
        return this;
    }

    public ItemBuilder addItemFlag(ItemFlag flag) {
        meta.addItemFlags(flag);
        return this;
    }

    /** Keeps name, lore, enchants, flags and tag (the meta is carried over to the new type). */
    public ItemBuilder setType(Material material) {
        item.setItemMeta(meta);
        item.setType(material);
        meta = item.getItemMeta();
        return this;
    }

    public ItemBuilder setAmount(int amount) {
        item.setAmount(amount);
        return this;
    }

    public ItemBuilder setDurability(short durability) {
        item.setDurability(durability);
        return this;
    }

    /** Enchant glint without visible enchant lines. */
    public ItemBuilder setGlowing() {
        if (meta.getEnchants().isEmpty()) meta.addEnchant(Enchantment.DURABILITY, 1, true);
        meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        return this;
    }

    public ItemBuilder colorize() {
        colorizeName();
        if (meta.hasLore()) {
            List<String> lore = new ArrayList<>();
            for (String line : meta.getLore()) lore.add(CC.translate(line));
            meta.setLore(lore);
        }
        return this;
    }

    public ItemBuilder colorizeName() {
        if (meta.hasDisplayName()) meta.setDisplayName(CC.translate(meta.getDisplayName()));
        return this;
    }

    /** A copy of the meta as it is now. */
    public ItemMeta getItemMeta() {
        return meta.clone();
    }

    public ItemStack build() {
        ItemStack built = item.clone();
        built.setItemMeta(meta.clone());
        return built;
    }

    private List<String> lore() {
        return meta.hasLore() ? new ArrayList<>(meta.getLore()) : new ArrayList<>();
    }
}

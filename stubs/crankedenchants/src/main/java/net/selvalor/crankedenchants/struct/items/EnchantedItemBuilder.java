// Stand-in for CrankedEnchants' item builder: enchant lore lines plus enchant data in the item's NBT.
package net.selvalor.crankedenchants.struct.items;

import de.tr7zw.nbtapi.NBTItem;
import java.util.ArrayList;
import java.util.List;
import net.selvalor.crankedenchants.CrankedEnchants;
import net.selvalor.crankedenchants.struct.enchantstruct.Enchantment;
import org.bukkit.ChatColor;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class EnchantedItemBuilder {

    private static final String COMPOUND = "crankedEnchants";
    private static final String SLOTS_KEY = "crankedEnchantsSlots";
    private static final String PROTECTED_KEY = "crankedEnchantsProtected";
    private static final String SLOTS_PREFIX = color("&eEnchant Slots: &f");
    private static final String PROTECTED_LINE = color("&a&lPROTECTED");

    private ItemStack item;

    public EnchantedItemBuilder(ItemStack itemStack) {
        this.item = itemStack.clone();
    }

    /** Stores the level under crankedEnchants.<id> and adds (or replaces) the lore line "&7<Name> <roman>". */
    public EnchantedItemBuilder addEnchantment(Enchantment enchantment, int level) {
        NBTItem nbtItem = new NBTItem(item);
        nbtItem.getOrCreateCompound(COMPOUND).setInteger(enchantment.getID(), level);
        item = nbtItem.getItem();
        List<String> lore = getLore();
        String line = color("&7" + enchantment.getName() + " " + roman(level));
        int last = -1;
        for (int i = 0; i < lore.size(); i++) {
            if (lore.get(i).startsWith(prefix(enchantment))) {
                lore.set(i, line);
                setLore(lore);
                return this;
            }
            if (isEnchantLine(lore.get(i))) last = i;
        }
        lore.add(last + 1, line);
        setLore(lore);
        return this;
    }

    /** Sorts the enchant lines by name among the positions they hold; other lines stay where they are. */
    public EnchantedItemBuilder sortEnchantLore() {
        List<String> lore = getLore();
        List<Integer> positions = new ArrayList<>();
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < lore.size(); i++) {
            if (isEnchantLine(lore.get(i))) {
                positions.add(i);
                lines.add(lore.get(i));
            }
        }
        lines.sort(null);
        for (int i = 0; i < positions.size(); i++) lore.set(positions.get(i), lines.get(i));
        setLore(lore);
        return this;
    }

    public EnchantedItemBuilder setProtected(boolean isProtected) {
        NBTItem nbtItem = new NBTItem(item);
        nbtItem.setBoolean(PROTECTED_KEY, isProtected);
        item = nbtItem.getItem();
        List<String> lore = getLore();
        lore.remove(PROTECTED_LINE);
        if (isProtected) lore.add(PROTECTED_LINE);
        setLore(lore);
        return this;
    }

    public EnchantedItemBuilder setSlots(int slots) {
        NBTItem nbtItem = new NBTItem(item);
        nbtItem.setInteger(SLOTS_KEY, slots);
        item = nbtItem.getItem();
        return this;
    }

    /** Shows the slots in a lore line, replacing an earlier slots line. */
    public EnchantedItemBuilder updateSlotsLore(int slots) {
        List<String> lore = getLore();
        String line = SLOTS_PREFIX + slots;
        for (int i = 0; i < lore.size(); i++) {
            if (lore.get(i).startsWith(SLOTS_PREFIX)) {
                lore.set(i, line);
                setLore(lore);
                return this;
            }
        }
        lore.add(line);
        setLore(lore);
        return this;
    }

    public ItemStack build() {
        return item.clone();
    }

    private boolean isEnchantLine(String line) {
        for (Enchantment enchantment : CrankedEnchants.getInstance().getEnchantRegister().getEnchantments()) {
            if (line.startsWith(prefix(enchantment))) return true;
        }
        return false;
    }

    private static String prefix(Enchantment enchantment) {
        return color("&7" + enchantment.getName() + " ");
    }

    private List<String> getLore() {
        ItemMeta meta = item.getItemMeta();
        return meta.hasLore() ? new ArrayList<>(meta.getLore()) : new ArrayList<>();
    }

    private void setLore(List<String> lore) {
        ItemMeta meta = item.getItemMeta();
        meta.setLore(lore);
        item.setItemMeta(meta);
    }

    private static String color(String text) {
        return ChatColor.translateAlternateColorCodes('&', text);
    }

    private static String roman(int number) {
        int[] values = {1000, 900, 500, 400, 100, 90, 50, 40, 10, 9, 5, 4, 1};
        String[] symbols = {"M", "CM", "D", "CD", "C", "XC", "L", "XL", "X", "IX", "V", "IV", "I"};
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            while (number >= values[i]) {
                out.append(symbols[i]);
                number -= values[i];
            }
        }
        return out.toString();
    }
}

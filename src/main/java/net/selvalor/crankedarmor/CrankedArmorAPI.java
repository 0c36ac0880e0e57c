/*
 * Static helpers that read NBT tags on items to tell which plugin items they are, resolve those
 * tags to ArmorSet objects, and turn armor, weapons and hooks into heroic variants. Armor set
 * pieces keep "armorSetType" inside the "cosmicData" compound. Weapon-set lookups read
 * "weaponType" from the same compound, while upgrade items carry top-level "crankedCustomItem" and
 * "heroicType" tags. Per-player state lives in the "armor_set" cache: refreshArmorSets rebuilds it
 * from worn armor and getCurrentArmorSet reads it back. Lookups that go through
 * CrankedArmor.getInstance() need the plugin to be enabled.
 */
package net.selvalor.crankedarmor;

import de.tr7zw.nbtapi.NBTCompound;
import de.tr7zw.nbtapi.NBTItem;

import java.util.Collections;
import java.util.Objects;

import net.selvalor.crankedarmor.struct.ArmorSet;
import net.selvalor.crankedarmor.struct.ArmorSetRegister;
import net.selvalor.crankedarmor.struct.Heroic;
import net.selvalor.crankedarmor.struct.cache.ArmorSetCache;
import net.selvalor.crankedutils.CrankedUtils;
import net.selvalor.crankedutils.modifiers.AttributeModifier;
import net.selvalor.crankedutils.modifiers.ModifierType;
import net.selvalor.crankedutils.utils.Pair;
import net.selvalor.crankedutils.utils.cache.CacheManager;
import net.selvalor.crankedutils.utils.cache.CachedPlayer;
import net.selvalor.crankedutils.utils.items.ItemBuilder;
import net.selvalor.crankedutils.utils.items.ItemUtils;
import net.selvalor.staritems.StarItemsAPI;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.LeatherArmorMeta;

public class CrankedArmorAPI {
    /**
     * Returns true only when the item carries a "crankedCustomItem" tag equal to
     * "heroicArmorUpgrade"; null or air items return false before any NBT is read.
     */
    public static boolean isHeroicArmorUpgrade(ItemStack itemStack) {
        if (ItemUtils.isAirOrNull(itemStack)) return false;

        NBTItem nbtItem = new NBTItem(itemStack);

        if (!nbtItem.hasKey("crankedCustomItem")) return false;
        // Objects.equals keeps the comparison from throwing if getString returns null.
        return Objects.equals(nbtItem.getString("crankedCustomItem"), "heroicArmorUpgrade");

    }

    /**
     * Same check as isHeroicArmorUpgrade, but the tag value must be "heroicWeaponUpgrade".
     */
    public static boolean isHeroicWeaponUpgrade(ItemStack itemStack) {
        if (ItemUtils.isAirOrNull(itemStack)) return false;

        NBTItem nbtItem = new NBTItem(itemStack);

        if (!nbtItem.hasKey("crankedCustomItem")) return false;
        return Objects.equals(nbtItem.getString("crankedCustomItem"), "heroicWeaponUpgrade");
    }

    /**
     * Same check as isHeroicArmorUpgrade, but the tag value must be "heroicHookUpgrade".
     */
    public static boolean isHeroicHookUpgrade(ItemStack itemStack) {
        if (ItemUtils.isAirOrNull(itemStack)) return false;

        NBTItem nbtItem = new NBTItem(itemStack);

        if (!nbtItem.hasKey("crankedCustomItem")) return false;
        return Objects.equals(nbtItem.getString("crankedCustomItem"), "heroicHookUpgrade");
    }

    /**
     * Only set pieces are considered; their heroic state is the top-level "heroic" boolean that
     * heroifyArmor writes.
     */
    public static boolean isArmorHeroic(ItemStack itemStack) {
        if (!isArmorSet(itemStack)) return false;

        NBTItem nbtItem = new NBTItem(itemStack);
        return nbtItem.getBoolean("heroic");
    }

    /**
     * Any item that ItemUtils counts as a weapon is checked for the top-level "heroic" flag; it
     * does not also need a weaponType tag.
     */
    public static boolean isWeaponHeroic(ItemStack itemStack) {
        if (!ItemUtils.isWeapon(itemStack)) return false;

        NBTItem nbtItem = new NBTItem(itemStack);
        return nbtItem.getBoolean("heroic");
    }

    /**
     * An armor piece counts as a set piece only when its "cosmicData" compound exists and holds
     * "armorSetType"; getCompound gives null when the compound is absent, which yields false.
     */
    public static boolean isArmorSet(ItemStack itemStack) {
        if (!ItemUtils.isArmor(itemStack)) return false;

        NBTItem nbtItem = new NBTItem(itemStack);
        NBTCompound nbtCompound = nbtItem.getCompound("cosmicData");
        if (nbtCompound == null) return false;

        return nbtCompound.hasKey("armorSetType");
    }

    /**
     * Reads "weaponType" at the top level of the item's NBT, whereas the weapon-set lookups below
     * read it from inside "cosmicData".
     */
    public static boolean isWeapon(ItemStack itemStack) {
        if (!ItemUtils.isWeapon(itemStack)) return false;

        NBTItem nbtItem = new NBTItem(itemStack);
        return nbtItem.hasKey("weaponType");
    }

    /**
     * Null is returned for anything that is not a heroic armor upgrade; otherwise its "heroicType"
     * tag is looked up as a set ID in the plugin's register.
     */
    public static ArmorSet getArmorSetFromHeroicArmorUpgrade(ItemStack itemStack) {
        if (!isHeroicArmorUpgrade(itemStack))
            return null;

        NBTItem nbtItem = new NBTItem(itemStack);
        return CrankedArmor.getInstance().getArmorSetRegister().getArmorSetFromID(nbtItem.getString("heroicType"));
    }

    public static ArmorSet getArmorSetFromHeroicWeaponUpgrade(ItemStack itemStack) {
        if (!isHeroicWeaponUpgrade(itemStack))
            return null;

        NBTItem nbtItem = new NBTItem(itemStack);
        return CrankedArmor.getInstance().getArmorSetRegister().getArmorSetFromID(nbtItem.getString("heroicType"));
    }

    public static ArmorSet getArmorSetFromHeroicHookUpgrade(ItemStack itemStack) {
        if (!isHeroicHookUpgrade(itemStack))
            return null;

        NBTItem nbtItem = new NBTItem(itemStack);
        return CrankedArmor.getInstance().getArmorSetRegister().getArmorSetFromID(nbtItem.getString("heroicType"));
    }


    /**
     * Works on any item type, not only armor, and resolves the ID through
     * ArmorSetRegister.getInstance(); it returns null for null or air items and when no
     * "armorSetType" is stored.
     */
    public static ArmorSet getSetTypeOnItem(ItemStack item) {
        if (item == null || item.getType() == Material.AIR)
            return null;

        NBTItem wrapper = new NBTItem(item);
        NBTCompound cosmicData = wrapper.getOrCreateCompound("cosmicData");

        return cosmicData.hasKey("armorSetType") ? ArmorSetRegister.getInstance().getArmorSetFromID(cosmicData.getString("armorSetType")) : null;
    }

    /**
     * Same test as isArmorSet but without the armor-type check, so any item carrying the tag
     * passes.
     */
    public static boolean hasSetTypeOnItem(ItemStack item) {
        if (item == null || item.getType() == Material.AIR)
            return false;

        NBTItem wrapper = new NBTItem(item);
        NBTCompound cosmicData = wrapper.getOrCreateCompound("cosmicData");

        return cosmicData.hasKey("armorSetType");
    }

    /**
     * Returns null when the player has no cached entry or no "armor_set" cache yet, which is the
     * case until refreshArmorSets has registered one.
     */
    public static ArmorSet getCurrentArmorSet(Player player) {
        CachedPlayer cachedPlayer = CacheManager.getInstance().getCachedPlayer(player);

        if (cachedPlayer == null)
            return null;

        ArmorSetCache cache = (ArmorSetCache) cachedPlayer.getCache("armor_set");

        if (cache == null)
            return null;

        return cache.getCurrentArmorSet();
    }

    /**
     * Resolves the set from the "weaponType" tag inside "cosmicData" on the held item; a null
     * player, an empty hand, a missing compound or a missing tag each give null.
     */
    public static ArmorSet getArmorSetFromWeaponInHand(Player player) {
        if (player == null)
            return null;

        if (ItemUtils.isAirOrNull(player.getItemInHand()))
            return null;

        NBTItem nbtItem = new NBTItem(player.getItemInHand());

        NBTCompound nbtCompound = nbtItem.getCompound("cosmicData");

        if (nbtCompound == null)
            return null;

        if (!nbtCompound.hasKey("weaponType"))
            return null;

        return CrankedArmor.getInstance().getArmorSetRegister().getArmorSetFromID(nbtCompound.getString("weaponType"));
    }

    /**
     * Same lookup as getArmorSetFromWeaponInHand, applied to a given stack instead of the held
     * item.
     */
    public static ArmorSet getArmorSetFromWeaponTypeOfItem(ItemStack itemStack) {
        if (ItemUtils.isAirOrNull(itemStack)) {
            return null;
        }

        NBTItem nbtItem = new NBTItem(itemStack);

        NBTCompound nbtCompound = nbtItem.getCompound("cosmicData");

        if (nbtCompound == null)
            return null;

        if (!nbtCompound.hasKey("weaponType"))
            return null;

        return CrankedArmor.getInstance().getArmorSetRegister().getArmorSetFromID(nbtCompound.getString("weaponType"));
    }

    /**
     * Rebuilds the player's set cache from the worn armor. It first reuses the "armor_set" cache
     * or registers a new one, then calls onUnequip for every set stored before. Next it clears the
     * current set and the stored sets, and finally adds the set of each worn piece that carries a
     * set tag. Which set becomes current is left to addArmorSet.
     */
    public static void refreshArmorSets(Player player) {
        CachedPlayer cachedPlayer = CrankedUtils.getInstance().getCacheManager().getCachedPlayer(player);

        ArmorSetCache cache = (ArmorSetCache) (cachedPlayer.hasCache("armor_set") ? cachedPlayer.getCache("armor_set") : cachedPlayer.registerCache(new ArmorSetCache(player)));

        // The keys of the map are the sets stored earlier; each gets its unequip callback before
        // the map is cleared, so no previous set is dropped without it.
        cache.getArmorSets().keySet().forEach(toRemove -> {
            toRemove.onUnequip(player);
        });

        // Resetting both the current set and the map means a set no longer worn cannot survive the
        // rebuild.
        cache.setCurrentArmorSet(null);

        cache.getArmorSets().clear();

        ItemStack[] armor = player.getInventory().getArmorContents();
        for (ItemStack item : armor) {
            if (item == null || item.getType() == Material.AIR) {
                continue;
            }
            if (!hasSetTypeOnItem(item)) continue;
            // The set may be null when the stored ID is not registered, and it is passed to
            // addArmorSet as it is.
            cache.addArmorSet(getSetTypeOnItem(item));
        }
    }

    /**
     * False whenever either the held weapon or the worn armor resolves to no set; only two
     * non-null, equal sets give true.
     */
    public static boolean isPlayersWeaponSameAsSet(Player player) {

        if (getArmorSetFromWeaponInHand(player) == null)
            return false;

        if (getCurrentArmorSet(player) == null)
            return false;

        return Objects.equals(getArmorSetFromWeaponInHand(player), getCurrentArmorSet(player));

    }

    /**
     * Maps an armor material to a fixed strength, e.g. DIAMOND_CHESTPLATE gives 8 and
     * DIAMOND_BOOTS gives 3; any unlisted material, such as IRON_HELMET or any leather piece,
     * gives 0.
     */
    public static int getArmorStrengthFromItem(Material material) {
        switch (material) {
            case GOLD_HELMET:
            case GOLD_BOOTS:
            case DIAMOND_HELMET:
            case DIAMOND_BOOTS:
                return 3;

            case DIAMOND_CHESTPLATE:
            case GOLD_CHESTPLATE:
            case CHAINMAIL_CHESTPLATE:
                return 8;

            case DIAMOND_LEGGINGS:
            case GOLD_LEGGINGS:
            case CHAINMAIL_LEGGINGS:
                return 6;

        }

        return 0;
    }

    /**
     * The tag is written on the NBT wrapper, and the stack returned here is the one that carries
     * it, so callers must use the return value.
     */
    public static ItemStack addWineArmorOverride(ItemStack itemStack, int amount) {
        final NBTItem nbtItem = new NBTItem(itemStack);
        nbtItem.setInteger("wine-armor-override", amount);
        return nbtItem.getItem();
    }

    /**
     * Works on a clone, so the caller's stack is left as it was; a set that is not Heroic gets the
     * unchanged clone back.
     */
    public static ItemStack heroifyArmor(ItemStack oldItemStack, ArmorSet armorSet) {
        ItemStack itemStack = oldItemStack.clone();

        if (!(armorSet instanceof Heroic)) {
            return itemStack;
        }

        itemStack.setDurability((short) 0);

        // The original material is kept because the type is swapped to leather below, and leather
        // pieces would score 0 in getArmorStrengthFromItem.
        Material material = itemStack.getType();

        // The part after the first underscore is kept, e.g. DIAMOND_CHESTPLATE splits into
        // "CHESTPLATE" and becomes LEATHER_CHESTPLATE.
        itemStack.setType(Material.getMaterial("LEATHER_" + itemStack.getType().name().split("_")[1]));

        // The cast to LeatherArmorMeta only works because the type is already leather at this
        // point; that is what allows the set's color to be applied.
        LeatherArmorMeta leatherArmorMeta = (LeatherArmorMeta) itemStack.getItemMeta().clone();

        leatherArmorMeta.setColor(((Heroic) armorSet).getColor());
        leatherArmorMeta.spigot().setUnbreakable(true);

        leatherArmorMeta.addItemFlags(ItemFlag.HIDE_UNBREAKABLE, ItemFlag.HIDE_ATTRIBUTES);

        itemStack.setItemMeta(leatherArmorMeta);

        NBTItem nbtItem = new NBTItem(itemStack);

        nbtItem.setBoolean("heroic", true);

        // Uses the strength of the pre-swap material, e.g. a former diamond chestplate stores 8.
        nbtItem.setInteger("wine-armor-override", getArmorStrengthFromItem(material));

        return addLore(nbtItem.getItem()).clone();
    }

    /**
     * The set argument is ignored; the work is delegated to the single-argument overload.
     */
    public static ItemStack heroifyWeapon(ItemStack itemStack, ArmorSet armorSet) {
        return heroifyWeapon(itemStack);
    }

    /**
     * The set argument is ignored; the work is delegated to the single-argument overload.
     */
    public static ItemStack heroifyHook(ItemStack itemStack, ArmorSet armorSet) {
        return heroifyHook(itemStack);
    }

    /**
     * Unlike heroifyArmor, the stack is not cloned first, so the durability reset lands on the
     * caller's stack. The type becomes GOLD_ plus the part after the first underscore, e.g.
     * DIAMOND_SWORD becomes GOLD_SWORD. The result gets the heroic flag, the lore lines and an
     * attack damage modifier of 7.
     */
    public static ItemStack heroifyWeapon(ItemStack itemStack) {
        itemStack.setDurability((short) 0);

        ItemBuilder itemBuilder = new ItemBuilder(itemStack);

        itemBuilder.setUnbreakable(true);
        itemBuilder.addItemFlag(ItemFlag.HIDE_ATTRIBUTES);
        itemBuilder.addItemFlag(ItemFlag.HIDE_UNBREAKABLE);
        itemBuilder.setType(Material.getMaterial("GOLD_" + itemStack.getType().name().split("_")[1]));

        NBTItem nbtItem = new NBTItem(itemBuilder.colorize().build());

        nbtItem.setBoolean("heroic", true);

        ItemStack finalItem = addLore(nbtItem.getItem());

        Pair<ModifierType, Double> modifierTypePair = new Pair<>(ModifierType.ATTACK_DAMAGE, 7D);

        return AttributeModifier.applyModifications(finalItem, Collections.singletonList(modifierTypePair)).clone();
    }
    /**
     * Same steps as heroifyWeapon, plus it replaces "Diamond" with "Golden" in the display name.
     */
    public static ItemStack heroifyHook(ItemStack itemStack) {
        itemStack.setDurability((short) 0);

        ItemBuilder itemBuilder = new ItemBuilder(itemStack);

        itemBuilder.setName(itemBuilder.getItemMeta().getDisplayName().replace("Diamond", "Golden"));

        itemBuilder.setUnbreakable(true);
        itemBuilder.addItemFlag(ItemFlag.HIDE_ATTRIBUTES);
        itemBuilder.addItemFlag(ItemFlag.HIDE_UNBREAKABLE);
        itemBuilder.setType(Material.getMaterial("GOLD_" + itemStack.getType().name().split("_")[1]));

        NBTItem nbtItem = new NBTItem(itemBuilder.colorize().build());

        nbtItem.setBoolean("heroic", true);

        ItemStack finalItem = addLore(nbtItem.getItem());

        Pair<ModifierType, Double> modifierTypePair = new Pair<>(ModifierType.ATTACK_DAMAGE, 7D);

        return AttributeModifier.applyModifications(finalItem, Collections.singletonList(modifierTypePair)).clone();
    }

    /**
     * Appends a blank line and a dark-red line (the &4 code, translated by colorize) to the
     * existing lore.
     */
    private static ItemStack addLore(ItemStack itemStack) {
        ItemBuilder itemBuilder = new ItemBuilder(itemStack);

        itemBuilder.addLoreLine("");
        itemBuilder.addLoreLine("&4This item is stronger than diamond.");

        return itemBuilder.colorize().build();
    }

    /**
     * Holding the "portablebard" star item is enough on its own; otherwise the worn set's ID must
     * be exactly "bard".
     */
    public static boolean canUseBardEffects(Player player) {
        if (StarItemsAPI.playerHasStarItem(player, "portablebard"))
            return true;

        ArmorSet armorSet = getCurrentArmorSet(player);
        if (armorSet == null)
            return false;

        return armorSet.getID().equals("bard");
    }

    /**
     * Holding the "portablemage" star item is enough on its own; otherwise the worn set's ID must
     * be exactly "mage".
     */
    public static boolean canUseMageEffects(Player player) {
        if (StarItemsAPI.playerHasStarItem(player, "portablemage"))
            return true;

        ArmorSet armorSet = getCurrentArmorSet(player);
        if (armorSet == null)
            return false;

        return armorSet.getID().equals("mage");
    }

}

/*
 * Base class for an armor set: subclasses supply the four pieces, lore, names and display
 * material, and may override the empty combat and equip hooks. From those, the class builds tagged
 * items: armor pieces get the set lore plus NBT naming the set, and the optional weapons, heroic
 * upgrades, lootboxes and bundles carry NBT string and boolean tags, mostly keyed by getID. Extra
 * abilities are detected with instanceof checks against Heroic, Weapon, Sword, Axe and Bow, and
 * the builders return null when the set lacks the needed one. Per-player cooldowns live in the
 * shared player cache under a key derived from getID.
 */
package net.selvalor.crankedarmor.struct;

import de.tr7zw.nbtapi.NBTCompound;
import de.tr7zw.nbtapi.NBTItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import net.selvalor.crankedarmor.CrankedArmor;
import net.selvalor.crankedarmor.CrankedArmorAPI;
import net.selvalor.crankedarmor.armorsets.cadia.CadiaKothArmorSet;
import net.selvalor.crankedarmor.cooldowns.ArmorSetCooldownCache;
import net.selvalor.crankedutils.CrankedUtils;
import net.selvalor.crankedutils.utils.CC;
import net.selvalor.crankedutils.utils.DamageHandler;
import net.selvalor.crankedutils.utils.HookUtils;
import net.selvalor.crankedutils.utils.StringUtils;
import net.selvalor.crankedutils.utils.cache.CacheManager;
import net.selvalor.crankedutils.utils.cache.CachedPlayer;
import net.selvalor.crankedutils.utils.items.ItemBuilder;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.inventory.ItemStack;

public abstract class ArmorSet implements Listener {
    /**
     * Fetched once when the set is constructed, so CrankedUtils.instance must already be set
     * before any ArmorSet is created.
     */
    private final DamageHandler damageHandler = CrankedUtils.instance.getDamageHandler();

    public abstract String getName();

    protected abstract ItemStack getHelmet();

    protected abstract ItemStack getChestplate();

    protected abstract ItemStack getLeggings();

    protected abstract ItemStack getBoots();

    public abstract List<String> getArmorLore();

    public abstract Material getDisplayMaterial();

    public abstract String getDisplayName();

    /**
     * Combat and equip hooks are no-ops here; subclasses override only the ones their set uses.
     */
    public void onAttack(Player attacker, Entity attacked, EntityDamageByEntityEvent event) {}

    public void onAttacked(Player attacked, Entity attacker, EntityDamageByEntityEvent event) {}

    public void onWeaponAttack(Player attacker, Entity attacked, EntityDamageByEntityEvent event) {}

    public void onWeaponAttacked(Player attacked, Entity attacker, EntityDamageByEntityEvent event) {}

    public void onEquip(Player player) {}

    public void onUnequip(Player player) {}

    /**
     * Returns a fixed-size list in helmet, chestplate, leggings, boots order, calling each getter
     * anew; add and remove are not supported on it.
     */
    public List<ItemStack> getArmorSet() {
        return Arrays.asList(
                getHelmet(),
                getChestplate(),
                getLeggings(),
                getBoots()
        );
    }

    /**
     * Lower-cases the name and strips spaces, e.g. "Phantom Set" becomes "phantomset"; this ID is
     * written into NBT tags and the cooldown key, so renaming a set changes what existing items
     * and caches match.
     */
    public String getID() {
        return getName().toLowerCase().replace(" ", "");
    }

    public void givePlayerArmorSet(Player player) {
        // addItem returns any leftovers that don't fit a full inventory; they are dropped at the
        // player's feet.
        getSetItemsWithData().forEach(itemStack -> player.getInventory().addItem(itemStack)
                .values().forEach(left -> player.getWorld().dropItemNaturally(player.getLocation(), left)));
    }

    /**
     * Same as givePlayerArmorSet, but each tagged piece is first passed through
     * CrankedArmorAPI.heroifyArmor with this set.
     */
    public void givePlayerHeroifiedArmorSet(Player player) {
        getSetItemsWithData().forEach(itemStack -> player.getInventory().addItem(CrankedArmorAPI.heroifyArmor(itemStack, this))
                .values().forEach(left -> player.getWorld().dropItemNaturally(player.getLocation(), left)));
    }

    /**
     * Every piece goes through applyData, so these items carry the set lore and NBT tags that the
     * plain getArmorSet pieces lack.
     */
    public List<ItemStack> getSetItemsWithData() {
        return getArmorSet().stream()
                .map(this::applyData)
                .collect(Collectors.toList());
    }

    /**
     * Appends the set lore to the piece's existing lore, then writes the set name into the
     * cosmicData compound as armorSetType and the ID at top level as armorSet; the returned item
     * comes from NBTItem.getItem on the ItemBuilder output.
     */
    public ItemStack applyData(ItemStack itemStack) {
        ItemBuilder itemBuilder = new ItemBuilder(itemStack)
                .addLore(getArmorLore());
        NBTItem nbtItem = new NBTItem(itemBuilder.build());
        NBTCompound cosmicData = nbtItem.getOrCreateCompound("cosmicData");
        cosmicData.setString("armorSetType", getName());
        nbtItem.setString("armorSet", getID());
        return nbtItem.getItem();
    }

    /**
     * Builds the category icon from the set's lore plus a blank line and a click hint, colorized
     * before building.
     */
    public ItemStack getDisplayItem() {
        ItemBuilder itemBuilder = new ItemBuilder(getDisplayMaterial(),
                "&f&lArmor Set: &r" + getDisplayName(),
                getArmorLore());

        itemBuilder.addLore("", "&7&oClick to view this armor set category");
        return itemBuilder.colorize().build();
    }

    /**
     * Takes everything before the first "&l" in the display name as the colour prefix, e.g.
     * "&c&lPhantom" gives "&c"; a name without "&l" is returned whole, and one starting with "&l"
     * gives an empty string. CadiaKothArmorSet is forced to white instead.
     */
    public String getColorAsString() {
        if (this instanceof CadiaKothArmorSet) return "&f";
        return getDisplayName().split("&l")[0];
    }

    public List<String> getEquipMessage() {
        List<String> message = new ArrayList<>();
        message.add(CC.translate("&3&lSets &8➥ &7You have &aequipped &7the " + getDisplayName() + " &7armorset!"));
        return message;
    }

    /**
     * Colour prefix from getColorAsString followed by the name in proper case.
     */
    public String getNameWithColor() {
        return getColorAsString() + StringUtils.getProperCase(getName());
    }

    /**
     * Logs and returns null for sets that do not implement Heroic, so callers must check for null.
     * The item's name, lore and crankedCustomItem tag do not depend on the set, so every heroic
     * set builds the same upgrade.
     */
    public ItemStack buildHeroicArmorUpgrade(int chance) {
        if (!(this instanceof Heroic)) {
            CrankedArmor.getInstance().getServer().getLogger().info(getName() + " is not heroicable");
            return null;
        }
        ItemBuilder itemBuilder = new ItemBuilder(Material.INK_SACK, 1, (short) 12);
        itemBuilder.setName("&b&lHeroic (&3&lArmor&b&l) Upgrade");
        itemBuilder.setLore(
                "&fHold the power of heroic armor,",
                "&fSlaying enemies without any issue.",
                "",
                "&eAbilities:",
                "&f • Upgrade diamond armor to heroic",
                "",
                "&7&oAttach this item to any armor",
                "&7&oto give it a visual override!",
                "",
                "&7To attach, place this item on armor",
                "&7Once applied, it cannot be removed!"
        );

        NBTItem nbtItem = new NBTItem(itemBuilder.colorize().build());
        nbtItem.setString("crankedCustomItem", "heroicArmorUpgrade");
        return nbtItem.getItem();
    }

    /**
     * Same null rule as buildHeroicArmorUpgrade; only the dye data value, texts and the
     * heroicWeaponUpgrade tag differ.
     */
    public ItemStack buildHeroicWeaponUpgrade(int chance) {
        if (!(this instanceof Heroic)) {
            CrankedArmor.getInstance().getServer().getLogger().info(getName() + " is not heroicable");
            return null;
        }
        ItemBuilder itemBuilder = new ItemBuilder(Material.INK_SACK, 1, (short) 1);
        itemBuilder.setName("&c&lHeroic (&4&lWeapon&c&l) Upgrade");
        itemBuilder.setLore(
                "&fHold the power of a heroic weapon,",
                "&fSlaying enemies without any issue.",
                "",
                "&eAbilities:",
                "&f • Upgrade a weapon to a heroic one",
                "",
                "&7&oAttach this item to any weapon",
                "&7&oto give it a visual override!",
                "",
                "&7To attach, place this item on a weapon",
                "&7Once applied, it cannot be removed!"
        );

        NBTItem nbtItem = new NBTItem(itemBuilder.colorize().build());
        nbtItem.setString("crankedCustomItem", "heroicWeaponUpgrade");
        return nbtItem.getItem();
    }

    /**
     * Same null rule again, with its own dye data value, texts and the heroicHookUpgrade tag.
     */
    public ItemStack buildHeroicHookUpgrade(int chance) {
        if (!(this instanceof Heroic)) {
            CrankedArmor.getInstance().getServer().getLogger().info(getName() + " is not heroicable");
            return null;
        }
        ItemBuilder itemBuilder = new ItemBuilder(Material.INK_SACK, 1, (short) 14);
        itemBuilder.setName("&6&lHeroic (&e&lGold Hook&6&l) Upgrade");
        itemBuilder.setLore(
                "&fHold the power of a heroic hook,",
                "&fSlaying enemies without any issue.",
                "",
                "&eAbilities:",
                "&f • Upgrade a hook to a heroic one",
                "",
                "&7&oAttach this item to any hook",
                "&7&oto give it a visual override!",
                "",
                "&7To attach, place this item on a hook",
                "&7Once applied, it cannot be removed!"
        );
        NBTItem nbtItem = new NBTItem(itemBuilder.colorize().build());
        nbtItem.setString("crankedCustomItem", "heroicHookUpgrade");
        return nbtItem.getItem();
    }

    /**
     * Needs both Weapon and Sword, else null. The set ID is written twice as weaponType, inside
     * cosmicData and at top level, mirroring the layout applyData uses for armor.
     */
    public ItemStack tryBuildSword() {
        if (!(this instanceof Weapon)) return null;
        if (!(this instanceof Sword)) return null;
        Weapon weapon = (Weapon) this;
        Sword sword = (Sword) this;

        ItemBuilder itemBuilder = new ItemBuilder(Material.DIAMOND_SWORD,
                sword.getSwordName(),
                weapon.getWeaponLore());
        itemBuilder.addEnchantment(Enchantment.DAMAGE_ALL, 5);
        itemBuilder.addEnchantment(Enchantment.DURABILITY, 3);
        NBTItem nbtItem = new NBTItem(itemBuilder.colorize().build());
        NBTCompound cosmicData = nbtItem.getOrCreateCompound("cosmicData");
        cosmicData.setString("weaponType", getID());

        nbtItem.setString("weaponType", getID());
        return nbtItem.getItem();
    }

    /**
     * Same as tryBuildSword but requires Axe and builds a diamond axe named by getAxeName.
     */
    public ItemStack tryBuildAxe() {
        if (!(this instanceof Weapon)) return null;
        if (!(this instanceof Axe)) return null;
        Weapon weapon = (Weapon) this;
        Axe axe = (Axe) this;

        ItemBuilder itemBuilder = new ItemBuilder(Material.DIAMOND_AXE,
                axe.getAxeName(),
                weapon.getWeaponLore());
        itemBuilder.addEnchantment(Enchantment.DAMAGE_ALL, 5);
        itemBuilder.addEnchantment(Enchantment.DURABILITY, 3);
        NBTItem nbtItem = new NBTItem(itemBuilder.colorize().build());
        NBTCompound cosmicData = nbtItem.getOrCreateCompound("cosmicData");
        cosmicData.setString("weaponType", getID());

        nbtItem.setString("weaponType", getID());
        return nbtItem.getItem();
    }

    /**
     * Only Weapon is required here, so every weapon set can build a hook; its name comes from the
     * set's colour prefix rather than a per-set getter.
     */
    public ItemStack tryBuildHook() {
        if (!(this instanceof Weapon)) return null;
        Weapon weapon = (Weapon) this;

        ItemBuilder itemBuilder = new ItemBuilder(Material.DIAMOND_HOE,
                "&8» " + getColorAsString() + "&lThe Diamond Hook &8«",
                weapon.getWeaponLore());
        // Level 6 is above Sharpness's normal maximum of 5, hence the unsafe variant.
        itemBuilder.addUnsafeEnchantment(Enchantment.DAMAGE_ALL, 6);
        itemBuilder.addEnchantment(Enchantment.DURABILITY, 3);
        NBTItem nbtItem = new NBTItem(itemBuilder.colorize().build());
        NBTCompound cosmicData = nbtItem.getOrCreateCompound("cosmicData");
        cosmicData.setString("weaponType", getID());

        nbtItem.setString("weaponType", getID());
        // The tagged hoe goes through HookUtils.applyHookData for its hook-specific data before it
        // is returned.
        return HookUtils.applyHookData(nbtItem.getItem());
    }

    /**
     * Requires Weapon and Bow; the bow gets Infinity, Unbreaking 3 and Power 5 and the same two
     * weaponType tags.
     */
    public ItemStack tryBuildBow() {
        if (!(this instanceof Weapon)) return null;
        if (!(this instanceof Bow)) return null;
        Weapon weapon = (Weapon) this;
        Bow bow = (Bow) this;

        ItemBuilder itemBuilder = new ItemBuilder(Material.BOW,
                bow.getBowName(),
                weapon.getWeaponLore());
        itemBuilder.addEnchantment(Enchantment.ARROW_INFINITE, 1);
        itemBuilder.addEnchantment(Enchantment.DURABILITY, 3);
        itemBuilder.addEnchantment(Enchantment.ARROW_DAMAGE, 5);
        NBTItem nbtItem = new NBTItem(itemBuilder.colorize().build());
        NBTCompound cosmicData = nbtItem.getOrCreateCompound("cosmicData");
        cosmicData.setString("weaponType", getID());
        nbtItem.setString("weaponType", getID());
        return nbtItem.getItem();
    }

    /**
     * Gives one ender chest whose name and lore advertise a random piece; enchanted selects the
     * "Premade" name, and both flags plus the set ID are stored as NBT on the item.
     */
    public void givePlayerArmorSetLootbox(Player player, boolean enchanted, boolean random) {
        String color = getColorAsString();

        String enchantedString = "&f&ki&r" + color + "✧" +
                "&f&ki&r" + " &f&lPremade " + getDisplayName() + " Piece " +
                "&f&l&nGenerator&r &f&ki&r" + color + "✧" +
                "&f&ki&r";
        String regularString = "&f&ki&r" + color + "✧" +
                "&f&ki&r" + " " + getDisplayName() + " Piece " +
                "&f&l&nGenerator&r &f&ki&r" + color + "✧" +
                "&f&ki&r";
        String name = enchanted ? enchantedString : regularString;

        ItemBuilder itemBuilder = new ItemBuilder(
                Material.ENDER_CHEST,
                name,
                new String[]{
                        "&7Right-Click this armor set lootbox",
                        "&7to receive a random armor piece",
                        "&7from the " + getDisplayName().replace("&l", "").toLowerCase(Locale.ROOT) + " &7set collection",
                        ""
                });
        itemBuilder.addLoreLine("&f&lRandom Loot (&71 Item&f&l)");
        // Lists each armor piece by its own display name, boots first, reading each from a fresh
        // getter call.
        itemBuilder.addLoreLine("&f&l * 1x " + getBoots().getItemMeta().getDisplayName());
        itemBuilder.addLoreLine("&f&l * 1x " + getLeggings().getItemMeta().getDisplayName());
        itemBuilder.addLoreLine("&f&l * 1x " + getChestplate().getItemMeta().getDisplayName());
        itemBuilder.addLoreLine("&f&l * 1x " + getHelmet().getItemMeta().getDisplayName());

        // Weapon lines appear only for the weapon kinds the set implements; hooks are not listed
        // even though tryBuildHook works for any weapon set.
        if (this instanceof Weapon) {
            if (this instanceof Sword) {
                itemBuilder.addLoreLine("&f&l * 1x " + ((Sword) this).getSwordName());
            }
            if (this instanceof Axe) {
                itemBuilder.addLoreLine("&f&l * 1x " + ((Axe) this).getAxeName());
            }
            if (this instanceof Bow) {
                itemBuilder.addLoreLine("&f&l * 1x " + ((Bow) this).getBowName());
            }
        }

        NBTItem nbtItem = new NBTItem(itemBuilder.colorize().build());
        nbtItem.setString("crankedCustomItem", "armorSetLootbox");
        nbtItem.setString("armorSetLootboxType", getID());
        nbtItem.setBoolean("enchanted", enchanted);
        nbtItem.setBoolean("random", random);

        player.getInventory().addItem(nbtItem.getItem());
    }

    public void givePlayerArmorSetBundle(Player player, boolean enchanted, boolean random) {
        // Splits the display name directly, so the CadiaKothArmorSet case in getColorAsString does
        // not apply here.
        String color = getDisplayName().split("&l")[0];

        String enchantedString = "&f&ki&r" + color + "☣" +
                "&f&ki&r" + " &f&lPremade " + getDisplayName() + " Godset " +
                "&f&ki&r" + color + "☣" +
                "&f&ki&r";
        String regularString = "&f&ki&r" + color + "☣" +
                "&f&ki&r" + " " + getDisplayName() + " Set Bundle " +
                "&f&ki&r" + color + "☣" +
                "&f&ki&r";
        String name = enchanted ? enchantedString : regularString;

        // Unlike the lootbox, the bundle glows and its lore promises every listed reward; the
        // Bonus Loot header counts the four armor pieces, and no weapons are listed.
        ItemBuilder itemBuilder = new ItemBuilder(
                Material.ENDER_PORTAL_FRAME,
                name,
                new String[]{
                        "&7Right-Click this bundle of treasures",
                        "&7to receive ALL of the following rewards",
                        ""
                }).setGlowing();
        itemBuilder.addLoreLine("&f&lBonus Loot (&74 Items&f&l)");
        itemBuilder.addLoreLine("&f&l * 1x " + getBoots().getItemMeta().getDisplayName());
        itemBuilder.addLoreLine("&f&l * 1x " + getLeggings().getItemMeta().getDisplayName());
        itemBuilder.addLoreLine("&f&l * 1x " + getChestplate().getItemMeta().getDisplayName());
        itemBuilder.addLoreLine("&f&l * 1x " + getHelmet().getItemMeta().getDisplayName());

        NBTItem nbtItem = new NBTItem(itemBuilder.colorize().build());
        // Tagged as armorSetBundle with its own type key, so bundles and lootboxes of the same set
        // are told apart by tags, not only by material.
        nbtItem.setString("crankedCustomItem", "armorSetBundle");
        nbtItem.setString("armorSetBundleType", getID());
        nbtItem.setBoolean("enchanted", enchanted);
        nbtItem.setBoolean("random", random);

        player.getInventory().addItem(nbtItem.getItem());
    }

    /**
     * Stores a new ArmorSetCooldownCache for this set in the player's cache; the duration is
     * passed through unchanged.
     */
    public void registerCooldown(Player player, int cooldown) {
        CachedPlayer cachedPlayer = CacheManager.getInstance().getCachedPlayer(player);
        cachedPlayer.registerCache(new ArmorSetCooldownCache(this, cooldown));
    }

    /**
     * Looks up the key "armor_cooldown_" plus the set ID; a missing entry means no cooldown, and a
     * present one is asked isActive, so an expired entry still cached reads as false. Whatever is
     * stored under this key is cast to ArmorSetCooldownCache.
     */
    public boolean isOnCooldown(Player player) {
        CachedPlayer cachedPlayer = CacheManager.getInstance().getCachedPlayer(player);
        if (!cachedPlayer.hasCache("armor_cooldown_" + this.getID())) return false;
        return ((ArmorSetCooldownCache)cachedPlayer.getCache("armor_cooldown_" + this.getID())).isActive();
    }

    public DamageHandler getDamageHandler() {
        return damageHandler;
    }
}

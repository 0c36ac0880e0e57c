/*
 * Defines the Bard set as four unbreakable gold armor pieces, a keyed Speed effect, and a weapon.
 * Each piece builder passes its built stack through addDiamondArmorData, which returns a copy
 * carrying an NBT integer. The armor's only damage hook raises damage taken from players by a
 * configurable percent, 50 by default, through the handler from getDamageHandler(). The weapon
 * hook adds a fixed 10 percent to hits on players. Unlike the Assassin and Demon sets, the armor
 * adds nothing to outgoing damage.
 */
package net.selvalor.crankedarmor.armorsets.current;

import de.tr7zw.nbtapi.NBTItem;

import java.util.ArrayList;
import java.util.List;

import net.selvalor.crankedarmor.CrankedArmorAPI;
import net.selvalor.crankedarmor.struct.ArmorSet;
import net.selvalor.crankedarmor.struct.Heroic;
import net.selvalor.crankedarmor.struct.Sword;
import net.selvalor.crankedarmor.struct.Weapon;
import net.selvalor.crankedarmor.struct.annotations.ConfigValue;
import net.selvalor.crankedutils.interfaces.Weighable;
import net.selvalor.crankedutils.utils.CC;
import net.selvalor.crankedutils.utils.PotionEffectUtils;
import net.selvalor.crankedutils.utils.items.ItemBuilder;

import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffectType;

public class BardArmorSet extends ArmorSet implements Listener, Weapon, Sword, Heroic, Weighable {

    // Percent increase for enemies dealing damage to you
    @ConfigValue
    private double damagePercentIncreaseFromPlayers = 50;

    @Override
    public String getName() {
        return "Bard";
    }

    /**
     * Each piece builder returns the NBT-tagged copy from addDiamondArmorData, not the stack that
     * ItemBuilder built.
     */
    @Override
    public ItemStack getHelmet() {
        return addDiamondArmorData(new ItemBuilder(Material.GOLD_HELMET)
                .setName(CC.translate("&6&lBard Helmet"))
                .addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 4)
                .addEnchantment(Enchantment.DURABILITY, 3)
                .setUnbreakable(true)
                .build());
    }

    @Override
    public ItemStack getChestplate() {
        return addDiamondArmorData(new ItemBuilder(Material.GOLD_CHESTPLATE)
                .setName(CC.translate("&6&lBard Chestplate"))
                .addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 4)
                .addEnchantment(Enchantment.DURABILITY, 3)
                .setUnbreakable(true)
                .build());
    }

    @Override
    public ItemStack getLeggings() {
        return addDiamondArmorData(new ItemBuilder(Material.GOLD_LEGGINGS)
                .setName(CC.translate("&6&lBard Leggings"))
                .addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 4)
                .addEnchantment(Enchantment.DURABILITY, 3)
                .setUnbreakable(true)
                .build());
    }

    /**
     * The boots are the only piece with Depth Strider III; all four pieces are set unbreakable
     * before tagging.
     */
    @Override
    public ItemStack getBoots() {
        return addDiamondArmorData(new ItemBuilder(Material.GOLD_BOOTS)
                .setName(CC.translate("&6&lBard Boots"))
                .addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 4)
                .addEnchantment(Enchantment.DEPTH_STRIDER, 3)
                .addEnchantment(Enchantment.DURABILITY, 3)
                .setUnbreakable(true)
                .build());
    }

    /**
     * The lines are literal text, so the 50% shown does not follow the config field. The empty
     * first and last entries pad the chat block.
     */
    @Override
    public List<String> getEquipMessage() {
        List<String> message = new ArrayList<>();
        message.add("");
        message.add(CC.translate("&6&lBard Effects"));
        message.add(CC.translate("&6 • &fEnemies deal 50% more damage to you"));
        message.add(CC.translate("&6 • &fPermanent Speed IV Effect"));
        message.add(CC.translate("&6 • &fSugar: Speed"));
        message.add(CC.translate("&6 • &fFeather: Jump Boost"));
        message.add(CC.translate("&6 • &fBlaze Powder: Strength"));
        message.add(CC.translate("&6 • &fIron Ingot: Resistance"));
        message.add(CC.translate("&6 • &fGhast Tear: Regeneration"));
        message.add("");
        return message;
    }

    @Override
    public List<String> getArmorLore() {
        List<String> lore = new ArrayList<>();
        lore.add(CC.translate("")); // 1
        lore.add(CC.translate("&7&oA team player is the best player.")); // 2
        lore.add(CC.translate("&7&oTake one for the team to provide")); // 3
        lore.add(CC.translate("&7&ounstoppable buffs for your teammates.")); // 4
        lore.add(CC.translate("")); // 5
        lore.add(CC.translate("&6&lBard Effects")); // 6
        lore.add(CC.translate("&6 • &fEnemies deal 50% more damage to you")); // 7
        lore.add(CC.translate("&6 • &fPermanent Speed IV Effect")); // 8
        lore.add(CC.translate("&6 • &fSugar: Speed")); // 9
        lore.add(CC.translate("&6 • &fFeather: Jump Boost")); // 10
        lore.add(CC.translate("&6 • &fIron Ingot: Resistance")); // 11
        lore.add(CC.translate("&6 • &fGhast Tear: Regeneration")); // 12
        lore.add(CC.translate("&6 • &fBlaze Powder: Strength")); // 13
        return lore;
    }

    /**
     * This hook calls increaseDamage where the other sets call reduceDamage, so wearing Bard makes
     * player hits hurt more. With the default, a hit from a player is raised by 50 under
     * "BardSetIncrease", and hits from non-players return unchanged.
     */
    @Override
    public void onAttacked(Player attacked, Entity attacker, EntityDamageByEntityEvent event) {
        if (!(attacker instanceof Player)) { return; }
        super.getDamageHandler().increaseDamage(damagePercentIncreaseFromPlayers, event, "BardSetIncrease");
    }

    @Override
    public void onEquip(Player player) {
        // Level 4, shown as Speed IV. The "BardSetSpeed" key must match the one onUnequip
        // removes by.
        PotionEffectUtils.addPotionEffect(player, PotionEffectType.SPEED, 4, "BardSetSpeed");
    }

    /**
     * Removes by the same "BardSetSpeed" key that onEquip used, so that key must stay identical in
     * both methods.
     */
    @Override
    public void onUnequip(Player player) {
        PotionEffectUtils.removePotionEffect(player, "BardSetSpeed");
    }

    @Override
    public Material getDisplayMaterial() {
        return Material.GOLDEN_APPLE;
    }

    /**
     * Like the sword name, the display name is returned with raw & color codes and is not
     * translated here.
     */
    @Override
    public String getDisplayName() {
        return "&6&lBard";
    }

    @Override
    public List<String> getWeaponLore() {
        List<String> lore = new ArrayList<>();
        lore.add(CC.translate("")); // 1
        lore.add(CC.translate("&6&lBard Effects")); // 2
        lore.add(CC.translate("&6 • &fDeal +10% damage to enemies")); // 3
        return lore;
    }

    /**
     * Uses a fixed 10 rather than a config field, with the key "BardWeapon". Targets that are not
     * players are skipped.
     */
    @Override
    public void onWeaponAttack(Player attacker, Entity attacked, EntityDamageByEntityEvent event) {
        if (!(attacked instanceof Player)) { return; }

        super.getDamageHandler().increaseDamage(10, event, "BardWeapon");
    }

    @Override
    public Color getColor() {
        return Color.fromRGB(232, 116, 0);
    }

    @Override
    public String getSwordName() {
        return "&6&lBards Dagger";
    }

    /**
     * Clones the stack first, so the argument passed in is left unchanged. The clone is wrapped in
     * an NBT-API NBTItem, and the method writes under "wine-armor-override" the integer that
     * CrankedArmorAPI returns for the item's own material, for example GOLD_HELMET for the helmet.
     * getItem returns the stack carrying that tag, which is the one callers must use.
     */
    private ItemStack addDiamondArmorData(ItemStack oldItemStack) {
        ItemStack itemStack = oldItemStack.clone();
        Material material = itemStack.getType();

        NBTItem nbtItem = new NBTItem(itemStack);
        nbtItem.setInteger("wine-armor-override", CrankedArmorAPI.getArmorStrengthFromItem(material));

        return nbtItem.getItem();
    }

    /**
     * A weight of 0 is the lowest of the three sets shown.
     */
    @Override
    public int getWeight() {
        return 0;
    }
}

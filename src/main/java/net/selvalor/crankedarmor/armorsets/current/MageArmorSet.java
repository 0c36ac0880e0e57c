/*
 * Defines the Mage armor set and its dagger. It has four gold and chainmail pieces with Protection
 * IV, Unbreaking III and the unbreakable flag, and each piece goes through addDiamondArmorData to
 * gain an NBT armor value. It also supplies equip text, lore and combat hooks. Damage hooks go
 * through the damage handler inherited from ArmorSet. Wearing the armor raises damage taken from
 * players by damagePercentIncreaseFromPlayers, while the weapon raises damage dealt to players by
 * a fixed 10 percent. onEquip and onUnequip add and remove a regeneration effect under one shared
 * key.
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

public class MageArmorSet extends ArmorSet implements Listener, Weapon, Sword, Heroic, Weighable
{
    @ConfigValue
    private double damagePercentIncreaseFromPlayers = 25.0;

    @Override
    public String getName()
    {
        return "Mage";
    }

    @Override
    public ItemStack getHelmet()
    {
        // Each armor getter builds the item and then passes it to addDiamondArmorData, which
        // stores the armor strength of the piece's own material (gold here, chainmail for the body
        // pieces).
        return addDiamondArmorData(new ItemBuilder(Material.GOLD_HELMET)
                .setName(CC.translate("&2&lMage Helmet"))
                .addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 4)
                .addEnchantment(Enchantment.DURABILITY, 3).setUnbreakable(true)
                .build());
    }

    @Override
    public ItemStack getChestplate()
    {
        return addDiamondArmorData(new ItemBuilder(Material.CHAINMAIL_CHESTPLATE)
                .setName(CC.translate("&2&lMage Chestplate"))
                .addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 4)
                .addEnchantment(Enchantment.DURABILITY, 3).setUnbreakable(true)
                .build());
    }

    @Override
    public ItemStack getLeggings()
    {
        return addDiamondArmorData(new ItemBuilder(Material.CHAINMAIL_LEGGINGS)
                .setName(CC.translate("&2&lMage Leggings"))
                .addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 4)
                .addEnchantment(Enchantment.DURABILITY, 3).setUnbreakable(true)
                .build());
    }

    @Override
    public ItemStack getBoots()
    {
        // Boots add Depth Strider III on top of the enchantments the other three pieces share.
        return addDiamondArmorData(new ItemBuilder(Material.GOLD_BOOTS)
                .setName(CC.translate("&2&lMage Boots"))
                .addEnchantment(Enchantment.DEPTH_STRIDER, 3)
                .addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 4)
                .addEnchantment(Enchantment.DURABILITY, 3).setUnbreakable(true)
                .build());
    }

    @Override
    public List<String> getEquipMessage()
    {
        // Blank first and last entries pad the block. The effect lines repeat those in
        // getArmorLore, so edits to one list need to be copied to the other.
        List<String> message = new ArrayList<>();
        message.add("");
        message.add(CC.translate("&2&lMage Effects"));
        message.add(CC.translate("&2 • &fEnemies deal 25% more damage to you"));
        message.add(CC.translate("&2 • &fPermanent Regeneration I Effect"));
        message.add(CC.translate("&2 • &fSeeds: Nausea"));
        message.add(CC.translate("&2 • &fGreen Dye: Poison"));
        message.add(CC.translate("&2 • &fSpider Eye: Wither"));
        message.add(CC.translate("&2 • &fRotten Flesh: Hunger"));
        message.add(CC.translate("&2 • &fCoal: Weakness"));
        message.add(CC.translate("&2 • &fGold Nugget: Slowness"));
        message.add("");

        return message;
    }

    @Override
    public List<String> getArmorLore()
    {
        List<String> lore = new ArrayList<>();
        lore.add(CC.translate(""));
        lore.add(CC.translate("&7&oA team player is the best player."));
        lore.add(CC.translate("&7&oTake one for the team to provide"));
        lore.add(CC.translate("&7&oimmense debuffs for your opponents."));
        lore.add(CC.translate(""));
        lore.add(CC.translate("&2&lMage Effects"));
        lore.add(CC.translate("&2 • &fEnemies deal 25% more damage to you"));
        lore.add(CC.translate("&2 • &fPermanent Regeneration I Effect"));
        lore.add(CC.translate("&2 • &fSeeds: Nausea"));
        lore.add(CC.translate("&2 • &fGreen Dye: Poison"));
        lore.add(CC.translate("&2 • &fSpider Eye: Wither"));
        lore.add(CC.translate("&2 • &fRotten Flesh: Hunger"));
        lore.add(CC.translate("&2 • &fCoal: Weakness"));
        lore.add(CC.translate("&2 • &fGold Nugget: Slowness"));

        return lore;
    }

    @Override
    public void onAttacked(Player attacked, Entity attacker, EntityDamageByEntityEvent event)
    {
        // Only player attackers trigger the increase, so mobs and other entities deal unmodified
        // damage. The MageSetIncrease tag is passed to the handler along with the percentage.
        if (attacker instanceof Player)
            super.getDamageHandler().increaseDamage(damagePercentIncreaseFromPlayers, event, "MageSetIncrease");
    }

    @Override
    public void onEquip(Player player)
    {
        // onEquip and onUnequip both pass the key MageSetRegeneration. Keep the two matching when
        // editing either method.
        PotionEffectUtils.addPotionEffect(player, PotionEffectType.REGENERATION, 1, "MageSetRegeneration");
    }

    @Override
    public void onUnequip(Player player)
    {
        PotionEffectUtils.removePotionEffect(player, "MageSetRegeneration");
    }

    @Override
    public Material getDisplayMaterial()
    {
        return Material.SEEDS;
    }

    @Override
    public String getDisplayName()
    {
        return "&2&lMage";
    }

    @Override
    public List<String> getWeaponLore()
    {
        List<String> lore = new ArrayList<>();
        lore.add(CC.translate(""));
        lore.add(CC.translate("&2&lMage Effects"));
        lore.add(CC.translate("&2 • &fDeal +10% damage to enemies"));
        return lore;
    }

    @Override
    public void onWeaponAttack(Player attacker, Entity attacked, EntityDamageByEntityEvent event)
    {
        // Applies only when the target is a player, using a fixed 10.0 rather than a config value.
        if (attacked instanceof Player)
            super.getDamageHandler().increaseDamage(10.0, event, "MageWeapon");
    }

    @Override
    public Color getColor()
    {
        return Color.fromRGB(20, 107, 2);
    }

    @Override
    public String getSwordName()
    {
        return "&2&lMage Dagger";
    }

    // Stores the armor strength of the item's material in its NBT as an armor override
    private ItemStack addDiamondArmorData(ItemStack oldItemStack)
    {
        // Clones first so the NBT write goes to a copy and the builder's output is left as is.
        // NBTItem.getItem then returns that copy with the integer tag set.
        ItemStack itemStack = oldItemStack.clone();
        Material material = itemStack.getType();
        NBTItem nbtItem = new NBTItem(itemStack);
        nbtItem.setInteger("wine-armor-override", CrankedArmorAPI.getArmorStrengthFromItem(material));
        return nbtItem.getItem();
    }

    @Override
    public int getWeight()
    {
        // Weight 0 for this set, compared with 6 for Nightmare and 1 for Phantom.
        return 0;
    }
}

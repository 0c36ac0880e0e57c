/*
 * Defines the Phantom armor set and its scythe: four diamond pieces with Protection IV and
 * Unbreaking III (the boots also get Depth Strider III), plus equip text, lore and damage hooks.
 * Wearing the armor raises damage dealt to players by damagePercentIncreaseToPlayers through the
 * inherited damage handler. The set has no defensive effect, because onAttacked is empty. The
 * weapon adds a fixed 5 percent against players in onWeaponAttack.
 */
package net.selvalor.crankedarmor.armorsets.current;

import java.util.ArrayList;
import java.util.List;

import net.selvalor.crankedarmor.struct.ArmorSet;
import net.selvalor.crankedarmor.struct.Heroic;
import net.selvalor.crankedarmor.struct.Sword;
import net.selvalor.crankedarmor.struct.Weapon;
import net.selvalor.crankedarmor.struct.annotations.ConfigValue;
import net.selvalor.crankedutils.interfaces.Weighable;
import net.selvalor.crankedutils.utils.CC;
import net.selvalor.crankedutils.utils.items.ItemBuilder;

import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.inventory.ItemStack;

public class PhantomArmorSet extends ArmorSet implements Weapon, Sword, Listener, Heroic, Weighable
{
    @ConfigValue
    private double damagePercentIncreaseToPlayers = 18.0;

    @Override
    public String getName() {
        return "PHANTOM";
    }

    @Override
    protected ItemStack getHelmet() {
        // These pieces are plain diamond items with no unbreakable flag and no NBT armor override,
        // unlike the Mage pieces.
        return new ItemBuilder(Material.DIAMOND_HELMET)
                .setName(CC.translate("&c&lPhantom Hood"))
                .addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 4)
                .addEnchantment(Enchantment.DURABILITY, 3)
                .build();
    }

    @Override
    protected ItemStack getChestplate() {
        return new ItemBuilder(Material.DIAMOND_CHESTPLATE)
                .setName(CC.translate("&c&lPhantom Shroud"))
                .addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 4)
                .addEnchantment(Enchantment.DURABILITY, 3)
                .build();
    }

    @Override
    protected ItemStack getLeggings() {
        return new ItemBuilder(Material.DIAMOND_LEGGINGS)
                .setName(CC.translate("&c&lPhantom Robeset"))
                .addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 4)
                .addEnchantment(Enchantment.DURABILITY, 3)
                .build();
    }

    @Override
    protected ItemStack getBoots() {
        return new ItemBuilder(Material.DIAMOND_BOOTS)
                .setName(CC.translate("&c&lPhantom Sandals"))
                .addEnchantment(Enchantment.DEPTH_STRIDER, 3)
                .addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 4)
                .addEnchantment(Enchantment.DURABILITY, 3)
                .build();
    }

    @Override
    public List<String> getEquipMessage() {
        List<String> message = new ArrayList<>();
        message.add("");
        message.add(CC.translate("&c&lPhantom Effects"));
        message.add(CC.translate("&c • &fDeal +5% damage to enemies."));
        message.add("");

        return message;
    }

    @Override
    public List<String> getArmorLore()
    {
        List<String> lore = new ArrayList<>();
        lore.add(CC.translate(""));
        lore.add(CC.translate("&7&oThe phantom awaits you as"));
        lore.add(CC.translate("&7&oyour presence is necessary.."));
        lore.add(CC.translate(""));
        lore.add(CC.translate("&c&lPhantom Effects"));
        lore.add(CC.translate("&c • &fDeal +5% damage to enemies."));

        return lore;
    }

    @Override
    public void onAttack(Player attacker, Entity attacked, EntityDamageByEntityEvent event)
    {
        // Only player targets get the increase, which is tagged PhantomSet.
        if(attacked instanceof Player)
            super.getDamageHandler().increaseDamage(damagePercentIncreaseToPlayers, event, "PhantomSet");
    }

    /**
     * Left empty, so this set does not alter damage taken by its wearer.
     */
    @Override
    public void onAttacked(Player attacked, Entity attacker, EntityDamageByEntityEvent event)
    {

    }

    @Override
    public Material getDisplayMaterial()
    {
        return Material.BLAZE_POWDER;
    }

    @Override
    public String getDisplayName()
    {
        return "&c&lPhantom";
    }

    @Override
    public List<String> getWeaponLore()
    {
        List<String> lore = new ArrayList<>();
        lore.add(CC.translate(""));
        lore.add(CC.translate("&7An eerie blade designed to"));
        lore.add(CC.translate("&7cut through the enemies."));
        lore.add(CC.translate(""));
        lore.add(CC.translate("&c&lPhantom Effects"));
        lore.add(CC.translate("&c • &fDeal +10% damage to enemies"));
        return lore;
    }

    @Override
    public void onWeaponAttack(Player attacker, Entity attacked, EntityDamageByEntityEvent event)
    {
        // Applies a fixed 5.0 percent against players only, tagged PhantomWeapon, and separate
        // from the armor's configurable increase.
        if(attacked instanceof Player)
            super.getDamageHandler().increaseDamage(5.0, event, "PhantomWeapon");
    }

    @Override
    public Color getColor()
    {
        return Color.fromRGB(255, 64, 64);
    }

    @Override
    public String getSwordName()
    {
        return "&c&lPhantom Scythe";
    }

    @Override
    public int getWeight() {
        // Weight 1, between Mage at 0 and Nightmare at 6.
        return 1;
    }
}

/*
 * Defines the Yeti cosmic set: four diamond armor pieces, equip and lore text, and an axe.
 * onAttack raises damage dealt to player victims by damagePercentIncreaseToPlayers. onAttacked has
 * no type check, so it lowers damage taken by damagePercentDecreaseFromPlayers for every damaging
 * entity. Both armor effects use the YetiSet label, and the axe adds a fixed 5 percent against
 * players under YetiWeapon, all through the inherited damage handler.
 */
package net.selvalor.crankedarmor.armorsets.cosmic;

import java.util.ArrayList;
import java.util.List;

import net.selvalor.crankedarmor.struct.ArmorSet;
import net.selvalor.crankedarmor.struct.Axe;
import net.selvalor.crankedarmor.struct.Heroic;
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

public class CosmicYetiSet extends ArmorSet implements Weapon, Axe, Listener, Heroic, Weighable {

    @ConfigValue
    private double damagePercentIncreaseToPlayers, damagePercentDecreaseFromPlayers;

    /**
     * Defaults are 12.5 for damage dealt to players and 10 for damage taken.
     */
    public CosmicYetiSet() {
        damagePercentIncreaseToPlayers = 12.5;
        damagePercentDecreaseFromPlayers = 10;
    }

    @Override
    public String getName() {
        return "YETI";
    }

    /**
     * Each builder returns a fresh stack with Protection IV and Unbreaking III and a name passed
     * through CC.translate.
     */
    protected ItemStack getHelmet() {
        return new ItemBuilder(Material.DIAMOND_HELMET)
                .setName(CC.translate("&b&lYeti Facemask"))
                .addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 4)
                .addEnchantment(Enchantment.DURABILITY, 3)
                .build();
    }

    protected ItemStack getChestplate() {
        return new ItemBuilder(Material.DIAMOND_CHESTPLATE)
                .setName(CC.translate("&b&lBloody Yeti Torso"))
                .addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 4)
                .addEnchantment(Enchantment.DURABILITY, 3)
                .build();
    }

    protected ItemStack getLeggings() {
        return new ItemBuilder(Material.DIAMOND_LEGGINGS)
                .setName(CC.translate("&b&lFuzzy Yeti Leggings"))
                .addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 4)
                .addEnchantment(Enchantment.DURABILITY, 3)
                .build();
    }

    /**
     * Boots also carry Depth Strider III.
     */
    protected ItemStack getBoots() {
        return new ItemBuilder(Material.DIAMOND_BOOTS)
                .setName(CC.translate("&b&lBig-Yeti Boots"))
                .addEnchantment(Enchantment.DEPTH_STRIDER, 3)
                .addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 4)
                .addEnchantment(Enchantment.DURABILITY, 3)
                .build();
    }


    /**
     * The 12.5 and 10 are literal text, so editing the fields or their config values does not
     * change these lines.
     */
    public List<String> getEquipMessage() {
        List<String> message = new ArrayList<>();
        message.add("");
        message.add(CC.translate("&b&lYeti Effects"));
        message.add(CC.translate("&b • &fDeal +12.5% damage to enemies."));
        message.add(CC.translate("&b • &fEnemies deal 10% less damage to you."));
        message.add("");
        return message;
    }

    public List<String> getArmorLore() {
        List<String> lore = new ArrayList<>();
        lore.add(CC.translate(""));
        lore.add(CC.translate("&7&oHidden amongst the icy depths"));
        lore.add(CC.translate("&7&oof the antarctic mountains.."));
        lore.add(CC.translate(""));
        lore.add(CC.translate("&b&lYeti Effects"));
        lore.add(CC.translate("&b • &fDeal +12.5% damage to enemies."));
        lore.add(CC.translate("&b • &fEnemies deal 10% less damage to you."));
        return lore;
    }

    /**
     * The increase applies only to Player victims and uses the YetiSet label.
     */
    public void onAttack(Player attacker, Entity attacked, EntityDamageByEntityEvent event) {
        if(attacked instanceof Player)
            super.getDamageHandler().increaseDamage(damagePercentIncreaseToPlayers, event, "YetiSet");
    }

    /**
     * With no instanceof check, mobs and any other entity that damages the wearer also trigger the
     * reduction. It shares the YetiSet label with the increase in onAttack.
     */
    public void onAttacked(Player attacked, Entity attacker, EntityDamageByEntityEvent event) {
        super.getDamageHandler().reduceDamage(damagePercentDecreaseFromPlayers, event, "YetiSet");
    }

    @Override
    public Material getDisplayMaterial() {
        // SNOW_BALL is the legacy Bukkit Material name for the snowball item.
        return Material.SNOW_BALL;
    }

    @Override
    public String getDisplayName() {
        return "&b&lYeti";
    }

    @Override
    public List<String> getWeaponLore() {
        List<String> lore = new ArrayList<>();
        lore.add(CC.translate(""));
        lore.add(CC.translate("&7A penetrating axe used by a Yeti"));
        lore.add(CC.translate(""));
        lore.add(CC.translate("&b&lYeti Effects"));
        lore.add(CC.translate("&b • &fDeal +7.5% damage to enemies."));
        return lore;
    }

    @Override
    public void onWeaponAttack(Player attacker, Entity attacked, EntityDamageByEntityEvent event) {
        // A fixed 5 percent for player targets, tagged YetiWeapon and independent of the config
        // fields.
        if(attacked instanceof Player)
            super.getDamageHandler().increaseDamage(5, event, "YetiWeapon");
    }

    @Override
    public Color getColor() {
        // Cyan: zero red with full green and blue, each within the 0 to 255 range.
        return Color.fromRGB(0, 255, 255);
    }

    @Override
    public String getAxeName() {
        // The Axe hook for the axe's display name, returned with its ampersand codes unconverted.
        return "&b&lYeti Maul";
    }

    @Override
    public int getWeight() {
        // A constant weight for Weighable, with no field or config behind it.
        return 2;
    }
}

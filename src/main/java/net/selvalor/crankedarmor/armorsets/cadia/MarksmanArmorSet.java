/*
 * Defines the Marksman heroic armor set and its bow: named diamond pieces, armor and weapon lore,
 * a display item, and a color. Equipping grants a tagged Speed effect, and unequipping removes it
 * by the same tag. The two bow percentage config values feed the numbers shown in the armor lore.
 */
package net.selvalor.crankedarmor.armorsets.cadia;

import java.util.ArrayList;
import java.util.List;

import net.selvalor.crankedarmor.struct.ArmorSet;
import net.selvalor.crankedarmor.struct.Bow;
import net.selvalor.crankedarmor.struct.Heroic;
import net.selvalor.crankedarmor.struct.Weapon;
import net.selvalor.crankedarmor.struct.annotations.ConfigValue;
import net.selvalor.crankedutils.utils.CC;
import net.selvalor.crankedutils.utils.PotionEffectUtils;
import net.selvalor.crankedutils.utils.items.ItemBuilder;

import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffectType;

public class MarksmanArmorSet extends ArmorSet implements Heroic, Weapon, Bow {


    /**
     * Bow damage bonus in percent, printed in the armor lore after an int cast, so 30.9 would read
     * 30.
     */
    @ConfigValue
    private double bowDamagePercentIncreaseToPlayers = 30;

    /**
     * Bow damage reduction in percent, printed in the lore the same way.
     */
    @ConfigValue
    private double bowDamagePercentDecreaseFromPlayers = 25;

    @Override
    public String getName() {
        return "MARKSMAN";
    }

    @Override
    protected ItemStack getHelmet() {
        return new ItemBuilder(Material.DIAMOND_HELMET)
                .setName(CC.translate("&8» &a&lMarksman Glasses &8«"))
                .addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 4)
                .addEnchantment(Enchantment.DURABILITY, 3)
                .build();
    }

    @Override
    protected ItemStack getChestplate() {
        return new ItemBuilder(Material.DIAMOND_CHESTPLATE)
                .setName(CC.translate("&8» &a&lMarksman Vest &8«"))
                .addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 4)
                .addEnchantment(Enchantment.DURABILITY, 3)
                .build();
    }

    @Override
    protected ItemStack getLeggings() {
        return new ItemBuilder(Material.DIAMOND_LEGGINGS)
                .setName(CC.translate("&8» &a&lMarksman Pants &8«"))
                .addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 4)
                .addEnchantment(Enchantment.DURABILITY, 3)
                .build();
    }

    @Override
    protected ItemStack getBoots() {
        return new ItemBuilder(Material.DIAMOND_BOOTS)
                .setName(CC.translate("&8» &a&lMarksman Boots &8«"))
                .addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 4)
                .addEnchantment(Enchantment.DURABILITY, 3)
                .build();
    }

    /**
     * Builds a new list on each call; blank translated lines space out the sections, and the two
     * effect lines read the bow fields.
     */
    @Override
    public List<String> getArmorLore() {
        List<String> lore = new ArrayList<>();
        lore.add(CC.translate(""));
        lore.add(CC.translate("&7&oHave an eye of an eagle? Become a"));
        lore.add(CC.translate("&7&omarksman with this armor set."));
        lore.add(CC.translate(""));
        lore.add(CC.translate("&a&lEffects:"));
        lore.add(CC.translate("&f • Permanent Speed III effect."));
        lore.add(CC.translate("&f • Bows deal " +(int)  bowDamagePercentIncreaseToPlayers + "% extra damage."));
        lore.add(CC.translate("&f • Enemy bows deal " + (int) bowDamagePercentDecreaseFromPlayers + "% less damage."));
        lore.add(CC.translate(""));
        lore.add(CC.translate("&a&lAbility:"));
        lore.add(CC.translate("&fWhile wearing this set, you can go into"));
        lore.add(CC.translate("&fa Spectral mode becoming invincible!"));
        return lore;
    }

    @Override
    public void onAttack(Player attacker, Entity attacked, EntityDamageByEntityEvent event) {
        if(attacked instanceof Player) {
        }
    }

    @Override
    public void onAttacked(Player attacked, Entity attacker, EntityDamageByEntityEvent event) {
        if(attacker instanceof Player) {
        }
    }

    @Override
    public void onEquip(Player player) {
        // Grants Speed at level 3 under a tag, so onUnequip can remove just this effect; the tag
        // must match there.
        PotionEffectUtils.addPotionEffect(player, PotionEffectType.SPEED, 3, "MarksmanSet");
    }

    @Override
    public void onUnequip(Player player) {
        PotionEffectUtils.removePotionEffect(player, "MarksmanSet");
    }

    @Override
    public Material getDisplayMaterial() {
        return Material.BOW;
    }

    @Override
    public String getDisplayName() {
        return "&a&lMarksman";
    }

    @Override
    public String getBowName() {
        // The & color codes stay untranslated here, unlike the piece names, which go through
        // CC.translate.
        return "&8» &a&lMarksman Sniper &8«";
    }

    /**
     * The 25% and 30% here are literals equal to the field defaults but not read from them, so
     * changing the config leaves this lore unchanged.
     */
    @Override
    public List<String> getWeaponLore() {
        List<String> lore = new ArrayList<>();
        lore.add(CC.translate(""));
        lore.add(CC.translate("&a&lMarksman Effects:"));
        lore.add(CC.translate("&f • Enemy bows deal 25% less damage."));
        lore.add(CC.translate("&f • Marksman Bow gives 30% extra bow damage."));
        lore.add(CC.translate("&f • Tag players and deal more damage."));
        return lore;
    }

    /**
     * Each RGB component must lie in 0 to 255, as Color.fromRGB requires.
     */
    @Override
    public Color getColor() {
        return Color.fromRGB(143,255,36);
    }
}

/*
 * Builds the FORTUNE heroic armor set and its sword: four diamond pieces with Protection 4 and
 * Unbreaking 3, lore, a damage bonus against non-players, and two potion effects. onAttack raises
 * damage through the inherited damage handler only when the target is not a player. onEquip adds
 * Resistance and Haste under the tags "FortuneRes" and "FortuneHaste". onUnequip removes them by
 * those same tags, so renaming a tag on one side alone would leave that effect on the player after
 * unequip.
 */
package net.selvalor.crankedarmor.armorsets.cadia;

import java.util.ArrayList;
import java.util.List;

import net.selvalor.crankedarmor.struct.ArmorSet;
import net.selvalor.crankedarmor.struct.Heroic;
import net.selvalor.crankedarmor.struct.Sword;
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

public class FortuneArmorSet extends ArmorSet implements Heroic, Weapon, Sword {


    @ConfigValue
    private double damagePercentIncreaseToMobs = 20.0;

    @Override
    public String getName() {
        return "FORTUNE";
    }

    @Override
    protected ItemStack getHelmet() {
        return new ItemBuilder(Material.DIAMOND_HELMET)
                .setName(CC.translate("&8» &e&lFortune Headband &8«"))
                .addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 4)
                .addEnchantment(Enchantment.DURABILITY, 3)
                .build();
    }

    @Override
    protected ItemStack getChestplate() {
        return new ItemBuilder(Material.DIAMOND_CHESTPLATE)
                .setName(CC.translate("&8» &e&lFortune Coat &8«"))
                .addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 4)
                .addEnchantment(Enchantment.DURABILITY, 3)
                .build();
    }

    @Override
    protected ItemStack getLeggings() {
        return new ItemBuilder(Material.DIAMOND_LEGGINGS)
                .setName(CC.translate("&8» &e&lFortune Shorts &8«"))
                .addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 4)
                .addEnchantment(Enchantment.DURABILITY, 3)
                .build();
    }

    @Override
    protected ItemStack getBoots() {
        return new ItemBuilder(Material.DIAMOND_BOOTS)
                .setName(CC.translate("&8» &e&lFortune Slippers &8«"))
                .addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 4)
                .addEnchantment(Enchantment.DURABILITY, 3)
                .build();
    }

    @Override
    public List<String> getArmorLore() {
        List<String> lore = new ArrayList<>();
        lore.add(CC.translate(""));
        lore.add(CC.translate("&7&oAn armor set for those who are truly"));
        lore.add(CC.translate("&7&oready for the grind and hustle in"));
        lore.add(CC.translate("&7&obecoming successful!"));
        lore.add(CC.translate(""));
        lore.add(CC.translate("&e&lEffects:"));
        // Built from the field rather than written as a fixed number, so the armor lore and the
        // weapon lore stay in step with the bonus that onAttack applies.
        lore.add(CC.translate("&f • Deal "+(int)this.damagePercentIncreaseToMobs+"% more damage to all mobs."));
        lore.add(CC.translate("&f • Gain 2x more EXP."));
        lore.add(CC.translate("&f • Immune to Purge."));
        lore.add(CC.translate("&f • Permanent Resistance II effect."));
        lore.add(CC.translate("&f • Permanent Haste III effect."));
        lore.add(CC.translate(""));
        lore.add(CC.translate("&e&lAbility:"));
        lore.add(CC.translate("&fWhile wearing this set, you can occasionally"));
        lore.add(CC.translate("&fkill more than one mob off of a stack at once."));
        return lore;
    }

    @Override
    public void onAttack(Player attacker, Entity attacked, EntityDamageByEntityEvent event) {
        // The negated player check admits every non-player entity, not only Monster subclasses, so
        // any other entity also receives the bonus.
        if(!(attacked instanceof Player)){
            super.getDamageHandler().increaseDamage(this.damagePercentIncreaseToMobs, event, "FortuneSet");
        }
    }

    @Override
    public void onAttacked(Player attacked, Entity attacker, EntityDamageByEntityEvent event) {
        if(attacker instanceof Player){
        }
    }

    @Override
    public void onEquip(Player player) {
        // The levels 2 and 3 line up with the "Resistance II" and "Haste III" lore lines. Each
        // effect gets its own tag so that unequip can remove each one individually.
        PotionEffectUtils.addPotionEffect(player, PotionEffectType.DAMAGE_RESISTANCE, 2, "FortuneRes");
        PotionEffectUtils.addPotionEffect(player, PotionEffectType.FAST_DIGGING, 3, "FortuneHaste");
    }

    @Override
    public void onUnequip(Player player) {
        // Both tags are removed on unequip, matching the two effects added in onEquip.
        PotionEffectUtils.removePotionEffect(player, "FortuneRes");
        PotionEffectUtils.removePotionEffect(player, "FortuneHaste");
    }

    @Override
    public Material getDisplayMaterial() {
        return Material.EXP_BOTTLE;
    }

    @Override
    public String getDisplayName() {
        return "&e&lFortune";
    }

    @Override
    public String getSwordName() {
        return "&8» &e&lFortune Blade &8«";
    }

    @Override
    public List<String> getWeaponLore() {
        List<String> lore = new ArrayList<>();
        lore.add(CC.translate(""));
        lore.add(CC.translate("&e&lFortune Effects:"));
        // Repeats the armor lore's effect lines on the sword, using the same field so the
        // percentage shown is identical in both places.
        lore.add(CC.translate("&f • Deal "+(int)this.damagePercentIncreaseToMobs+"% more damage to all mobs."));
        lore.add(CC.translate("&f • Gain 2x more EXP."));
        lore.add(CC.translate("&f • Immune to Purge."));
        lore.add(CC.translate("&f • Permanent Resistance II effect."));
        lore.add(CC.translate("&f • Permanent Haste III effect."));
        return lore;
    }

    @Override
    public Color getColor() {
        // RGB 236, 255, 27 is a bright yellow, in line with the &e colour code used in this set's
        // names.
        return Color.fromRGB(236, 255, 27);
    }
}

/*
 * Defines the Orc heroic armor set and its matching axe. It builds four diamond armor pieces with
 * Protection IV and Unbreaking III, and supplies lore and display data. It also reacts to the
 * combat callbacks inherited from ArmorSet and the weapon interfaces. The @ConfigValue fields are
 * read both when building the lore text and inside the damage hooks. Every damage change goes
 * through the inherited damage handler under a string tag: OrcSet for the armor and OrcWeapon for
 * the axe.
 */
package net.selvalor.crankedarmor.armorsets.cadia;

import java.util.ArrayList;
import java.util.List;

import net.selvalor.crankedarmor.struct.ArmorSet;
import net.selvalor.crankedarmor.struct.Axe;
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

public class OrcArmorSet extends ArmorSet implements Heroic, Weapon, Axe {

    @ConfigValue
    private double damagePercentIncreaseToPlayers = 10;

    @ConfigValue
    private double damagePercentDecreaseFromPlayers = 10;

    /**
     * Percent chance, not a fraction. onAttacked divides it by 100, so 3 becomes a 0.03 threshold
     * that Math.random() must fall below.
     */
    @ConfigValue
    private double orcAbilityChance = 3;

    /**
     * Passed unchanged as the last argument of PotionEffectUtils.addPotionEffect when the Orc
     * ability triggers.
     */
    @ConfigValue
    private int orcAbilityDuration = 5;

    @Override
    public String getName() {
        return "ORC";
    }

    @Override
    protected ItemStack getHelmet() {
        return new ItemBuilder(Material.DIAMOND_HELMET)
                .setName(CC.translate("&8» &b&lOrc Headgear &8«"))
                .addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 4)
                .addEnchantment(Enchantment.DURABILITY, 3)
                .build();
    }

    @Override
    protected ItemStack getChestplate() {
        return new ItemBuilder(Material.DIAMOND_CHESTPLATE)
                .setName(CC.translate("&8» &b&lOrc Thornplate &8«"))
                .addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 4)
                .addEnchantment(Enchantment.DURABILITY, 3)
                .build();
    }

    @Override
    protected ItemStack getLeggings() {
        return new ItemBuilder(Material.DIAMOND_LEGGINGS)
                .setName(CC.translate("&8» &b&lOrc Kneeguard &8«"))
                .addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 4)
                .addEnchantment(Enchantment.DURABILITY, 3)
                .build();
    }

    @Override
    protected ItemStack getBoots() {
        return new ItemBuilder(Material.DIAMOND_BOOTS)
                .setName(CC.translate("&8» &b&lOrc Fuzzy Boots &8«"))
                .addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 4)
                .addEnchantment(Enchantment.DURABILITY, 3)
                .build();
    }

    @Override
    public List<String> getArmorLore() {
        List<String> lore = new ArrayList<>();

        lore.add(CC.translate(""));
        lore.add(CC.translate("&7&oBecome enraged like a beast while wearing"));
        lore.add(CC.translate("&7&othis set for those who play both passive"));
        lore.add(CC.translate("&7&oand aggressive."));
        lore.add(CC.translate(""));
        lore.add(CC.translate("&b&lEffects:"));
        // The (int) cast only affects the shown text. A configured 12.5 prints as 12%, while the
        // handler still receives 12.5.
        lore.add(CC.translate("&f • Deal an extra " + (int) damagePercentIncreaseToPlayers + "% damage to enemies."));
        lore.add(CC.translate("&f • Enjoy a " + (int) damagePercentDecreaseFromPlayers + "% damage reduction."));
        lore.add(CC.translate(""));
        lore.add(CC.translate("&b&lAbility:"));
        lore.add(CC.translate("&fWhile wearing this set, you can become"));
        lore.add(CC.translate("&fEnraged and receive a great amount of"));
        lore.add(CC.translate("&fstrength for a limited period of time."));

        return lore;
    }

    @Override
    public void onAttack(Player attacker, Entity attacked, EntityDamageByEntityEvent event) {
        // Mobs and other non-player entities get no bonus, so the armor's damage increase only
        // applies in player-versus-player hits.
        if(!(attacked instanceof Player)) return;

        super.getDamageHandler().increaseDamage(damagePercentIncreaseToPlayers, event, "OrcSet");
    }

    @Override
    public void onAttacked(Player attacked, Entity attacker, EntityDamageByEntityEvent event) {
        // The reduction needs a player attacker, but the ability roll below runs for any attacker,
        // mobs included.
        if(attacker instanceof Player) super.getDamageHandler().reduceDamage(damagePercentDecreaseFromPlayers, event, "OrcSet");

        // With the default chance of 3, about three hits in a hundred pass. A chance of 100 or
        // more always passes, and 0 or less never does.
        if(Math.random() < orcAbilityChance / 100D) {
            // Amplifier 3 and the OrcAbility key are fixed here. Only the duration comes from
            // config.
            PotionEffectUtils.addPotionEffect(attacked, PotionEffectType.INCREASE_DAMAGE, 3, "OrcAbility", orcAbilityDuration);
        }
    }

    @Override
    public Material getDisplayMaterial() {
        return Material.EMERALD;
    }

    @Override
    public String getDisplayName() {
        return "&b&lOrc";
    }

    @Override
    public String getAxeName() {
        return "&8» &b&lOrc Axe &8«";
    }

    @Override
    public List<String> getWeaponLore() {
        List<String> lore = new ArrayList<>();

        lore.add(CC.translate(""));
        lore.add(CC.translate("&b&lOrc Effects:"));
        lore.add(CC.translate("&f • Deal 10% more durability damage."));
        lore.add(CC.translate("&f • Deal 5% more damage to players holding axes."));


        return lore;
    }

    @Override
    public Color getColor() {
        return Color.fromRGB(0, 255, 253);
    }

    @Override
    public void onWeaponAttack(Player attacker, Entity attacked, EntityDamageByEntityEvent event) {
        if(!(attacked instanceof Player)) return;

        // A flat 5 percent rather than a config field. It is tagged OrcWeapon, separately from the
        // OrcSet armor bonus applied in onAttack.
        super.getDamageHandler().increaseDamage(5, event, "OrcWeapon");
    }
}

/*
 * Defines the Leviathan heroic armor set and its axe: named diamond pieces, lore, and combat
 * hooks. Wearing the set adds damage to player targets and cuts damage taken from players. Any hit
 * on the wearer can also be cancelled outright as a dodge, gated by an inherited per-player
 * cooldown. The axe adds damage against players holding a sword and when the attacker stands above
 * liquid. Equipping adds a tagged health boost, and unequipping removes it by the same tag.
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
import net.selvalor.crankedutils.utils.items.ItemUtils;

import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffectType;

public class LeviathanArmorSet extends ArmorSet implements Heroic, Weapon, Axe {

    /**
     * Percent bonus on hits against players; the lore shows it after int truncation, so 15.7 would
     * read 15.
     */
    @ConfigValue
    private double damagePercentIncreaseToPlayers = 15;

    /**
     * Percent cut from damage dealt by players; it is printed in the lore the same way.
     */
    @ConfigValue
    private double damagePercentDecreaseFromPlayers = 5;

    /**
     * Dodge chance in percent; 5.0 becomes 0.05 in the comparison with Math.random().
     */
    @ConfigValue
    private double dodgeChance = 5.0;

    /**
     * Passed to registerCooldown after a dodge; ArmorSet decides its unit.
     */
    @ConfigValue
    private int cooldown = 7;

    @Override
    public String getName() {
        return "LEVIATHAN";
    }

    @Override
    protected ItemStack getHelmet() {
        return new ItemBuilder(Material.DIAMOND_HELMET)
                .setName(CC.translate("&8» &3&lWater Proof Goggles &8«"))
                .addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 4)
                .addEnchantment(Enchantment.DURABILITY, 3)
                .build();
    }

    @Override
    protected ItemStack getChestplate() {
        return new ItemBuilder(Material.DIAMOND_CHESTPLATE)
                .setName(CC.translate("&8» &3&lSoaked Vest &8«"))
                .addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 4)
                .addEnchantment(Enchantment.DURABILITY, 3)
                .build();
    }

    @Override
    protected ItemStack getLeggings() {
        return new ItemBuilder(Material.DIAMOND_LEGGINGS)
                .setName(CC.translate("&8» &3&lEmpowered Legs of Water &8«"))
                .addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 4)
                .addEnchantment(Enchantment.DURABILITY, 3)
                .build();
    }

    @Override
    protected ItemStack getBoots() {
        return new ItemBuilder(Material.DIAMOND_BOOTS)
                .setName(CC.translate("&8» &3&lWater Dripped Shoes &8«"))
                .addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 4)
                .addEnchantment(Enchantment.DURABILITY, 3)
                .build();
    }

    @Override
    public List<String> getArmorLore() {
        List<String> lore = new ArrayList<>();
        lore.add(CC.translate(""));
        lore.add(CC.translate("&7&oAn armorset that is used to"));
        lore.add(CC.translate("&7&oconquer and win battles all"));
        lore.add(CC.translate("&7&othroughout the ocean!"));
        lore.add(CC.translate(""));
        lore.add(CC.translate("&3&lEffects:"));
        lore.add(CC.translate("&f • +4 Max Hearts."));
        lore.add(CC.translate("&f • Deal an extra " + (int) damagePercentIncreaseToPlayers + "% damage."));
        lore.add(CC.translate("&f • Enjoy a " + (int) damagePercentDecreaseFromPlayers + "% damage reduction."));
        lore.add(CC.translate(""));
        lore.add(CC.translate("&3&lAbility:"));
        // This dodge line is a literal and does not follow dodgeChance.
        lore.add(CC.translate("&f5% To dodge Incoming Hits"));
        return lore;
    }

    @Override
    public void onAttack(Player attacker, Entity attacked, EntityDamageByEntityEvent event) {
        if (attacked instanceof Player) {
            super.getDamageHandler().increaseDamage(damagePercentIncreaseToPlayers, event, "LeviathanSet");
        }
    }

    @Override
    public void onWeaponAttack(Player attacker, Entity attacked, EntityDamageByEntityEvent event) {
        if (attacked instanceof Player) {
            // A sword is recognized by a material name ending in _SWORD, so every sword material
            // counts. The empty-hand check runs first, so the type of a missing item is never
            // read.
            if (!ItemUtils.isAirOrNull(((Player) attacked).getItemInHand()) && ((Player) attacked).getItemInHand().getType().name().endsWith("_SWORD")) {
                super.getDamageHandler().increaseDamage(5.0, event, "LeviWeaponEnemySword");
            }
            // Block directly below the attacker
            Location loc = new Location(attacker.getWorld(), attacker.getLocation().getX(), attacker.getLocation().clone().getY() - 1, attacker.getLocation().getZ());
            // Block.isLiquid() is true for lava as well as water. The adjustment applied here is a
            // 10% increase.
            if (loc.getBlock().isLiquid()) {
                // This is a separate call from the sword bonus, so a single hit can receive both
                // increases.
                super.getDamageHandler().increaseDamage(10.0, event, "LeviWeaponWater");
            }
        }

    }

    @Override
    public void onAttacked(Player attacked, Entity attacker, EntityDamageByEntityEvent event) {
        if (attacker instanceof Player) {
            super.getDamageHandler().reduceDamage(damagePercentDecreaseFromPlayers, event, "LeviathanSet");
        }

        // The cooldown check and the dodge sit outside the player test, so hits from mobs and
        // other entities can be dodged too.
        if (super.isOnCooldown(attacked)) return;

        if (Math.random() < (dodgeChance / 100)) {
            super.registerCooldown(attacked, cooldown);
            // The damage is cancelled through the handler rather than reduced. The cooldown is set
            // first, so no second dodge can land before it expires.
            super.getDamageHandler().cancelDamage(event, "LeviCancelDMG");
        }
    }

    @Override
    public void onEquip(Player player) {
        // Uses addExtraPotionEffect rather than addPotionEffect, with level 2 and a tag that
        // onUnequip must match.
        PotionEffectUtils.addExtraPotionEffect(player, PotionEffectType.HEALTH_BOOST, 2, "LeviathanExtraHealth");
    }

    @Override
    public void onUnequip(Player player) {
        PotionEffectUtils.removePotionEffect(player, "LeviathanExtraHealth");
    }

    @Override
    public Material getDisplayMaterial() {
        return Material.CLAY;
    }

    @Override
    public String getDisplayName() {
        return "&3&lLeviathan";
    }

    @Override
    public String getAxeName() {
        return "&8» &3&lAqua Axe &8«";
    }

    /**
     * These percentages are literals that match the hardcoded 10.0 and 5.0 in onWeaponAttack, so a
     * change is needed in both places.
     */
    @Override
    public List<String> getWeaponLore() {
        List<String> lore = new ArrayList<>();
        lore.add(CC.translate(""));
        lore.add(CC.translate("&3&lLeviathan Effects:"));
        lore.add(CC.translate("&f • Deal 10% more damage in water."));
        lore.add(CC.translate("&f • Deal 5% more damage to players holding swords."));
        return lore;
    }

    @Override
    public Color getColor() {
        return Color.fromRGB(0,194,225);
    }

}

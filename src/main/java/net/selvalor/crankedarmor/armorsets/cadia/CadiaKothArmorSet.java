/*
 * Builds the KOTH heroic armor set and the sword and axe that go with it: four diamond pieces with
 * Protection 5 and Unbreaking 3, lore text, and combat hooks. When the wearer is hit by a Monster,
 * a 50% roll may cancel the damage. A percentage reduction from the damage handler inherited from
 * ArmorSet then follows. The weapon hook raises outgoing damage by 15% against players and 20%
 * against any other entity. Equip and unequip add and remove a Speed effect by the shared tag
 * "KothSpeed", so the two calls must keep the same tag.
 */
package net.selvalor.crankedarmor.armorsets.cadia;

import java.util.ArrayList;
import java.util.List;

import net.selvalor.crankedarmor.struct.ArmorSet;
import net.selvalor.crankedarmor.struct.Axe;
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
import org.bukkit.entity.Monster;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffectType;

public class CadiaKothArmorSet extends ArmorSet implements Heroic, Weapon, Sword, Axe {

    @ConfigValue
    private double damagePercentDecreaseFromPlayers = 10.0;

    @Override
    public String getName() {
        return "KOTH";
    }

    @Override
    protected ItemStack getHelmet() {
        return new ItemBuilder(Material.DIAMOND_HELMET)
                .setName(CC.translate("&8» &f&k;&c&lK&6&l.&e&lO&a&l.&b&lT&5&l.&d&lH&f&k;&r &f&lCap of the Hill &8«"))
                .addUnsafeEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 5)
                .addEnchantment(Enchantment.DURABILITY, 3)
                .build();
    }

    @Override
    protected ItemStack getChestplate() {
        return new ItemBuilder(Material.DIAMOND_CHESTPLATE)
                .setName(CC.translate("&8» &f&k;&c&lK&6&l.&e&lO&a&l.&b&lT&5&l.&d&lH&f&k;&r &f&lShield of the Hill &8«"))
                .addUnsafeEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 5)
                .addEnchantment(Enchantment.DURABILITY, 3)
                .build();
    }

    @Override
    protected ItemStack getLeggings() {
        return new ItemBuilder(Material.DIAMOND_LEGGINGS)
                .setName(CC.translate("&8» &f&k;&c&lK&6&l.&e&lO&a&l.&b&lT&5&l.&d&lH&f&k;&r &f&lTrousers of the Hill &8«"))
                .addUnsafeEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 5)
                .addEnchantment(Enchantment.DURABILITY, 3)
                .build();
    }

    @Override
    protected ItemStack getBoots() {
        return new ItemBuilder(Material.DIAMOND_BOOTS)
                .setName(CC.translate("&8» &f&k;&c&lK&6&l.&e&lO&a&l.&b&lT&5&l.&d&lH&f&k;&r &f&lShoes of the Hill &8«"))
                .addUnsafeEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 5)
                .addEnchantment(Enchantment.DURABILITY, 3)
                .build();
    }

    @Override
    public List<String> getArmorLore() {
        List<String> lore = new ArrayList<>();
        lore.add(CC.translate(""));
        lore.add(CC.translate("&7&oAn armorset rewarded to only those"));
        lore.add(CC.translate("&7&owho know throughout the pirate realm"));
        lore.add(CC.translate("&7&oas Kings!"));
        lore.add(CC.translate(""));
        lore.add(CC.translate("&f&lEffects:"));
        lore.add(CC.translate("&f • 50% chance to negate damage from mobs."));
        lore.add(CC.translate("&f • Permanent Speed III."));
        // The percentage is read when the lore is built, so the text shows whatever value the
        // field holds at that moment, with any fraction dropped by the int cast.
        lore.add(CC.translate("&f • Receive "+(int)this.damagePercentDecreaseFromPlayers+"% less damage from players & mobs."));
        lore.add(CC.translate(""));
        lore.add(CC.translate("&f&lAbilities:"));
        lore.add(CC.translate("&fWhile wearing this set, you are able"));
        lore.add(CC.translate("&fto capture outposts much faster!"));
        return lore;
    }

    @Override
    public void onAttack(Player attacker, Entity attacked, EntityDamageByEntityEvent event) {
        if(attacked instanceof Player) {
        }
    }

    @Override
    public void onAttacked(Player attacked, Entity attacker, EntityDamageByEntityEvent event) {
        if(attacker instanceof Monster) {
            // Math.random() returns a value in [0, 1), so this test passes on about half of
            // Monster hits. Non-Monster attackers never get the roll.
            if(Math.random() < 0.5){
                super.getDamageHandler().cancelDamage(event, "KothMobEffect");
            }
        }
        // This runs for every attacker, players and mobs alike, and it runs whether or not the
        // roll above cancelled the hit. Each source is tagged separately, as KothMobEffect and
        // KothSet.
        super.getDamageHandler().reduceDamage(this.damagePercentDecreaseFromPlayers, event, "KothSet");
    }

    @Override
    public void onWeaponAttack(Player attacker, Entity attacked, EntityDamageByEntityEvent event) {
        // Every non-player target, not only Monster subclasses, falls into the 20% branch below.
        if(attacked instanceof Player){
            super.getDamageHandler().increaseDamage(15.0, event, "KothWeaponPlayer");
        } else {
            super.getDamageHandler().increaseDamage(20.0, event, "KothWeaponMobs");
        }
    }

    @Override
    public void onEquip(Player player) {
        // The level argument 3 lines up with the "Speed III" lore line. The tag "KothSpeed" is the
        // key that onUnequip removes by.
        PotionEffectUtils.addPotionEffect(player, PotionEffectType.SPEED, 3, "KothSpeed");
    }

    @Override
    public void onUnequip(Player player) {
        PotionEffectUtils.removePotionEffect(player, "KothSpeed");
    }

    @Override
    public Material getDisplayMaterial() {
        return Material.REDSTONE_TORCH_ON;
    }

    @Override
    public String getDisplayName() {
        // Same coloured K.O.T.H lettering as the item names, without the surrounding » « markers
        // or the piece name.
        return "&f&k;&c&lK&6&l.&e&lO&a&l.&b&lT&5&l.&d&lH&f&k;&r";
    }

    @Override
    public String getSwordName() {
        return "&8» &f&k;&c&lK&6&l.&e&lO&a&l.&b&lT&5&l.&d&lH&f&k;&r &f&lPoker &8«";
    }

    @Override
    public String getAxeName() {
        return "&8» &f&k;&c&lK&6&l.&e&lO&a&l.&b&lT&5&l.&d&lH&f&k;&r &f&lScraper &8«";
    }

    @Override
    public List<String> getWeaponLore() {
        List<String> lore = new ArrayList<>();
        lore.add(CC.translate(""));
        lore.add(CC.translate("&f&lKoth Effects:"));
        lore.add(CC.translate("&f • Deal 15% more damage to players."));
        lore.add(CC.translate("&f • Deal 20% more damage to mobs."));
        return lore;
    }

    @Override
    public Color getColor() {
        // RGB 255, 255, 255 is white.
        return Color.fromRGB(255, 255, 255);
    }
}

/*
 * Defines the Agares armor set: four named diamond armor pieces with Protection 4 and Unbreaking
 * 3, the text shown on equip and in item lore, and display data for the set and its weapon. Its
 * only gameplay code is in the equip hooks. onEquip gives the wearer Speed and Jump effects
 * through PotionEffectUtils, each tagged with a string key, and onUnequip removes them by those
 * same keys.
 */
package net.selvalor.crankedarmor.armorsets.cranked;

import java.util.ArrayList;
import java.util.List;

import net.selvalor.crankedarmor.struct.ArmorSet;
import net.selvalor.crankedarmor.struct.Heroic;
import net.selvalor.crankedarmor.struct.Weapon;
import net.selvalor.crankedutils.utils.CC;
import net.selvalor.crankedutils.utils.PotionEffectUtils;
import net.selvalor.crankedutils.utils.items.ItemBuilder;

import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffectType;

public class AgaresArmorSet extends ArmorSet implements Weapon, Heroic {

    @Override
    public String getName() {
        return "AGARES";
    }

    @Override
    protected ItemStack getHelmet() {
        // Each call builds a new helmet item; the four piece getters differ only in material and
        // display name.
        return new ItemBuilder(Material.DIAMOND_HELMET)
                .setName(CC.translate("&a&lAgares Scope Goggles"))
                .addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 4)
                .addEnchantment(Enchantment.DURABILITY, 3)
                .build();
    }

    @Override
    protected ItemStack getChestplate() {
        return new ItemBuilder(Material.DIAMOND_CHESTPLATE)
                .setName(CC.translate("&a&lAgares Bullet Vest"))
                .addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 4)
                .addEnchantment(Enchantment.DURABILITY, 3)
                .build();
    }

    @Override
    protected ItemStack getLeggings() {
        return new ItemBuilder(Material.DIAMOND_LEGGINGS)
                .setName(CC.translate("&a&lAgares Camo Pants"))
                .addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 4)
                .addEnchantment(Enchantment.DURABILITY, 3)
                .build();
    }

    @Override
    protected ItemStack getBoots() {
        return new ItemBuilder(Material.DIAMOND_BOOTS)
                .setName(CC.translate("&a&lAgares Airmax 45's"))
                .addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 4)
                .addEnchantment(Enchantment.DURABILITY, 3)
                .build();
    }

    @Override
    public void onEquip(Player player) {
        // onUnequip removes these effects by the keys "AgaresSetSpeed" and "AgaresSetJump", so
        // renaming a key here without changing it there leaves the effect on the player.
        PotionEffectUtils.addPotionEffect(player, PotionEffectType.SPEED, 4, "AgaresSetSpeed");
        // The level 4 is passed to the helper unchanged; PotionEffectUtils decides how it maps to
        // the effect.
        PotionEffectUtils.addPotionEffect(player, PotionEffectType.JUMP, 4, "AgaresSetJump");
    }

    @Override
    public void onUnequip(Player player) {
        // Removal is by key rather than by effect type, so only the effects tagged in onEquip are
        // targeted.
        PotionEffectUtils.removePotionEffect(player, "AgaresSetSpeed");
        PotionEffectUtils.removePotionEffect(player, "AgaresSetJump");
    }

    @Override
    public List<String> getEquipMessage() {
        // Each line is passed through CC.translate, and the empty strings at both ends set the
        // block apart in chat.
        List<String> message = new ArrayList<>();
        message.add("");
        message.add(CC.translate("&a&lAGARES SET BONUS"));
        message.add(CC.translate("&f • &a+30% Outgoing Bow Damage."));
        message.add(CC.translate("&f • &a-25% Outgoing Bow Damage."));
        message.add(CC.translate("&f • &aPermanent Speed IV."));
        message.add(CC.translate("&f • &aPermanent Jump Boost IV."));
        message.add("");
        return message;
    }

    @Override
    public List<String> getArmorLore() {
        // A new list is built on each call, so a caller can change the returned lore without
        // affecting later calls.
        List<String> lore = new ArrayList<>();
        lore.add(CC.translate(""));
        lore.add(CC.translate("&7&oAgares is a devout follower of the Holy"));
        lore.add(CC.translate("&7&oChurch and believes that all humans"));
        lore.add(CC.translate("&7&oshould offer their lives to their god."));
        lore.add(CC.translate(""));
        lore.add(CC.translate("&a&lAGARES SET BONUS"));
        lore.add(CC.translate("&f • &a+35% Outgoing Bow Damage."));
        lore.add(CC.translate("&f • &a-25% Incoming Bow Damage."));
        lore.add(CC.translate("&f • &aPermanent Speed IV."));
        lore.add(CC.translate("&f • &aPermanent Jump Boost IV."));
        lore.add(CC.translate("&7(&oRequires all 4 agares set items.&7)"));
        return lore;
    }

    @Override
    public Material getDisplayMaterial() {
        // Item used as the icon for this set wherever getDisplayMaterial is read.
        return Material.SPONGE;
    }

    @Override
    public String getDisplayName() {
        return "&a&lAgares";
    }

    @Override
    public List<String> getWeaponLore() {
        // The weapon lore repeats the armor flavor text and then adds the weapon bonus block; the
        // blank strings skip CC.translate because they hold no color codes.
        List<String> lore = new ArrayList<>();
        lore.add("");
        lore.add(CC.translate("&7&oAgares is a devout follower of the Holy"));
        lore.add(CC.translate("&7&oChurch and believes that all humans"));
        lore.add(CC.translate("&7&oshould offer their lives to their god."));
        lore.add("");
        lore.add(CC.translate("&a&lAGARES WEAPON BONUS"));
        lore.add(CC.translate("&f • &a+20% Outgoing Bow Damage"));
        lore.add(CC.translate("&7(&oRequires all 4 agares set items.&7)"));
        return lore;
    }

    @Override
    public Color getColor() {
        // Light green, given as RGB 153, 255, 51.
        return Color.fromRGB(153,255,51);
    }
}

/*
 * Defines a heroic armor set with no attack hooks. Its behavior is a permanent haste and speed
 * effect granted while the set is worn. onEquip adds both effects under fixed labels, and
 * onUnequip removes them by the same labels, so the labels tie the two calls together. Renaming
 * one without the other would leave the effect on the player after unequip. The remaining
 * overrides supply item names, lore, display material, color and a weight of 0.
 */
package net.selvalor.crankedarmor.armorsets.current;

import java.util.ArrayList;
import java.util.List;

import net.selvalor.crankedarmor.struct.ArmorSet;
import net.selvalor.crankedarmor.struct.Heroic;
import net.selvalor.crankedutils.interfaces.Weighable;
import net.selvalor.crankedutils.utils.CC;
import net.selvalor.crankedutils.utils.PotionEffectUtils;
import net.selvalor.crankedutils.utils.items.ItemBuilder;

import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffectType;

public class GoblinArmorSet extends ArmorSet implements Heroic, Weighable {

    @Override
    public String getName() {
        return "GOBLIN";
    }

    /**
     * Each piece gets Protection 4 and Unbreaking 3; only the boots also get Depth Strider 3.
     */
    @Override
    protected ItemStack getHelmet() {
        return new ItemBuilder(Material.DIAMOND_HELMET).setName(CC.translate("&6&lGoblin Hat"))
                .addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 4).addEnchantment(Enchantment.DURABILITY, 3).build();
    }

    @Override
    protected ItemStack getChestplate() {
        return new ItemBuilder(Material.DIAMOND_CHESTPLATE).setName(CC.translate("&6&lGoblin Golden Chain"))
                .addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 4).addEnchantment(Enchantment.DURABILITY, 3).build();
    }

    @Override
    protected ItemStack getLeggings() {
        return new ItemBuilder(Material.DIAMOND_LEGGINGS).setName(CC.translate("&6&lGoblin Black Jeans"))
                .addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 4).addEnchantment(Enchantment.DURABILITY, 3).build();
    }

    @Override
    protected ItemStack getBoots() {
        return new ItemBuilder(Material.DIAMOND_BOOTS).setName(CC.translate("&6&lGoblin Leather Boots"))
                .addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 4).addEnchantment(Enchantment.DEPTH_STRIDER, 3)
                .addEnchantment(Enchantment.DURABILITY, 3).build();
    }

    /**
     * Built fresh on each call; the empty strings frame the effect lines with blank lines.
     */
    @Override
    public List<String> getEquipMessage() {
        List<String> message = new ArrayList<>();
        message.add("");
        message.add(CC.translate("&6&lGoblin Effects"));
        message.add(CC.translate("&6 \u2022 &f2x EXP from Mobs."));
        message.add(CC.translate("&6 \u2022 &fPermanent Haste III."));
        message.add(CC.translate("&6 \u2022 &fPermanent Speed IV."));
        message.add(CC.translate("&6 \u2022 &fChance to kill multiple mobs at once."));
        message.add(CC.translate("&6 \u2022 &fIncreased % to obtain keys while grinding."));
        message.add("");

        return message;
    }

    @Override
    public List<String> getArmorLore() {
        List<String> lore = new ArrayList<>();
        lore.add(CC.translate(""));
        lore.add(CC.translate("&7&oWho’s going to pay for the ring?"));
        lore.add(CC.translate("&7&oIt doesn’t matter who pays."));
        lore.add(CC.translate("&7&oYou’ll both pay a heavy price for it anyway."));
        lore.add(CC.translate(""));
        lore.add(CC.translate("&6&lGoblin Effects"));
        lore.add(CC.translate("&6 \u2022 &f2x EXP from Mobs."));
        lore.add(CC.translate("&6 \u2022 &fPermanent Haste III."));
        lore.add(CC.translate("&6 \u2022 &fPermanent Speed IV."));
        lore.add(CC.translate("&6 \u2022 &fChance to kill multiple mobs at once."));
        lore.add(CC.translate("&6 \u2022 &fIncreased % to obtain keys while grinding."));
        return lore;
    }

    /**
     * Haste level 3 and speed level 4 are added with no duration argument, unlike the timed
     * blindness call in the Draco set. Each is tagged with a label that onUnequip uses to find it.
     */
    @Override
    public void onEquip(Player player) {
        PotionEffectUtils.addPotionEffect(player, PotionEffectType.FAST_DIGGING, 3, "GoblinSetHaste");
        PotionEffectUtils.addPotionEffect(player, PotionEffectType.SPEED, 4, "GoblinSetSpeed");
    }

    /**
     * Removal is by label alone, so it must use the exact strings from onEquip; effects added
     * under other labels are untouched.
     */
    @Override
    public void onUnequip(Player player) {
        PotionEffectUtils.removePotionEffect(player, "GoblinSetHaste");
        PotionEffectUtils.removePotionEffect(player, "GoblinSetSpeed");
    }

    @Override
    public Material getDisplayMaterial() {
        return Material.EXP_BOTTLE;
    }

    @Override
    public String getDisplayName() {
        return "&6&lGoblin";
    }

    @Override
    public Color getColor() {
        return Color.fromRGB(255, 136, 18);
    }

    /**
     * Weight 0 is the value this set reports through Weighable.
     */
    @Override
    public int getWeight() {
        return 0;
    }
}

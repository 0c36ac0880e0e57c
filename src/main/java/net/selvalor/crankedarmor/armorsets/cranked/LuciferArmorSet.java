/*
 * Builds a set with flat 30 percent changes both ways in fights between players, plus a speed
 * effect that lasts while the set is worn. onEquip adds the effect under the tag LuciferSet and
 * onUnequip removes by that tag, so the two hooks share the string. No random ability and no
 * per-player state are kept here. The weapon hook adds its own flat 15 percent only when the
 * target is a player.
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
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffectType;

public class LuciferArmorSet extends ArmorSet implements Weapon, Heroic {

    /**
     * Used by onAttack and onAttacked, and printed cast to int in the equip message and lore, so
     * 30.0 shows as 30.
     */
    private final double damagePercentIncreaseToPlayers = 30D;
    private final double damagePercentDecreaseFromPlayers = 30D;

    @Override
    public String getName() {
        // Upper-case key for the set, distinct from the striped display name.
        return "LUCIFER";
    }

    @Override
    protected ItemStack getHelmet() {
        // Each letter alternates dark red &4 and red &c, each bold with &l, giving a striped name.
        // The other pieces, the set titles and the display name use the same pattern.
        return new ItemBuilder(Material.DIAMOND_HELMET)
                .setName(CC.translate("&4&lL&c&lu&4&lc&c&li&4&lf&c&le&4&lr &c&lH&4&lo&c&lr&4&ln&c&ls"))
                .addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 4)
                .addEnchantment(Enchantment.DURABILITY, 3)
                .build();
    }

    @Override
    protected ItemStack getChestplate() {
        return new ItemBuilder(Material.DIAMOND_CHESTPLATE)
                .setName(CC.translate("&4&lL&c&lu&4&lc&c&li&4&lf&c&le&4&lr &c&lW&4&li&c&ln&4&lg&c&ls"))
                .addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 4)
                .addEnchantment(Enchantment.DURABILITY, 3)
                .build();
    }

    @Override
    protected ItemStack getLeggings() {
        return new ItemBuilder(Material.DIAMOND_LEGGINGS)
                .setName(CC.translate("&4&lL&c&lu&4&lc&c&li&4&lf&c&le&4&lr &c&lC&4&lh&c&la&4&lp&c&ls"))
                .addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 4)
                .addEnchantment(Enchantment.DURABILITY, 3)
                .build();
    }

    @Override
    protected ItemStack getBoots() {
        return new ItemBuilder(Material.DIAMOND_BOOTS)
                .setName(CC.translate("&4&lL&c&lu&4&lc&c&li&4&lf&c&le&4&lr &4&lT&c&lr&4&le&c&la&4&ld&c&ls"))
                .addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 4)
                .addEnchantment(Enchantment.DURABILITY, 3)
                .build();
    }

    @Override
    public List<String> getEquipMessage() {
        List<String> message = new ArrayList<>();
        message.add("");
        // The title is striped letter by letter like the item names. The trailing SET BONUS text
        // keeps the last red bold code.
        message.add(CC.translate("&4&lL&c&lU&4&lC&c&lI&4&lF&c&lE&4&lR &c&lSET BONUS"));
        message.add(CC.translate("&f • &4+" + (int) this.damagePercentIncreaseToPlayers + "% Outgoing Damage."));
        message.add(CC.translate("&f • &4-" + (int) this.damagePercentDecreaseFromPlayers + "% Incoming Damage."));
        message.add(CC.translate("&f • &4Permanent Speed IV Effect"));
        message.add(CC.translate("&f • &4Immune to natures wrath"));
        message.add(CC.translate("&f • &4Immune to headless ability"));
        message.add(CC.translate("&f • &4Bearing Torch Ability"));
        message.add("");
        return message;
    }

    @Override
    public List<String> getArmorLore() {
        List<String> lore = new ArrayList<>();
        lore.add(CC.translate(""));
        lore.add(CC.translate("&7&oCareful. Too much tequila can bring the"));
        lore.add(CC.translate("&7&odevil out of anyone. But, I will make"));
        lore.add(CC.translate("&7&oyou a believer, of course.."));
        lore.add(CC.translate(""));
        lore.add(CC.translate("&4&lL&c&lU&4&lC&c&lI&4&lF&c&lE&4&lR &c&lS&4&lE&c&lT &4&lB&c&lO&4&lN&c&lU&4&lS"));
        lore.add(CC.translate("&f • &4+" + (int) this.damagePercentIncreaseToPlayers + "% Outgoing Damage."));
        lore.add(CC.translate("&f • &4-" + (int) this.damagePercentDecreaseFromPlayers + "% Incoming Damage."));
        lore.add(CC.translate("&f • &4Permanent Speed IV Effect"));
        lore.add(CC.translate("&f • &4Immune to natures wrath"));
        lore.add(CC.translate("&f • &4Immune to headless ability"));
        lore.add(CC.translate("&f • &4Bearing Torch Ability"));
        return lore;
    }

    @Override
    public void onAttack(Player attacker, Entity attacked, EntityDamageByEntityEvent event) {
        // The bonus applies only when the target is a player; damage to mobs is left unchanged.
        if(attacked instanceof Player) {
            super.getDamageHandler().increaseDamage(this.damagePercentIncreaseToPlayers, event, "LuciferSet");
        }
    }

    @Override
    public void onAttacked(Player attacked, Entity attacker, EntityDamageByEntityEvent event) {
        // Damage from mobs passes through unreduced.
        if(attacker instanceof Player) {
            super.getDamageHandler().reduceDamage(this.damagePercentDecreaseFromPlayers, event, "LuciferSet");
        }
    }

    @Override
    public void onEquip(Player player) {
        // onUnequip removes by this same tag, so the two strings must stay equal.
        PotionEffectUtils.addPotionEffect(player, PotionEffectType.SPEED, 4, "LuciferSet");
    }

    @Override
    public void onUnequip(Player player) {
        // Removes whatever PotionEffectUtils holds for this player under the tag onEquip used.
        PotionEffectUtils.removePotionEffect(player, "LuciferSet");
    }

    @Override
    public Material getDisplayMaterial() {
        return Material.ENCHANTMENT_TABLE;
    }

    @Override
    public String getDisplayName() {
        // Returned with raw & colour codes and not passed through CC.translate here, unlike the
        // lore lines.
        return "&4&lL&c&lu&4&lc&c&li&4&lf&c&le&4&lr";
    }

    @Override
    public List<String> getWeaponLore() {
        List<String> lore = new ArrayList<>();
        lore.add(CC.translate(""));
        lore.add(CC.translate("&7&oCareful. Too much tequila can bring the"));
        lore.add(CC.translate("&7&odevil out of anyone. But, I will make"));
        lore.add(CC.translate("&7&oyou a believer, of course.."));
        lore.add(CC.translate(""));
        lore.add(CC.translate("&4&lL&c&lU&4&lC&c&lI&4&lF&c&lE&4&lR &c&lS&4&lE&c&lT &4&lW&c&lE&4&lA&c&lP&4&lO&c&lN &4&lB&c&lO&4&lN&c&lU&4&lS"));
        // A literal kept in step with the 15 in onWeaponAttack.
        lore.add(CC.translate("&f • &4+15% Outgoing Damage"));
        lore.add(CC.translate("&7(&oRequires all 4 lucifer set items.&7)"));
        return lore;
    }

    @Override
    public void onWeaponAttack(Player attacker, Entity attacked, EntityDamageByEntityEvent event) {
        if(attacked instanceof Player) {
            // A flat 15 under its own tag, not LuciferSet.
            super.getDamageHandler().increaseDamage(15D, event, "LuciferWeapon");
        }
    }

    @Override
    public Color getColor() {
        return Color.fromRGB(201, 0, 0);
    }
}

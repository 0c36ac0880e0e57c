/*
 * Defines a four-piece diamond armor set that also works as a weapon. It adds 7.5 percent to
 * outgoing damage and removes 15 percent from incoming damage, in each case only when the other
 * side is a player. The weapon adds a flat 10 percent against players. Construction registers a
 * SpiritSetListener with the plugin. The 50 percent durability line is fixed text, and no code in
 * this class touches durability. Damage changes go through the inherited damage handler, each
 * tagged with a label.
 */
package net.selvalor.crankedarmor.armorsets.cranked;

import java.util.ArrayList;
import java.util.List;

import net.selvalor.crankedarmor.CrankedArmor;
import net.selvalor.crankedarmor.listeners.SpiritSetListener;
import net.selvalor.crankedarmor.struct.ArmorSet;
import net.selvalor.crankedarmor.struct.Heroic;
import net.selvalor.crankedarmor.struct.Weapon;
import net.selvalor.crankedutils.utils.CC;
import net.selvalor.crankedutils.utils.items.ItemBuilder;

import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.inventory.ItemStack;

public class SpiritArmorSet extends ArmorSet implements Weapon, Heroic {

    /**
     * Each constructed instance registers one more SpiritSetListener with the plugin manager.
     */
    public SpiritArmorSet() {
        CrankedArmor.getInstance().getServer().getPluginManager().registerEvents(new SpiritSetListener(), CrankedArmor.getInstance());
    }
    @Override
    public String getName() {
        return "SPIRIT";
    }

    @Override
    public String getDisplayName() {
        return "&e&lSpirit";
    }

    @Override
    protected ItemStack getHelmet() {
        // Protection IV and Unbreaking III diamond piece; the four getters differ only in material
        // and name.
        return new ItemBuilder(Material.DIAMOND_HELMET)
                .setName(CC.translate("&e&lSpirit Cap"))
                .addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 4)
                .addEnchantment(Enchantment.DURABILITY, 3)
                .build();
    }

    @Override
    protected ItemStack getChestplate() {
        return new ItemBuilder(Material.DIAMOND_CHESTPLATE)
                .setName(CC.translate("&e&lSpirit Vest"))
                .addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 4)
                .addEnchantment(Enchantment.DURABILITY, 3)
                .build();
    }

    @Override
    protected ItemStack getLeggings() {
        return new ItemBuilder(Material.DIAMOND_LEGGINGS)
                .setName(CC.translate("&e&lSpirit Cape"))
                .addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 4)
                .addEnchantment(Enchantment.DURABILITY, 3)
                .build();
    }

    @Override
    protected ItemStack getBoots() {
        return new ItemBuilder(Material.DIAMOND_BOOTS)
                .setName(CC.translate("&e&lSpirit Shoes"))
                .addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 4)
                .addEnchantment(Enchantment.DURABILITY, 3)
                .build();
    }

    @Override
    public List<String> getEquipMessage() {
        // The outgoing figure is not cast, so 7.5 prints in full. The incoming figure is cast to
        // int, printing 15 instead of 15.0. Casting the first one would show 7.
        List<String> message = new ArrayList<>();
        message.add("");
        message.add(CC.translate("&e&lSPIRIT SET BONUS"));
        message.add(CC.translate("&f • &e+" + damagePercentIncreaseToPlayers + "% Outgoing Damage."));
        message.add(CC.translate("&f • &e-" + (int) damagePercentDecreaseFromPlayers + "% Incoming Damage."));
        message.add(CC.translate("&f • &e-50% Incoming Armor Durability."));
        message.add("");
        return message;
    }

    @Override
    public List<String> getArmorLore() {
        // Repeats the equip bonus lines after two flavor lines. Only the two percentages come from
        // fields, so any edit to the literal durability line or note must be made in both lists.
        List<String> lore = new ArrayList<>();
        lore.add(CC.translate(""));
        lore.add(CC.translate("&7&oLife without liberty is"));
        lore.add(CC.translate("&7&olike a body without spirit."));
        lore.add(CC.translate(""));
        lore.add(CC.translate("&e&lSPIRIT SET BONUS"));
        lore.add(CC.translate("&f • &e+" + damagePercentIncreaseToPlayers + "% Outgoing Damage."));
        lore.add(CC.translate("&f • &e-" + (int) damagePercentDecreaseFromPlayers + "% Incoming Damage."));
        lore.add(CC.translate("&f • &e-50% Incoming Armor Durability."));
        lore.add(CC.translate("&7(&oRequires all 4 spirit set items.&7)"));
        return lore;
    }

    /**
     * Final percents handed unchanged to the damage handler. The incoming one must stay whole, or
     * its int-cast text will understate it.
     */
    private final double damagePercentIncreaseToPlayers = 7.5;
    private final double damagePercentDecreaseFromPlayers = 15;

    @Override
    public void onAttack(Player attacker, Entity attacked, EntityDamageByEntityEvent event) {
        // Non-player targets are skipped and keep their damage.
        if(!(attacked instanceof Player)) return;
        getDamageHandler().increaseDamage(damagePercentIncreaseToPlayers, event, "SpiritSet");
    }


    @Override
    public void onAttacked(Player attacked, Entity attacker, EntityDamageByEntityEvent event) {
        // The reduction applies only against player attackers; hits from mobs are not changed by
        // this set.
        if(!(attacker instanceof Player)) return;
        getDamageHandler().reduceDamage(damagePercentDecreaseFromPlayers, event, "SpiritSet");
    }

    @Override
    public Material getDisplayMaterial() {
        return Material.GOLD_INGOT;
    }

    @Override
    public List<String> getWeaponLore() {
        // The weapon figure of 10 is literal text and must be kept matching the constant in
        // onWeaponAttack.
        List<String> lore = new ArrayList<>();
        lore.add(CC.translate(""));
        lore.add(CC.translate("&7&oLife without liberty is"));
        lore.add(CC.translate("&7&olike a body without spirit."));
        lore.add(CC.translate(""));
        lore.add(CC.translate("&e&lSPIRIT WEAPON BONUS"));
        lore.add(CC.translate("&f • &e+10% Outgoing Damage"));
        lore.add(CC.translate("&7(&oRequires all 4 spirit set items.&7)"));
        return lore;
    }

    @Override
    public void onWeaponAttack(Player attacker, Entity attacked, EntityDamageByEntityEvent event) {
        if(!(attacked instanceof Player)) return;
        // Adds a flat 10 under the SpiritWeapon label, independent of the set's 7.5.
        getDamageHandler().increaseDamage(10, event, "SpiritWeapon");
    }

    @Override
    public Color getColor() {
        // Set color given as RGB components, each in the 0-255 range that Color.fromRGB accepts.
        return Color.fromRGB(255, 248, 54);
    }
}

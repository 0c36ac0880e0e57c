/*
 * Defines the Phantom cosmic set: four diamond armor pieces, text for the equip message and for
 * armor and weapon lore, and a sword. Its one armor effect is onAttack, which asks the inherited
 * damage handler to raise damage by damagePercentIncreaseToPlayers when the target is a player.
 * onAttacked does nothing. The sword hook adds a fixed 5 percent increase against player targets
 * under its own PhantomWeapon label.
 */
package net.selvalor.crankedarmor.armorsets.cosmic;

import java.util.ArrayList;
import java.util.List;

import net.selvalor.crankedarmor.struct.ArmorSet;
import net.selvalor.crankedarmor.struct.Heroic;
import net.selvalor.crankedarmor.struct.Sword;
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

public class CosmicPhantomSet extends ArmorSet implements Weapon, Sword, Listener, Heroic, Weighable {

    @ConfigValue
    private double damagePercentIncreaseToPlayers;

    public CosmicPhantomSet() {
        damagePercentIncreaseToPlayers = 10;
    }

    @Override
    public String getName() {
        return "PHANTOM";
    }

    /**
     * These builders are protected here. Each call returns a new stack with Protection IV and
     * Unbreaking III and a name passed through CC.translate.
     */
    protected ItemStack getHelmet() {
        return new ItemBuilder(Material.DIAMOND_HELMET)
                .setName(CC.translate("&c&lPhantom Hood"))
                .addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 4)
                .addEnchantment(Enchantment.DURABILITY, 3)
                .build();
    }

    protected ItemStack getChestplate() {
        return new ItemBuilder(Material.DIAMOND_CHESTPLATE)
                .setName(CC.translate("&c&lPhantom Shroud"))
                .addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 4)
                .addEnchantment(Enchantment.DURABILITY, 3)
                .build();
    }

    protected ItemStack getLeggings() {
        return new ItemBuilder(Material.DIAMOND_LEGGINGS)
                .setName(CC.translate("&c&lPhantom Robeset"))
                .addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 4)
                .addEnchantment(Enchantment.DURABILITY, 3)
                .build();
    }

    /**
     * Boots carry Depth Strider III in addition to the protection and durability enchantments.
     */
    protected ItemStack getBoots() {
        return new ItemBuilder(Material.DIAMOND_BOOTS)
                .setName(CC.translate("&c&lPhantom Sandals"))
                .addEnchantment(Enchantment.DEPTH_STRIDER, 3)
                .addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 4)
                .addEnchantment(Enchantment.DURABILITY, 3)
                .build();
    }


    /**
     * Builds a new list on each call: one heading and one effect line, with empty entries at both
     * ends.
     */
    public List<String> getEquipMessage() {
        List<String> message = new ArrayList<>();
        message.add("");
        message.add(CC.translate("&c&lPhantom Effects"));
        message.add(CC.translate("&c • &fDeal +20% damage to enemies."));
        message.add("");
        return message;
    }

    public List<String> getArmorLore() {
        List<String> lore = new ArrayList<>();
        lore.add(CC.translate(""));
        lore.add(CC.translate("&7&oThe phantom awaits you as"));
        lore.add(CC.translate("&7&oyour presence is necessary.."));
        lore.add(CC.translate(""));
        lore.add(CC.translate("&c&lPhantom Effects"));
        lore.add(CC.translate("&c • &fDeal +20% damage to enemies."));
        return lore;
    }

    /**
     * The increase applies only when the victim is a Player, and it is tagged PhantomSet for the
     * damage handler.
     */
    public void onAttack(Player attacker, Entity attacked, EntityDamageByEntityEvent event) {
        if(attacked instanceof Player)
            super.getDamageHandler().increaseDamage(damagePercentIncreaseToPlayers, event, "PhantomSet");
    }

    /**
     * Hits taken by the wearer are left unchanged.
     */
    public void onAttacked(Player attacked, Entity attacker, EntityDamageByEntityEvent event) {

    }

    @Override
    public Material getDisplayMaterial() {
        return Material.BLAZE_POWDER;
    }

    @Override
    public String getDisplayName() {
        return "&c&lPhantom";
    }

    @Override
    public List<String> getWeaponLore() {
        List<String> lore = new ArrayList<>();
        lore.add(CC.translate(""));
        lore.add(CC.translate("&7An eerie blade designed to"));
        lore.add(CC.translate("&7cut through the enemies."));
        lore.add(CC.translate(""));
        lore.add(CC.translate("&c&lPhantom Effects"));
        lore.add(CC.translate("&c • &fDeal +10% damage to enemies"));
        return lore;
    }

    @Override
    public void onWeaponAttack(Player attacker, Entity attacked, EntityDamageByEntityEvent event) {
        // A hard-coded 5 percent for player targets, tagged PhantomWeapon. It is not tied to
        // damagePercentIncreaseToPlayers.
        if(attacked instanceof Player)
            super.getDamageHandler().increaseDamage(5, event, "PhantomWeapon");

    }

    @Override
    public Color getColor() {
        // RGB components within 0 to 255: full red with equal low green and blue.
        return Color.fromRGB(255, 64, 64);
    }

    @Override
    public String getSwordName() {
        return "&c&lPhantom Scythe";
    }

    @Override
    public int getWeight() {
        // A constant for Weighable; no field or config value feeds it.
        return 1;
    }
}

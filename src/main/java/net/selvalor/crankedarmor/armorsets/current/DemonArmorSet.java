/*
 * Defines the Demon set and its weapon: four enchanted diamond pieces, player-versus-player
 * modifiers from two @ConfigValue percents (both 40 by default), and a weapon hook that adds a
 * fixed 15 percent. Each damage hook returns early unless the other side of the hit is a Player,
 * and all changes go through the handler from getDamageHandler(). The class overrides neither
 * onEquip nor onUnequip, so it adds no potion effect on equip. Message and lore lines are static
 * text built on each call.
 */
package net.selvalor.crankedarmor.armorsets.current;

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
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.inventory.ItemStack;

public class DemonArmorSet extends ArmorSet implements Weapon, Sword, Heroic, Weighable {

    // Damage from attacking a player
    @ConfigValue
    private double damagePercentIncreaseToPlayers = 40;

    // Damage decrease from when attacked by a player
    @ConfigValue
    private double damagePercentDecreaseFromPlayers = 40;

    // Chance to activate the demon ability
    @ConfigValue
    private double demonAbilityChance = 3;

    @Override
    public String getName() {
        return "DEMON";
    }

    @Override
    protected ItemStack getHelmet() {
        return new ItemBuilder(Material.DIAMOND_HELMET)
                .setName(CC.translate("&2&lDemon Eyes"))
                .addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 4)
                .addEnchantment(Enchantment.DURABILITY, 3)
                .build();
    }

    @Override
    protected ItemStack getChestplate() {
        return new ItemBuilder(Material.DIAMOND_CHESTPLATE)
                .setName(CC.translate("&2&lDemon Bloody Torso"))
                .addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 4)
                .addEnchantment(Enchantment.DURABILITY, 3)
                .build();
    }

    @Override
    protected ItemStack getLeggings() {
        return new ItemBuilder(Material.DIAMOND_LEGGINGS)
                .setName(CC.translate("&2&lDemon Tail"))
                .addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 4)
                .addEnchantment(Enchantment.DURABILITY, 3)
                .build();
    }

    @Override
    protected ItemStack getBoots() {
        return new ItemBuilder(Material.DIAMOND_BOOTS)
                .setName(CC.translate("&2&lDemon Spikes"))
                .addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 4)
                .addEnchantment(Enchantment.DEPTH_STRIDER, 3)
                .addEnchantment(Enchantment.DURABILITY, 3)
                .build();
    }

    /**
     * The percentages here are literal text; editing the config fields does not update them.
     */
    @Override
    public List<String> getEquipMessage() {
        List<String> message = new ArrayList<>();
        message.add("");
        message.add(CC.translate("&2&lDemon Effects"));
        message.add(CC.translate("&4 • &fDeal +40% damage to enemies"));
        message.add(CC.translate("&4 • &fEnemies deal 40% less damage to you"));
        message.add(CC.translate("&4 • &fDemon Devour Skulls Ability."));
        message.add(CC.translate("&4 • &fChance to bypass armored"));
        message.add(CC.translate("&4 • &fExtra hearts from iron golem pet"));
        message.add("");
        return message;
    }

    /**
     * Lore for the armor pieces; the trailing numbers count lines, and none of the text reads the
     * config fields.
     */
    @Override
    public List<String> getArmorLore() {
        List<String> lore = new ArrayList<>();
        lore.add(CC.translate("")); // 1
        lore.add(CC.translate("&7&oWe don't beat the reaper by")); // 2
        lore.add(CC.translate("&7&oliving longer, we beat the reaper")); // 3
        lore.add(CC.translate("&7&oby living well and living fully.")); // 4
        lore.add(CC.translate("")); // 5
        lore.add(CC.translate("&4&lReaper Effects")); // 6
        lore.add(CC.translate("&4 • &fDeal +35% damage to enemies")); // 7
        lore.add(CC.translate("&4 • &fEnemies deal 35% less damage to you")); // 8
        lore.add(CC.translate("&4 • &fReaper Hell Trap Ability.")); // 9
        lore.add(CC.translate("&4 • &fChance to bypass armored")); // 10
        lore.add(CC.translate("&4 • &fExtra hearts from iron golem pet")); // 11
        return lore;
    }

    /**
     * With the defaults, a hit on a player is raised by 40 under "ReaperSet", and hits on
     * non-players return unchanged.
     */
    @Override
    public void onAttack(Player attacker, Entity attacked, EntityDamageByEntityEvent event) {
        if (!(attacked instanceof Player)) { return; }

        super.getDamageHandler().increaseDamage(damagePercentIncreaseToPlayers, event, "ReaperSet");
    }

    /**
     * Uses the same "ReaperSet" key as onAttack; the two hooks run for opposite roles in a hit.
     * With the default, damage from a player is reduced by 40 percent.
     */
    @Override
    public void onAttacked(Player attacked, Entity attacker, EntityDamageByEntityEvent event) {
        if (!(attacker instanceof Player)) { return; }
        super.getDamageHandler().reduceDamage(damagePercentDecreaseFromPlayers, event, "ReaperSet");
    }

    @Override
    public Material getDisplayMaterial() {
        return Material.BLAZE_POWDER;
    }

    /**
     * Returns raw & color codes, which are not translated here; the sword name is returned the
     * same way.
     */
    @Override
    public String getDisplayName() {
        return "&4&lDemon";
    }

    @Override
    public String getSwordName() {
        return "&2&lDemon Trident";
    }

    /**
     * A weight of 9 is the highest of the three sets shown, against 2 for Assassin and 0 for Bard.
     */
    @Override
    public int getWeight() {
        return 9;
    }

    @Override
    public List<String> getWeaponLore() {
        List<String> lore = new ArrayList<>();
        lore.add(CC.translate("")); // 1
        lore.add(CC.translate("&7&oWe don't beat the reaper by")); // 2
        lore.add(CC.translate("&7&oliving longer, we beat the reaper")); // 3
        lore.add(CC.translate("&7&oby living well and living fully.")); // 4
        lore.add(CC.translate("")); // 5
        lore.add(CC.translate("&4&lReaper Effects")); // 6
        lore.add(CC.translate("&4 • &fDeal +15% damage to enemies")); // 7
        return lore;
    }

    @Override
    public void onWeaponAttack(Player attacker, Entity attacked, EntityDamageByEntityEvent event) {
        if (!(attacked instanceof Player)) { return; }

        super.getDamageHandler().increaseDamage(15, event, "DemonWeapon");
    }

    @Override
    public Color getColor() {
        return Color.fromRGB(199, 0, 0);
    }
}

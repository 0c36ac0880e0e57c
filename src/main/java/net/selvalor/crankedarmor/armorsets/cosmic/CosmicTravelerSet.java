/*
 * Defines the Traveler cosmic set: four diamond armor pieces, equip and lore text, and an axe
 * instead of a sword. onAttack raises damage against player targets by
 * damagePercentIncreaseToPlayers, and onWeaponAttack adds a fixed 5 percent, both through the
 * inherited damage handler. Both damage labels are built from getName(), so renaming the set also
 * changes the labels the handler receives.
 */
package net.selvalor.crankedarmor.armorsets.cosmic;

import java.util.ArrayList;
import java.util.List;

import net.selvalor.crankedarmor.struct.ArmorSet;
import net.selvalor.crankedarmor.struct.Axe;
import net.selvalor.crankedarmor.struct.Heroic;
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

public class CosmicTravelerSet extends ArmorSet implements Weapon, Axe, Listener, Heroic, Weighable {

    @ConfigValue
    private double damagePercentIncreaseToPlayers;

    public CosmicTravelerSet() {
        damagePercentIncreaseToPlayers = 30;
    }

    @Override
    public String getName() {
        return "TRAVELER";
    }

    /**
     * Each piece builder returns a new stack with Protection IV and Unbreaking III and a name
     * passed through CC.translate.
     */
    protected ItemStack getHelmet() {
        return new ItemBuilder(Material.DIAMOND_HELMET)
                .setName(CC.translate("&5&lInterdimensional Hood"))
                .addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 4)
                .addEnchantment(Enchantment.DURABILITY, 3)
                .build();
    }

    protected ItemStack getChestplate() {
        return new ItemBuilder(Material.DIAMOND_CHESTPLATE)
                .setName(CC.translate("&5&lChestplate of Ad Infinitum"))
                .addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 4)
                .addEnchantment(Enchantment.DURABILITY, 3)
                .build();
    }

    protected ItemStack getLeggings() {
        return new ItemBuilder(Material.DIAMOND_LEGGINGS)
                .setName(CC.translate("&5&lTimeless Robes"))
                .addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 4)
                .addEnchantment(Enchantment.DURABILITY, 3)
                .build();
    }

    /**
     * Boots add Depth Strider III to the shared enchantments.
     */
    protected ItemStack getBoots() {
        return new ItemBuilder(Material.DIAMOND_BOOTS)
                .setName(CC.translate("&5&lWarp Speed Sandals"))
                .addEnchantment(Enchantment.DEPTH_STRIDER, 3)
                .addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 4)
                .addEnchantment(Enchantment.DURABILITY, 3)
                .build();
    }


    /**
     * A new list on each call, holding two effect lines between empty entries. The 30% is literal
     * text, not read from the field.
     */
    public List<String> getEquipMessage() {
        List<String> message = new ArrayList<>();
        message.add("");
        message.add(CC.translate("&5&lTraveler Effects"));
        message.add(CC.translate("&5 • &fDeal +30% damage to enemies."));
        message.add(CC.translate("&5 • &fTime Warp Ability"));
        message.add("");
        return message;
    }

    public List<String> getArmorLore() {
        List<String> lore = new ArrayList<>();
        lore.add(CC.translate(""));
        lore.add(CC.translate("&7&oTravelling throughout galaxies"));
        lore.add(CC.translate("&7&ois not an easy as it may seem.."));
        lore.add(CC.translate(""));
        lore.add(CC.translate("&5&lTraveler Effects"));
        lore.add(CC.translate("&5 • &fDeal +30% damage to enemies."));
        lore.add(CC.translate("&5 • &fTime Warp Ability"));
        return lore;
    }

    /**
     * The label is getName() plus "Set", which gives TRAVELERSet with the current name. Only
     * Player victims trigger the increase.
     */
    public void onAttack(Player attacker, Entity attacked, EntityDamageByEntityEvent event) {
        if(attacked instanceof Player)
            super.getDamageHandler().increaseDamage(damagePercentIncreaseToPlayers, event, getName() + "Set");
    }

    @Override
    public Material getDisplayMaterial() {
        // WATCH is the legacy Bukkit Material name for the clock item.
        return Material.WATCH;
    }

    @Override
    public String getDisplayName() {
        return "&5&lTraveler";
    }

    /**
     * The weapon lore lists its own effect line, separate from the armor lore in getArmorLore.
     */
    @Override
    public List<String> getWeaponLore() {
        List<String> lore = new ArrayList<>();
        lore.add(CC.translate(""));
        lore.add(CC.translate("&7The mythic, fabled magic axe"));
        lore.add(CC.translate("&7with the impossible power to"));
        lore.add(CC.translate("&7cut the very fabric of time"));
        lore.add(CC.translate(""));
        lore.add(CC.translate("&5&lTraveler Effects"));
        lore.add(CC.translate("&5 • &fDeal +10% damage to all enemies"));
        return lore;
    }

    @Override
    public void onWeaponAttack(Player attacker, Entity attacked, EntityDamageByEntityEvent event) {
        // A fixed 5 percent against player targets, labelled TRAVELERWeapon through getName().
        if(attacked instanceof Player)
            super.getDamageHandler().increaseDamage(5, event, getName() + "Weapon");
    }

    @Override
    public Color getColor() {
        return Color.fromRGB(179, 47, 255);
    }

    /**
     * The Axe hook that supplies the axe's display name, the counterpart of getSwordName on the
     * sword sets.
     */
    @Override
    public String getAxeName() {
        return "&5&lTime Splitter";
    }

    @Override
    public int getWeight() {
        // A constant weight for Weighable, not configurable.
        return 7;
    }
}

/*
 * Defines the yellow Warden heroic set: four diamond armor pieces with Protection IV and
 * Unbreaking III, an axe named as a baton, lore text and the damage hooks. Each hook acts only
 * when the other side is a Player. Wearing the set raises damage dealt by the configured percent
 * and lowers damage taken from players, and hitting with the axe adds a flat 10 percent. Every
 * damage change goes through getDamageHandler with a label built from getName, so the labels read
 * "WARDEN Set" or "WARDEN Weapon".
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
import net.selvalor.crankedutils.utils.items.ItemBuilder;

import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.inventory.ItemStack;

public class WardenArmorSet extends ArmorSet implements Heroic, Weapon, Axe {

    /**
     * Percent added in onAttack against player targets and shown, truncated to int, in the armor
     * lore.
     */
    @ConfigValue
    private double damagePercentIncreaseToPlayers = 10;

    /**
     * Percent removed in onAttacked when the hit comes from a player; it is also truncated into
     * the lore, so 20.0 shows as "20".
     */
    @ConfigValue
    private double damagePercentDecreaseFromPlayers = 20;

    @ConfigValue
    private double lockdownAbilityChance = 3;

    /**
     * Also used to build the damage labels in the hooks below, so changing it renames those labels
     * as well.
     */
    @Override
    public String getName(){
        return "WARDEN";
    }

    // Armor
    @Override
    protected ItemStack getHelmet(){
        return new ItemBuilder(Material.DIAMOND_HELMET)
          .setName(CC.translate("&8» &e&lWarden Riot Helmet &8«"))
          .addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 4)
          .addEnchantment(Enchantment.DURABILITY, 3)
          .build();
    }

    @Override
    protected ItemStack getChestplate(){
        return new ItemBuilder(Material.DIAMOND_CHESTPLATE)
          .setName(CC.translate("&8» &e&lWarden Tac Vest &8«"))
          .addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 4)
          .addEnchantment(Enchantment.DURABILITY, 3)
          .build();
    }

    @Override
    protected ItemStack getLeggings(){
        return new ItemBuilder(Material.DIAMOND_LEGGINGS)
          .setName(CC.translate("&8» &e&lWarden Khakis &8«"))
          .addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 4)
          .addEnchantment(Enchantment.DURABILITY, 3)
          .build();
    }

    @Override
    protected ItemStack getBoots(){
        return new ItemBuilder(Material.DIAMOND_BOOTS)
          .setName(CC.translate("&8» &e&lWarden Boots &8«"))
          .addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 4)
          .addEnchantment(Enchantment.DURABILITY, 3)
          .build();
    }

    @Override
    public List<String> getArmorLore(){
        // The blank entries are spacer lines; the two effect percentages follow the fields above,
        // and the rest is fixed text.
        List<String> lore = new ArrayList<>();
        lore.add(CC.translate(""));
        lore.add(CC.translate("&7&oA strict yet intense armor set witholding"));
        lore.add(CC.translate("&7&othe power of the entire facility."));

        lore.add(CC.translate(""));
        lore.add(CC.translate("&e&lEffects:"));
        lore.add(CC.translate("&f • Deal an extra " + (int)damagePercentIncreaseToPlayers + "% more damage."));
        lore.add(CC.translate("&f • Enjoy a  " + (int)damagePercentDecreaseFromPlayers + "% damage reduction."));
        lore.add(CC.translate("&f • Immune to Dimensional Rift Ability"));
        lore.add(CC.translate("&f • Lockdown Ability"));

        lore.add(CC.translate(""));
        lore.add(CC.translate("&e&lAbility:"));
        lore.add(CC.translate("&fSpawn a 6x6 Cage to force close quarter"));
        lore.add(CC.translate("&fcombat against your foes and deal 1.5x more"));
        lore.add(CC.translate("&fdamage for a limited time"));

        return lore;
    }

    @Override
    public void onAttack(Player attacker, Entity attacked, EntityDamageByEntityEvent event){
        // Mobs and other entities take unmodified damage from the armor; only player targets get
        // the increase.
        if(attacked instanceof Player){
            // The label comes out as "WARDEN Set", which keeps it apart from the "WARDEN Weapon"
            // label that onWeaponAttack passes.
            getDamageHandler().increaseDamage(damagePercentIncreaseToPlayers, event, getName() + " Set");
        }
    }

    @Override
    public void onAttacked(Player attacked, Entity attacker, EntityDamageByEntityEvent event){
        // Only player attackers are reduced; damage from mobs or other entities passes through
        // unchanged.
        if(attacker instanceof Player){
            getDamageHandler().reduceDamage(damagePercentDecreaseFromPlayers, event, getName() + " Set");
        }
    }

    @Override
    public Material getDisplayMaterial(){
        return Material.IRON_BARDING;
    }

    @Override
    public String getDisplayName(){
        return "&e&lWarden";
    }

    // Weapon

    // Axe
    @Override
    public String getAxeName(){
        return "&8» &e&lWarden Baton &8«";
    }

    @Override
    public List<String> getWeaponLore(){
        // Fixed text; the 10% line matches the literal in onWeaponAttack and has to be edited
        // together with it.
        List<String> lore = new ArrayList<>();
        lore.add(CC.translate(""));
        lore.add(CC.translate("&e&lWarden Effects:"));
        lore.add(CC.translate("&f • Deal an extra 10% damage to all enemies"));
        lore.add(CC.translate("&f • Chance to disable enemies Grappler's"));
        return lore;
    }

    @Override
    public Color getColor(){
        // A yellow tone that matches the &e codes used in the item names.
        return Color.fromRGB(223, 227, 11);
    }

    @Override
    public void onWeaponAttack(Player attacker, Entity attacked, EntityDamageByEntityEvent event){
        if(attacked instanceof Player){
            // A flat 10 percent that is not read from damagePercentIncreaseToPlayers, even though
            // both start at 10; changing that field leaves the axe bonus as it is.
            getDamageHandler().increaseDamage(10, event, getName() + " Weapon");
        }
    }
}

/*
 * Defines the white Rover heroic set: four diamond armor pieces with Protection IV and Unbreaking
 * III, a sword, lore text and the damage hooks. The armor hooks raise damage dealt to players who
 * have a lantern on them and cut damage taken from players. The sword hook adds a flat 10 percent
 * against players. On a hit against a player, a chance roll can spawn an invisible armor stand
 * wearing a sea lantern above the target, store it in RoverLanternTask.lanterned under the
 * target's UUID, and schedule RoverLanternTask.stop after the configured number of seconds. While
 * that entry exists, the target takes extra damage from this set.
 */
package net.selvalor.crankedarmor.armorsets.cadia;

import java.util.ArrayList;
import java.util.List;

import net.selvalor.crankedarmor.CrankedArmor;
import net.selvalor.crankedarmor.struct.ArmorSet;
import net.selvalor.crankedarmor.struct.Heroic;
import net.selvalor.crankedarmor.struct.Sword;
import net.selvalor.crankedarmor.struct.Weapon;
import net.selvalor.crankedarmor.struct.annotations.ConfigValue;
import net.selvalor.crankedarmor.tasks.RoverLanternTask;
import net.selvalor.crankedutils.utils.CC;
import net.selvalor.crankedutils.utils.items.ItemBuilder;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.inventory.ItemStack;

public class RoverArmorSet extends ArmorSet implements Heroic, Weapon, Sword {

    /**
     * Percent passed to reduceDamage for player hits; the lore casts it to int, so 20.0 shows as
     * "20" and 12.5 would show as "12".
     */
    @ConfigValue
    private double damagePercentDecreaseFromPlayers = 20;
    /**
     * Percent of extra damage dealt to a player who currently has an entry in
     * RoverLanternTask.lanterned.
     */
    @ConfigValue
    private double damagePercentIncreaseToPlayers = 25;
    /**
     * Out of 100, and divided before it is compared with Math.random(), so 3 spawns a lantern on
     * roughly 3 of every 100 eligible hits.
     */
    @ConfigValue
    private double lanternEffectChance = 3; // percent
    /**
     * Converted to server ticks at 20 per second when the removal is scheduled.
     */
    @ConfigValue
    private int lanternEffectDuration = 5; // seconds
    /**
     * Seconds handed to registerCooldown once a lantern spawns; until isOnCooldown stops reporting
     * true for the struck player, no new lantern is put on them.
     */
    @ConfigValue
    private int cooldown = 90;


    @Override
    public String getName(){
        return "ROVER";
    }

    // Armor
    @Override
    protected ItemStack getHelmet(){
        return new ItemBuilder(Material.DIAMOND_HELMET)
          .setName(CC.translate("&8» &f&lRover Helmet &8«"))
          .addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 4)
          .addEnchantment(Enchantment.DURABILITY, 3)
          .build();
    }

    @Override
    protected ItemStack getChestplate(){
        return new ItemBuilder(Material.DIAMOND_CHESTPLATE)
          .setName(CC.translate("&8» &f&lRover Chestplate &8«"))
          .addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 4)
          .addEnchantment(Enchantment.DURABILITY, 3)
          .build();
    }

    @Override
    protected ItemStack getLeggings(){
        return new ItemBuilder(Material.DIAMOND_LEGGINGS)
          .setName(CC.translate("&8» &f&lRover Leggings &8«"))
          .addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 4)
          .addEnchantment(Enchantment.DURABILITY, 3)
          .build();
    }

    @Override
    protected ItemStack getBoots(){
        return new ItemBuilder(Material.DIAMOND_BOOTS)
          .setName(CC.translate("&8» &f&lRover Boots &8«"))
          .addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 4)
          .addEnchantment(Enchantment.DURABILITY, 3)
          .build();
    }

    /**
     * The CC.translate("") entries are spacer lines between the flavour text, the effects and the
     * ability sections; only the reduction figure comes from a field, and the other lines are
     * fixed text.
     */
    @Override
    public List<String> getArmorLore(){
        List<String> lore = new ArrayList<>();
        lore.add(CC.translate(""));
        lore.add(CC.translate("&7&oAn armorset for those who prefer"));
        lore.add(CC.translate("&7&oto play passively while making you"));
        lore.add(CC.translate("&7&olook confident."));
        lore.add(CC.translate(""));
        lore.add(CC.translate("&f&lEffects:"));
        lore.add(CC.translate("&f • Enjoy a " + (int)damagePercentDecreaseFromPlayers + "% damage reduction from enemies."));
        lore.add(CC.translate("&f • Walk around with confidence."));
        lore.add(CC.translate("&f • Spiritual Damage Ability."));

        lore.add(CC.translate(""));
        lore.add(CC.translate("&f&lAbility:"));
        lore.add(CC.translate("&fSpiritual Damage ability &7&o(Summons a heat seeking lantern)"));

        return lore;
    }

    @Override
    public void onAttack(Player attacker, Entity attacked, EntityDamageByEntityEvent event){
        if(attacked instanceof Player){
            // The bonus is applied before the chance roll, so a lanterned target takes the extra
            // damage on every hit for as long as its map entry lasts, not just on the hit that
            // spawned it.
            if(RoverLanternTask.lanterned.containsKey(attacked.getUniqueId())){
                getDamageHandler().increaseDamage(damagePercentIncreaseToPlayers, event, "LanternExtraDamage");
            }
            // With chance 3 the divide gives 0.03: a roll of 0.02 goes on, while a roll of 0.03 or
            // more returns without spawning anything.
            if (Math.random() >= (lanternEffectChance / 100)) {
                return;
            }

            // Keeps a second armor stand from being spawned, and the map entry from being
            // overwritten, while a lantern is still active on this target.
            if(RoverLanternTask.lanterned.containsKey(attacked.getUniqueId())){
                return;
            }

            // The cooldown is checked and then registered against the struck player, so its
            // seconds start counting when the lantern spawns.
            if(isOnCooldown((Player)attacked)){
                return;
            }
            registerCooldown((Player)attacked, cooldown);

            // Two blocks above the target's feet, about head height; with gravity off the stand
            // stays in place, and with it invisible only the sea lantern helmet shows.
            Location loc = attacked.getLocation().add(0, 2, 0);
            ArmorStand armorStand = (ArmorStand)attacked.getWorld().spawnEntity(loc, EntityType.ARMOR_STAND);
            armorStand.setVisible(false);
            armorStand.setGravity(false);
            armorStand.setHelmet(new ItemStack(Material.SEA_LANTERN));
            // This is the entry the containsKey checks above read; keying by UUID lets later hits
            // find it without holding on to the Player object.
            RoverLanternTask.lanterned.put(attacked.getUniqueId(), armorStand);

            // Runs once after lanternEffectDuration*20L ticks; the long literal makes the product
            // a long, so 5 seconds becomes 100 ticks.
            Bukkit.getScheduler().runTaskLater(CrankedArmor.getInstance(), ()->{
                RoverLanternTask.stop(attacked.getUniqueId());
            }, lanternEffectDuration*20L);

        }
    }

    @Override
    public void onWeaponAttack(Player attacker, Entity attacked, EntityDamageByEntityEvent event){
        if(attacked instanceof Player){
            // A fixed 10 percent that matches the hard-coded weapon lore line; it is not tied to
            // damagePercentIncreaseToPlayers.
            getDamageHandler().increaseDamage(10, event, "RoverSet");
        }
    }

    @Override
    public void onAttacked(Player attacked, Entity attacker, EntityDamageByEntityEvent event){
        if(attacker instanceof Player){
            // Only player attackers are reduced; damage from mobs or other entities passes through
            // unchanged.
            getDamageHandler().reduceDamage(damagePercentDecreaseFromPlayers, event, "RoverSet");
        }
    }

    @Override
    public Material getDisplayMaterial(){
        return Material.QUARTZ;
    }

    @Override
    public String getDisplayName(){
        return "&f&lRover";
    }

    // Weapon

    // Sword
    @Override
    public String getSwordName(){
        return "&8» &f&lRover Blade &8«";
    }

    @Override
    public List<String> getWeaponLore(){
        // Every line is fixed text, so the 10% figure has to be kept in step with the literal in
        // onWeaponAttack by hand.
        List<String> lore = new ArrayList<>();
        lore.add(CC.translate(""));
        lore.add(CC.translate("&f&lRover Effects:"));
        lore.add(CC.translate("&f • Deal 10% more damage to enemies."));
        lore.add(CC.translate("&f • 100% chance to block enemy Phoenix."));
        return lore;

    }

    @Override
    public Color getColor(){
        // Pure white, the same tone as the &f colour codes used in the item names.
        return Color.fromRGB(255, 255, 255);
    }
}

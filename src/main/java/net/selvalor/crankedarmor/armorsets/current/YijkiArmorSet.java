/*
 * Defines a heroic armor set that comes with a sword. Besides the armor pieces and text, it has a
 * flat damage reduction on every hit taken and a chance-based lightning ability limited by a
 * per-player cooldown. onAttacked first applies the configured reduction, then checks the
 * "YijkiLightning" cooldown, then rolls the chance. Only when both checks pass does it cut the
 * damage by a further 50, register a new cooldown and strike lightning around the wearer. onAttack
 * does nothing, and the weapon hook adds a fixed 5 on hits against players.
 */
package net.selvalor.crankedarmor.armorsets.current;

import java.util.ArrayList;
import java.util.List;

import net.selvalor.crankedarmor.cooldowns.YijkiLightningCooldown;
import net.selvalor.crankedarmor.struct.ArmorSet;
import net.selvalor.crankedarmor.struct.Heroic;
import net.selvalor.crankedarmor.struct.Sword;
import net.selvalor.crankedarmor.struct.Weapon;
import net.selvalor.crankedarmor.struct.annotations.ConfigValue;
import net.selvalor.crankedutils.interfaces.Weighable;
import net.selvalor.crankedutils.utils.CC;
import net.selvalor.crankedutils.utils.CooldownUtils;
import net.selvalor.crankedutils.utils.PVPUtils;
import net.selvalor.crankedutils.utils.items.ItemBuilder;

import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.inventory.ItemStack;

public class YijkiArmorSet extends ArmorSet implements Weapon, Sword, Listener, Heroic, Weighable{

    /**
     * Defaults to 25. It is passed as the percentage to reduceDamage on every incoming hit, before
     * the ability checks run.
     */
    @ConfigValue
    private double damagePercentDecreaseFromPlayers = 25;
    /**
     * Read as a percentage out of 100: onAttacked divides it by 100 before comparing it with
     * Math.random().
     */
    @ConfigValue
    private double abilityChance = 3; // 3% Chance
    /**
     * Duration given to the YijkiLightningCooldown that is registered when the ability fires.
     */
    @ConfigValue
    private int abilityCooldown = 60;

    @Override
    public String getName(){
        return "YIJKI";
    }

    @Override
    protected ItemStack getHelmet(){
        return new ItemBuilder(Material.DIAMOND_HELMET)
                .setName(CC.translate("&f&lYijki Mask"))
                .addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 4)
                .addEnchantment(Enchantment.DURABILITY, 3)
                .build();
    }

    @Override
    protected ItemStack getChestplate(){
        return new ItemBuilder(Material.DIAMOND_CHESTPLATE)
                .setName(CC.translate("&f&lYijki Torso"))
                .addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 4)
                .addEnchantment(Enchantment.DURABILITY, 3)
                .build();
    }

    @Override
    protected ItemStack getLeggings(){
        return new ItemBuilder(Material.DIAMOND_LEGGINGS)
                .setName(CC.translate("&f&lFabled Robes of Yijki."))
                .addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 4)
                .addEnchantment(Enchantment.DURABILITY, 3)
                .build();
    }

    @Override
    protected ItemStack getBoots(){
        return new ItemBuilder(Material.DIAMOND_BOOTS)
                .setName(CC.translate("&f&lYijki Footwraps"))
                .addEnchantment(Enchantment.DEPTH_STRIDER, 3)
                .addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL,4)
                .addEnchantment(Enchantment.DURABILITY, 3)
                .build();
    }

    @Override
    public List<String> getEquipMessage(){
        List<String> message = new ArrayList<>();
        message.add("");
        message.add(CC.translate("&f&lYijki Effects"));
        message.add(CC.translate("&f \u2022 &fEnemies deal 7.5% less damage to you."));
        message.add(CC.translate("&f \u2022 &fRevenge of Yijki Passive Ability."));
        message.add("");
        return message;
    }

    @Override
    public List<String> getArmorLore(){
        List<String> lore = new ArrayList<>();
        lore.add(CC.translate(""));
        lore.add(CC.translate("&7&oFeeling threatened by the Yijki"));
        lore.add(CC.translate("&7&othat awaits you round the corner."));
        lore.add(CC.translate(""));
        lore.add(CC.translate("&f&lYijki Effects"));
        lore.add(CC.translate("&f \u2022 &fEnemies deal 7.5% less damage to you."));
        lore.add(CC.translate("&f \u2022 &fRevenge of Yijki Passive Ability."));
        return lore;

    }

    @Override
    public void onAttack(Player attacker, Entity attacked, EntityDamageByEntityEvent event){

    }

    @Override
    public void onAttacked(Player attacked, Entity attacker, EntityDamageByEntityEvent event){
        // Runs before the cooldown check, so this reduction still applies while the ability is
        // cooling down.
        super.getDamageHandler().reduceDamage(damagePercentDecreaseFromPlayers, event, "YijkiSet");
        // This key must match the name given to the YijkiLightningCooldown below, otherwise the
        // check would never find the active cooldown.
        if(CooldownUtils.isCooldownActive(attacked, "YijkiLightning")){
            return;
        }
        // Math.random() returns a value from 0 up to but not including 1. With abilityChance 3 the
        // threshold is 0.03, so the ability goes on only when the roll is at most 0.03, about 3
        // hits in 100. A roll of exactly 0.0 passes even if the chance is set to 0.
        if(Math.random() > this.abilityChance / 100){
            return;
        }
        // A second reduction tagged "YijkiAbility", stacked on top of the "YijkiSet" reduction on
        // the same event. How the two combine is left to the damage handler.
        super.getDamageHandler().reduceDamage(50, event, "YijkiAbility");
        // Registering the cooldown here makes the check above return early for this player until
        // it ends.
        CooldownUtils.registerCooldown(attacked, new YijkiLightningCooldown("YijkiLightning", abilityCooldown));
        // The lightning is centred on the wearer (the player who was attacked), not on the
        // attacker.
        PVPUtils.strikeLightningCircle(attacked.getLocation());
    }

    @Override
    public Material getDisplayMaterial(){
        return Material.NETHER_STALK;
    }

    @Override
    public String getDisplayName(){
        return "&f&lYijki";
    }

    @Override
    public List<String> getWeaponLore(){
        List<String> lore = new ArrayList<>();
        lore.add(CC.translate(""));
        lore.add(CC.translate("&7An absolute massive, corrupted"));
        lore.add(CC.translate("&7executioner blade imbued with"));
        lore.add(CC.translate("&7highly destructive dark magic."));
        lore.add(CC.translate(""));
        lore.add(CC.translate("&f&lYijki Effects"));
        lore.add(CC.translate("&f \u2022 &fDeal +10% damage to enemies."));
        lore.add(CC.translate("&f \u2022 &f+25% Revenge of Yijki Ability."));
        return lore;
    }

    @Override
    public void onWeaponAttack(Player attacker, Entity attacked, EntityDamageByEntityEvent event){
        if(attacked instanceof Player){
            // The literal 5 is not configurable. Hits on anything other than a Player are left
            // unchanged.
            super.getDamageHandler().increaseDamage(5, event, "YijkiWeapon");
        }
    }

    @Override
    public Color getColor(){
        // Pure white: red 255, green 255, blue 255.
        return Color.fromRGB(255,255,255);
    }

    @Override
    public String getSwordName(){
        return "&f&lYijki Dagger";
    }

    @Override
    public int getWeight(){
        return 1;
    }
}

/*
 * Builds the DIABLO heroic armor set and its sword: four diamond pieces with Protection 4 and
 * Unbreaking 3, lore, and combat hooks that go through the damage handler inherited from ArmorSet.
 * When the wearer hits a player, damage rises by a configured percentage, and a small random roll
 * may start the devour effect on the victim. That effect is gated by a per-victim "diabloEffect"
 * cooldown, which devourAbility registers before it schedules a repeating DiabloEffectTask. Hits
 * from players on the wearer get a reduction that the armor lore does not list. The sword reduces
 * damage on weapon-attacked events involving a player and adds 5% against players while the
 * wielder stands in lava.
 */
package net.selvalor.crankedarmor.armorsets.cadia;

import java.util.ArrayList;
import java.util.List;

import net.selvalor.crankedarmor.CrankedArmor;
import net.selvalor.crankedarmor.cooldowns.cadia.DiabloDevourEffectCooldown;
import net.selvalor.crankedarmor.struct.ArmorSet;
import net.selvalor.crankedarmor.struct.Heroic;
import net.selvalor.crankedarmor.struct.Sword;
import net.selvalor.crankedarmor.struct.Weapon;
import net.selvalor.crankedarmor.struct.annotations.ConfigValue;
import net.selvalor.crankedarmor.tasks.DiabloEffectTask;
import net.selvalor.crankedutils.utils.CC;
import net.selvalor.crankedutils.utils.CooldownUtils;
import net.selvalor.crankedutils.utils.items.ItemBuilder;

import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.inventory.ItemStack;

public class DiabloArmorSet extends ArmorSet implements Heroic, Weapon, Sword {

    @ConfigValue
    private double damagePercentIncreaseToPlayers = 25.0;

    @ConfigValue
    private double hiddenDamagePercentDecreaseFromPlayers = 20.0;

    @ConfigValue
    private double diabloEffectChance = 3.0;

    @Override
    public String getName() {
        return "DIABLO";
    }

    @Override
    protected ItemStack getHelmet() {
        return new ItemBuilder(Material.DIAMOND_HELMET)
                .setName(CC.translate("&8» &4&lDevil Horns &8«"))
                .addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 4)
                .addEnchantment(Enchantment.DURABILITY, 3)
                .build();
    }

    @Override
    protected ItemStack getChestplate() {
        return new ItemBuilder(Material.DIAMOND_CHESTPLATE)
                .setName(CC.translate("&8» &4&lChest of Fury &8«"))
                .addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 4)
                .addEnchantment(Enchantment.DURABILITY, 3)
                .build();
    }

    @Override
    protected ItemStack getLeggings() {
        return new ItemBuilder(Material.DIAMOND_LEGGINGS)
                .setName(CC.translate("&8» &4&lFiery Pants of Hell &8«"))
                .addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 4)
                .addEnchantment(Enchantment.DURABILITY, 3)
                .build();
    }

    @Override
    protected ItemStack getBoots() {
        return new ItemBuilder(Material.DIAMOND_BOOTS)
                .setName(CC.translate("&8» &4&lDemon Drip &8«"))
                .addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 4)
                .addEnchantment(Enchantment.DURABILITY, 3)
                .build();
    }

    @Override
    public List<String> getArmorLore() {
        List<String> lore = new ArrayList<>();
        lore.add(CC.translate(""));
        lore.add(CC.translate("&7&oObtained from the depths of hell, the"));
        lore.add(CC.translate("&7&ofull loadout of the devil himself!"));
        lore.add(CC.translate("&7&oStolen by a demon, this set holds the"));
        lore.add(CC.translate("&7&opower of corruption and illusions."));
        lore.add(CC.translate(""));
        lore.add(CC.translate("&4&lEffects:"));
        lore.add(CC.translate("&f • Immune to Silence."));
        lore.add(CC.translate("&f • Deal an extra "+(int)this.damagePercentIncreaseToPlayers+"% more damage."));
        lore.add(CC.translate("&f • Soul devour Ability"));
        lore.add(CC.translate(""));
        lore.add(CC.translate("&4&lAbility:"));
        lore.add(CC.translate("&fSoul Devour ability &7&o(Summons bloody swords)"));
        return lore;
    }

    @Override
    public void onAttack(Player attacker, Entity attacked, EntityDamageByEntityEvent event) {
        if(attacked instanceof  Player){
            super.getDamageHandler().increaseDamage(this.damagePercentIncreaseToPlayers, event, "DiabloSet");
            // The roll comes after the damage increase and before the cooldown check. While the
            // victim is on cooldown, a winning roll simply ends the method.
            if(Math.random() < (this.diabloEffectChance / 100)){
                // The cooldown is looked up on the victim rather than the wearer, because
                // devourAbility registers it on the attacked player.
                if(CooldownUtils.isCooldownActive((Player)attacked, "diabloEffect")){
                    return;
                }
                this.devourAbility((Player)attacked);
            }
        }
    }

    @Override
    public void onAttacked(Player attacked, Entity attacker, EntityDamageByEntityEvent event) {
        if(attacker instanceof  Player){
            super.getDamageHandler().reduceDamage(hiddenDamagePercentDecreaseFromPlayers, event, getName() + " Set (Hidden)");
        }
    }
    @Override
    public Material getDisplayMaterial() {
        return Material.FIREBALL;
    }

    @Override
    public String getDisplayName() {
        return "&4&lDiablo";
    }

    @Override
    public String getSwordName() {
        return "&8» &4&lNightblood &8«";
    }

    @Override
    public List<String> getWeaponLore() {
        List<String> lore = new ArrayList<>();
        lore.add(CC.translate(""));
        lore.add(CC.translate("&4&lDiablo Effects:"));
        lore.add(CC.translate("&f • Enjoy a 5% damage reduction."));
        lore.add(CC.translate("&f • Deal 5% more damage in lava."));
        return lore;
    }

    @Override
    public Color getColor() {
        return Color.fromRGB(219, 0, 0);
    }
    public void devourAbility(Player attacked){
        // The cooldown is registered before the task starts, so later hits that pass the roll see
        // it as active and skip. The meaning of the 90 is set by DiabloDevourEffectCooldown.
        CooldownUtils.registerCooldown(attacked, new DiabloDevourEffectCooldown("diabloEffect", 90));
        // Zero initial delay and a 100-tick period, which is 5 seconds at 20 ticks per second. The
        // task holds the victim and the damage handler. When it stops is up to DiabloEffectTask.
        new DiabloEffectTask(attacked, super.getDamageHandler()).runTaskTimer(CrankedArmor.getInstance(), 0L, 100L);
    }

    @Override
    public void onWeaponAttacked(Player attacker, Entity attacked, EntityDamageByEntityEvent event) {
        // Applies only when the entity passed as attacked is a player, with the reduction tagged
        // DiabloWeapon.
        if(attacked instanceof Player){
            super.getDamageHandler().reduceDamage(5.0, event, "DiabloWeapon");
        }
    }

    @Override
    public void onWeaponAttack(Player attacker, Entity attacked, EntityDamageByEntityEvent event) {
        if(attacked instanceof Player){
            // This checks the block the wearer stands in; only lava counts.
            final Material feet = attacker.getLocation().getBlock().getType();
            // Both the flowing and the still lava material count, so either kind of lava at the
            // wielder's position triggers the 5% bonus.
            if(feet == Material.LAVA || feet == Material.STATIONARY_LAVA){
                super.getDamageHandler().increaseDamage(5.0, event, "DiabloWeaponLava");
            }
        }
    }
}

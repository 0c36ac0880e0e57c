/*
 * Defines an armor set that adds a percentage to damage dealt to players, takes a percentage off
 * damage received from players, and on a small random chance per hit puts the wearer into a timed
 * malfunction state. onAttack applies the bonus and then rolls the chance. On a successful roll it
 * calls procJuggernautEffect, which checks a per-player cooldown, adds the player to
 * juggernautAbilityPlayers and schedules their removal. Both damage handlers read that list, so
 * while a player is in it their outgoing bonus rises and their incoming reduction falls. The
 * weapon hook adds a separate flat bonus.
 */
package net.selvalor.crankedarmor.armorsets.cranked;

import io.netty.util.internal.ThreadLocalRandom;

import java.util.ArrayList;
import java.util.List;

import net.selvalor.crankedarmor.CrankedArmor;
import net.selvalor.crankedarmor.cooldowns.old.JuggernautAbilityCooldown;
import net.selvalor.crankedarmor.struct.ArmorSet;
import net.selvalor.crankedarmor.struct.Heroic;
import net.selvalor.crankedarmor.struct.Weapon;
import net.selvalor.crankedarmor.struct.annotations.ConfigValue;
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

public class JuggernautArmorSet extends ArmorSet implements Weapon, Heroic {

    /**
     * Players who are currently malfunctioning. Only procJuggernautEffect adds to it and only its
     * delayed task removes from it. The cooldown check there stops a player from being added again
     * while that cooldown is active.
     */
    private final List<Player> juggernautAbilityPlayers = new ArrayList<>();

    /**
     * Length of the malfunction in seconds. It is multiplied by 20 to get scheduler ticks, so 7
     * gives 140 ticks.
     */
    @ConfigValue
    private long abilityDuration = 7L;
    /**
     * Percent chance per hit on a player, compared against a roll in [0, 100). A value of 2.5
     * fires on about one hit in forty.
     */
    @ConfigValue
    private double abilityChance = 2.5D;
    @ConfigValue
    private int abilityCooldown = 60;

    /**
     * Percentages handed to the damage handler. The lore and equip message print them cast to int,
     * so 5.0 shows as 5.
     */
    private final double damagePercentIncreaseToPlayers = 5D;
    private final double damagePercentDecreaseFromPlayers = 30D;

    @Override
    public String getName() {
        return "JUGGERNAUT";
    }

    @Override
    protected ItemStack getHelmet() {
        return new ItemBuilder(Material.DIAMOND_HELMET)
                .setName(CC.translate("&6&lJuggernaut's Helmet"))
                .addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 4)
                .addEnchantment(Enchantment.DURABILITY, 3)
                .build();
    }

    @Override
    protected ItemStack getChestplate() {
        return new ItemBuilder(Material.DIAMOND_CHESTPLATE)
                .setName(CC.translate("&6&lJuggernaut's Bullet-Proof Vest"))
                .addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 4)
                .addEnchantment(Enchantment.DURABILITY, 3)
                .build();
    }

    @Override
    protected ItemStack getLeggings() {
        return new ItemBuilder(Material.DIAMOND_LEGGINGS)
                .setName(CC.translate("&6&lJuggernaut's Metal Legs"))
                .addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 4)
                .addEnchantment(Enchantment.DURABILITY, 3)
                .build();
    }

    @Override
    protected ItemStack getBoots() {
        return new ItemBuilder(Material.DIAMOND_BOOTS)
                .setName(CC.translate("&6&lJuggernaut's Stompers"))
                .addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 4)
                .addEnchantment(Enchantment.DURABILITY, 3)
                .build();
    }

    @Override
    public void onAttack(Player attacker, Entity attacked, EntityDamageByEntityEvent event) {
        if(attacked instanceof Player) {
            // Normal hits add 5. During a malfunction the 30 is added on top, giving 35.
            double damageAddition = juggernautAbilityPlayers.contains(attacker) ? this.damagePercentIncreaseToPlayers + this.damagePercentDecreaseFromPlayers : this.damagePercentIncreaseToPlayers;

            super.getDamageHandler().increaseDamage(damageAddition, event, "JuggernautSet");

            // The roll comes after the bonus is applied, so the hit that triggers the malfunction
            // gets only the normal 5.
            if(ThreadLocalRandom.current().nextDouble(100) < this.abilityChance)
                procJuggernautEffect(attacker);
        }
    }

    @Override
    public void onAttacked(Player attacked, Entity attacker, EntityDamageByEntityEvent event) {
        if(attacker instanceof Player) {
            // While malfunctioning, the wearer takes 20% more damage than usual
            double damageReduction = juggernautAbilityPlayers.contains(attacked) ? this.damagePercentDecreaseFromPlayers - 20D : this.damagePercentDecreaseFromPlayers;

            // The reduction falls from 30 to 10 while malfunctioning. Hits from entities that are
            // not players get no reduction at all.
            super.getDamageHandler().reduceDamage(damageReduction, event, "JuggernautSet");
        }
    }

    /**
     * Returns at once while the juggernautAbility cooldown is active, so a proc during the
     * cooldown does nothing, not even the message. Being public, it can be called directly without
     * the chance roll.
     */
    public void procJuggernautEffect(Player player) {
        if(CooldownUtils.isCooldownActive(player, "juggernautAbility"))
            return;

        // The cooldown is registered before the player enters the list, so any further proc inside
        // the cooldown window stops at the check above.
        CooldownUtils.registerCooldown(player, new JuggernautAbilityCooldown("juggernautAbility", this.abilityCooldown));
        juggernautAbilityPlayers.add(player);

        player.sendMessage(CC.translate("&6&lJuggernaut &8➥ &6Your juggernaut armor begins to malfunction..."));

        // The Bukkit scheduler delays in ticks. After abilityDuration * 20 ticks the task removes
        // this same Player object and messages them.
        CrankedArmor.getInstance().getServer().getScheduler().runTaskLater(CrankedArmor.getInstance(), () -> {
            juggernautAbilityPlayers.remove(player);

            player.sendMessage(CC.translate("&6&lJuggernaut &8➥ &cYour juggernaut armor reinstates itself"));
        }, this.abilityDuration * 20L);
    }

    @Override
    public List<String> getEquipMessage() {
        List<String> message = new ArrayList<>();
        message.add("");
        message.add(CC.translate("&6&lJUGGERNAUT SET BONUS"));
        message.add(CC.translate("&f • &6+" + (int) this.damagePercentIncreaseToPlayers + "% Outgoing Damage"));
        message.add(CC.translate("&f • &6-" + (int) this.damagePercentDecreaseFromPlayers + "% Incoming Damage"));
        message.add(CC.translate("&f • &6Malfunction Ability"));
        // These figures are literals, not read from the fields. They match the extra 30 added on
        // attack and the drop from 30 to 10 on defence, and must be edited by hand if those
        // change.
        message.add(CC.translate("   &7&o(+20% Incoming Damage, +30% Outgoing Damage)"));
        message.add("");
        return message;
    }

    @Override
    public List<String> getArmorLore() {
        List<String> lore = new ArrayList<>();
        lore.add(CC.translate(""));
        lore.add(CC.translate("&7&oNobody can stop the juggernaut."));
        lore.add(CC.translate("&7&oIt's heavily armored and prepared to"));
        lore.add(CC.translate("&7&ofight. Are you strong enough to take it on?"));
        lore.add(CC.translate(""));
        lore.add(CC.translate("&6&lJUGGERNAUT SET BONUS"));
        lore.add(CC.translate("&f • &6+" + (int) this.damagePercentIncreaseToPlayers + "% Outgoing Damage"));
        lore.add(CC.translate("&f • &6-" + (int) this.damagePercentDecreaseFromPlayers + "% Incoming Damage"));
        lore.add(CC.translate("&f • &6Malfunction Ability"));
        lore.add(CC.translate("&7(&oRequires all 4 juggernaut set items.&7)"));
        return lore;
    }

    @Override
    public Material getDisplayMaterial() {
        return Material.CHAINMAIL_CHESTPLATE;
    }

    @Override
    public String getDisplayName() {
        return "&6&lJuggernaut";
    }

    @Override
    public List<String> getWeaponLore() {
        List<String> lore = new ArrayList<>();
        lore.add(CC.translate(""));
        lore.add(CC.translate("&7&oNobody can stop the juggernaut."));
        lore.add(CC.translate("&7&oIt's heavily armored and prepared to"));
        lore.add(CC.translate("&7&ofight. Are you strong enough to take it on?"));
        lore.add(CC.translate(""));
        lore.add(CC.translate("&6&lJUGGERNAUT WEAPON BONUS"));
        // A literal kept in step with the 10 passed in onWeaponAttack.
        lore.add(CC.translate("&f • &6+10% Outgoing Damage"));
        lore.add(CC.translate("&7(&oRequires all 4 juggernaut set items.&7)"));
        return lore;
    }

    @Override
    public void onWeaponAttack(Player attacker, Entity attacked, EntityDamageByEntityEvent event) {
        if(attacked instanceof Player) {
            // A flat bonus under its own tag, separate from the JuggernautSet tag. Targets that
            // are not players get nothing.
            super.getDamageHandler().increaseDamage(10D, event, "JuggernautWeapon");
        }
    }

    @Override
    public Color getColor() {
        return Color.fromRGB(235, 129, 0);
    }
}

/*
 * Defines the Gambler armor set, which trades extra outgoing damage for extra incoming damage
 * against players and adds a timed ability that raises both. onAttack raises damage to player
 * targets and, on a random roll, calls procGamblerEffect. That method starts a cooldown, puts the
 * player into gambleAbilityPlayers and schedules their removal after abilityDuration seconds.
 * While a player is in that list, onAttack and onAttacked each add 10 more percent to their
 * increase. The weapon hook adds a flat 20 percent against players, and the lore and equip message
 * print the set percentages from the fields.
 */
package net.selvalor.crankedarmor.armorsets.cranked;

import io.netty.util.internal.ThreadLocalRandom;

import java.util.ArrayList;
import java.util.List;

import net.selvalor.crankedarmor.CrankedArmor;
import net.selvalor.crankedarmor.cooldowns.old.GamblerAbilityCooldown;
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

public class GamblerArmorSet extends ArmorSet implements Weapon, Heroic {

    /**
     * Players whose ability is running: procGamblerEffect fills the list, its scheduled task
     * empties it, and both damage hooks read it to add the extra 10 percent.
     */
    private final List<Player> gambleAbilityPlayers = new ArrayList<>();

    /**
     * Ability length in seconds; it is multiplied by 20 to get server ticks when the removal task
     * is scheduled.
     */
    @ConfigValue
    private long abilityDuration = 7L;
    /**
     * Percent chance per hit on a player, compared against a random double in [0, 100); the
     * default 2.5 procs when the draw is below 2.5.
     */
    @ConfigValue
    private double abilityChance = 2.5;
    /**
     * Length passed to GamblerAbilityCooldown, which blocks new activations while it runs.
     */
    @ConfigValue
    private int abilityCooldown = 60;
    /**
     * Base percent added to damage dealt to players; it is final and is also printed in the equip
     * message and lore.
     */
    private final double damagePercentIncreaseToPlayers = 60;
    /**
     * Base percent added to damage the wearer takes from players.
     */
    private final double damagePercentIncreaseFromPlayers = 30;

    @Override
    public String getName() {
        return "GAMBLER";
    }

    @Override
    protected ItemStack getHelmet() {
        return new ItemBuilder(Material.DIAMOND_HELMET)
                .setName(CC.translate("&d&lGambler's Poker Hat"))
                .addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 4)
                .addEnchantment(Enchantment.DURABILITY, 3)
                .build();
    }

    @Override
    protected ItemStack getChestplate() {
        return new ItemBuilder(Material.DIAMOND_CHESTPLATE)
                .setName(CC.translate("&d&lGamblers Waistcoat"))
                .addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 4)
                .addEnchantment(Enchantment.DURABILITY, 3)
                .build();
    }

    @Override
    protected ItemStack getLeggings() {
        return new ItemBuilder(Material.DIAMOND_LEGGINGS)
                .setName(CC.translate("&d&lGamblers Lucky Undies"))
                .addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 4)
                .addEnchantment(Enchantment.DURABILITY, 3)
                .build();
    }

    @Override
    protected ItemStack getBoots() {
        return new ItemBuilder(Material.DIAMOND_BOOTS)
                .setName(CC.translate("&d&lGamblers Black Leather Shoes"))
                .addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 4)
                .addEnchantment(Enchantment.DURABILITY, 3)
                .build();
    }

    @Override
    public void onAttack(Player attacker, Entity attacked, EntityDamageByEntityEvent event) {
        if(attacked instanceof Player) {
            // With the ability active the bonus is 60 + 10 = 70 percent; otherwise it is 60.
            double damageAddition = gambleAbilityPlayers.contains(attacker) ?
                    damagePercentIncreaseToPlayers + 10: damagePercentIncreaseToPlayers;
            super.getDamageHandler().increaseDamage(damageAddition, event, "GamblerSet");
            // The roll happens after this hit's increase is applied, so a proc affects only later
            // hits; procGamblerEffect still checks its own cooldown.
            if(ThreadLocalRandom.current().nextDouble(100) < abilityChance) procGamblerEffect(attacker);
        }
    }

    @Override
    public void onAttacked(Player attacked, Entity attacker, EntityDamageByEntityEvent event) {
        // Only player attackers trigger the penalty, which is 30 + 10 = 40 percent while the
        // ability is active and 30 otherwise; hits from other entities are left unchanged.
        if(attacker instanceof Player) {
            // the wearer's active ability also raises the damage they take
            double damageAddition = gambleAbilityPlayers.contains(attacked) ?
                    damagePercentIncreaseFromPlayers + 10 : damagePercentIncreaseFromPlayers;
            super.getDamageHandler().increaseDamage(damageAddition, event, "GamblerSet");
        }
    }

    public void procGamblerEffect(Player player) {
        // The cooldown check comes first, so a roll that lands during the cooldown adds nothing
        // and sends no message.
        if(CooldownUtils.isCooldownActive(player, "gamblerAbility")) return;
        // The cooldown is registered before the player enters the list, so later rolls are turned
        // away by the check above until it ends.
        CooldownUtils.registerCooldown(player, new GamblerAbilityCooldown("gamblerAbility", abilityCooldown));
        gambleAbilityPlayers.add(player);
        player.sendMessage(CC.translate("&d&lGambler &8➥ &dYou dive deeper into gambling..."));
        // runTaskLater takes its delay in ticks, at 20 per second, so the default 7 seconds
        // becomes 140 ticks. The task removes one entry for the player and tells them the ability
        // has ended.
        CrankedArmor.getInstance().getServer().getScheduler().runTaskLater(CrankedArmor.getInstance(),
                () -> {
                gambleAbilityPlayers.remove(player);
                player.sendMessage(CC.translate("&d&lGambler &8➥ &cYour gambler ability has worn off"));
        }, abilityDuration * 20L);
    }

    @Override
    public List<String> getEquipMessage() {
        List<String> message = new ArrayList<>();
        message.add("");
        message.add(CC.translate("&d&lGAMBLERS SET BONUS"));
        // The double fields are cast to int so that 60.0 prints as 60.
        message.add(CC.translate("&f • &d+" + (int) damagePercentIncreaseToPlayers + "% Outgoing Damage"));
        message.add(CC.translate("&f • &d+" + (int) damagePercentIncreaseFromPlayers + "% Incoming Damage"));
        message.add(CC.translate("&f • &dGamblers Ability"));
        message.add(CC.translate("   &7&o(+10% Outgoing Damage, +10% Incoming Damage)"));
        message.add("");
        return message;
    }

    @Override
    public List<String> getArmorLore() {
        List<String> lore = new ArrayList<>();
        lore.add(CC.translate(""));
        lore.add(CC.translate("&7&oOnly a true gambler will equip this"));
        lore.add(CC.translate("&7&oarmor set. Are you willing to deal crazy"));
        lore.add(CC.translate("&7&odamage at the expense of receiving the same?"));
        lore.add(CC.translate(""));
        lore.add(CC.translate("&d&lGAMBLERS SET BONUS"));
        lore.add(CC.translate("&f • &d+" + (int) damagePercentIncreaseToPlayers + "% Outgoing Damage"));
        lore.add(CC.translate("&f • &d+" + (int) damagePercentIncreaseFromPlayers + "% Incoming Damage"));
        lore.add(CC.translate("&f • &dGamblers Ability"));
        lore.add(CC.translate("&7(&oRequires all 4 gambler set items.&7)"));
        return lore;
    }

    @Override
    public Material getDisplayMaterial() {
        return Material.DIAMOND;
    }

    @Override
    public String getDisplayName() {
        return "&d&lGambler";
    }

    @Override
    public List<String> getWeaponLore() {
        List<String> lore = new ArrayList<>();
        lore.add(CC.translate(""));
        lore.add(CC.translate("&7&oOnly a true gambler will equip this"));
        lore.add(CC.translate("&7&oarmor set. Are you willing to deal crazy"));
        lore.add(CC.translate("&7&odamage at the expense of receiving the same?"));
        lore.add(CC.translate(""));
        lore.add(CC.translate("&d&lGAMBLER WEAPON BONUS"));
        lore.add(CC.translate("&f • &d+20% Outgoing Damage"));
        lore.add(CC.translate("&7(&oRequires all 4 gambler set items.&7)"));
        return lore;
    }

    @Override
    public void onWeaponAttack(Player attacker, Entity attacked, EntityDamageByEntityEvent event) {
        if(attacked instanceof Player) {
            // Applies only to player targets, and the 20 percent is fixed in code rather than read
            // from a config field.
            super.getDamageHandler().increaseDamage(20, event, "GamblerWeapon");
        }
    }

    @Override
    public Color getColor() {
        // Pink-purple, given as RGB 249, 64, 255.
        return Color.fromRGB(249,64,255);
    }
}

/*
 * Gives a full set a flat 15 percent boost to damage dealt to players and a 15 percent cut to
 * damage taken from players. The random ability is rolled on the defending side. After reducing a
 * hit, onAttacked may call procLucidAbility, which checks and registers a per-player cooldown and
 * then blinds every other player inside a 50-block box. No list of affected players is kept. The
 * potion effect's own duration ends the blindness.
 */
package net.selvalor.crankedarmor.armorsets.cranked;

import io.netty.util.internal.ThreadLocalRandom;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import net.selvalor.crankedarmor.cooldowns.old.LucidAbilityCooldown;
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
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class LucidArmorSet extends ArmorSet implements Weapon, Heroic {

    /**
     * Seconds of blindness the ability gives.
     */
    @ConfigValue
    private long abilityDuration = 3L;
    /**
     * Percent chance per hit taken from a player, compared with a roll in [0, 100). A value of 2.5
     * is about one hit in forty.
     */
    @ConfigValue
    private double abilityChance = 2.5D;
    /**
     * Handed unchanged to LucidAbilityCooldown when the ability fires.
     */
    @ConfigValue
    private int abilityCooldown = 120;

    /**
     * Both percentages also appear in the lore and equip message cast to int, so 15.0 prints as
     * 15.
     */
    private final double damagePercentIncreaseToPlayers = 15D;
    private final double damagePercentDecreaseFromPlayers = 15D;

    @Override
    public String getName() {
        // Upper-case key for the set, distinct from the coloured display name.
        return "LUCID";
    }

    @Override
    protected ItemStack getHelmet() {
        return new ItemBuilder(Material.DIAMOND_HELMET)
                .setName(CC.translate("&5&lLucid Eyes"))
                .addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 4)
                .addEnchantment(Enchantment.DURABILITY, 3)
                .build();
    }

    @Override
    protected ItemStack getChestplate() {
        return new ItemBuilder(Material.DIAMOND_CHESTPLATE)
                .setName(CC.translate("&5&lLucid Bloody Chain"))
                .addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 4)
                .addEnchantment(Enchantment.DURABILITY, 3)
                .build();
    }

    @Override
    protected ItemStack getLeggings() {
        return new ItemBuilder(Material.DIAMOND_LEGGINGS)
                .setName(CC.translate("&5&lLucid Skirt"))
                .addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 4)
                .addEnchantment(Enchantment.DURABILITY, 3)
                .build();
    }

    @Override
    protected ItemStack getBoots() {
        return new ItemBuilder(Material.DIAMOND_BOOTS)
                .setName(CC.translate("&5&lLucid Slippers"))
                .addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 4)
                .addEnchantment(Enchantment.DURABILITY, 3)
                .build();
    }

    @Override
    public List<String> getEquipMessage() {
        List<String> message = new ArrayList<>();
        message.add("");
        message.add(CC.translate("&5&lLUCID SET BONUS"));
        message.add(CC.translate("&f • &5+" + (int) this.damagePercentIncreaseToPlayers + "% Outgoing Damage."));
        message.add(CC.translate("&f • &5-" + (int) this.damagePercentDecreaseFromPlayers + "% Incoming Damage."));
        // Describes procLucidAbility, which is rolled only when the wearer is hit by a player.
        message.add(CC.translate("&f • &5Blinding Ability."));
        message.add("");
        return message;
    }

    @Override
    public List<String> getArmorLore() {
        List<String> lore = new ArrayList<>();
        lore.add(CC.translate(""));
        lore.add(CC.translate("&7&oLucid dreaming is dreaming but"));
        lore.add(CC.translate("&7&oyou being aware that you're doing it."));
        lore.add(CC.translate(""));
        lore.add(CC.translate("&5&lLUCID SET BONUS"));
        lore.add(CC.translate("&f • &5+" + (int) this.damagePercentIncreaseToPlayers + "% Outgoing Damage."));
        lore.add(CC.translate("&f • &5-" + (int) this.damagePercentDecreaseFromPlayers + "% Incoming Damage."));
        lore.add(CC.translate("&f • &5Blinding Ability."));
        lore.add(CC.translate("&7(&oRequires all 4 lucid set items.&7)"));
        return lore;
    }

    /**
     * Does nothing, not even messaging, while the lucidAbility cooldown is active. Otherwise it
     * registers the cooldown first, so repeat procs in that window stop at the check.
     */
    public void procLucidAbility(Player player) {
        if(CooldownUtils.isCooldownActive(player, "lucidAbility"))
            return;

        CooldownUtils.registerCooldown(player, new LucidAbilityCooldown("lucidAbility", this.abilityCooldown));

        player.sendMessage(CC.translate("&5&lLucid &8➥ &5Your body fades from existence..."));

        // getNearbyEntities takes half-extents of a box around the player, so this covers 50
        // blocks each way on every axis. It leaves out the wearer, who is therefore never blinded.
        // The filter and cast keep only players, so mobs are ignored.
        List<Player> players = player.getNearbyEntities(50D, 50D, 50D).stream().filter(entity -> entity instanceof Player).map(entity -> (Player) entity).collect(Collectors.toList());

        // Every player in range gets the effect, whether or not they were part of the fight.
        players.forEach(loopPlayer -> {
            // Potion duration is in ticks, so 3 seconds give 60. Amplifier 1 is level II. The two
            // false flags mean not ambient and no particles.
            loopPlayer.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, (int) abilityDuration * 20, 1, false, false));
        });
    }

    @Override
    public void onAttack(Player attacker, Entity attacked, EntityDamageByEntityEvent event) {
        if(attacked instanceof Player) {
            // Only player targets get the bonus; mobs take normal damage.
            super.getDamageHandler().increaseDamage(this.damagePercentIncreaseToPlayers, event, "LucidSet");
        }
    }

    @Override
    public void onAttacked(Player attacked, Entity attacker, EntityDamageByEntityEvent event) {
        if(attacker instanceof Player) {
            // The reduction is applied before the roll. The roll happens only for player
            // attackers, so mob hits never trigger blindness.
            super.getDamageHandler().reduceDamage(this.damagePercentDecreaseFromPlayers, event, "LucidSet");

            if(ThreadLocalRandom.current().nextDouble(100) < this.abilityChance)
                procLucidAbility(attacked);
        }
    }

    @Override
    public Material getDisplayMaterial() {
        return Material.MAGMA_CREAM;
    }

    @Override
    public String getDisplayName() {
        return "&5&lLucid";
    }

    @Override
    public List<String> getWeaponLore() {
        List<String> lore = new ArrayList<>();
        lore.add(CC.translate(""));
        lore.add(CC.translate("&7&oLucid dreaming is dreaming but"));
        lore.add(CC.translate("&7&oyou being aware that you're doing it."));
        lore.add(CC.translate(""));
        lore.add(CC.translate("&5&lLUCID WEAPON BONUS"));
        // A literal matching the 10 in onWeaponAttack; it is not read from any field.
        lore.add(CC.translate("&f • &5+10% Outgoing Damage"));
        lore.add(CC.translate("&7(&oRequires all 4 lucid set items.&7)"));
        return lore;
    }

    @Override
    public void onWeaponAttack(Player attacker, Entity attacked, EntityDamageByEntityEvent event) {
        if(attacked instanceof Player) {
            // A separate call with its own tag, apart from the LucidSet bonus.
            super.getDamageHandler().increaseDamage(10D, event, "LucidWeapon");
        }
    }

    @Override
    public Color getColor() {
        return Color.fromRGB(151, 33, 255);
    }
}

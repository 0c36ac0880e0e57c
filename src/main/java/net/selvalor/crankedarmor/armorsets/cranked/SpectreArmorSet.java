/*
 * Defines a four-piece diamond armor set that also works as a weapon. In player fights it adds
 * 12.5 percent to outgoing damage and removes 12.5 percent from incoming damage. The weapon adds a
 * flat 10 percent. Construction registers a SpectreSetListener and creates immuneList. When a
 * player hits the wearer, onAttacked lowers the damage, then rolls a small chance guarded by a
 * named cooldown. On success it calls procSpectreAbility, which makes the player invisible, adds
 * their UUID to immuneList and schedules its removal after the ability duration. Damage changes go
 * through the inherited damage handler, each with a label.
 */
package net.selvalor.crankedarmor.armorsets.cranked;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.selvalor.crankedarmor.CrankedArmor;
import net.selvalor.crankedarmor.cooldowns.old.SpectreAbilityCooldown;
import net.selvalor.crankedarmor.listeners.SpectreSetListener;
import net.selvalor.crankedarmor.struct.ArmorSet;
import net.selvalor.crankedarmor.struct.Heroic;
import net.selvalor.crankedarmor.struct.Weapon;
import net.selvalor.crankedarmor.struct.annotations.ConfigValue;
import net.selvalor.crankedutils.utils.CC;
import net.selvalor.crankedutils.utils.CooldownUtils;
import net.selvalor.crankedutils.utils.items.ItemBuilder;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class SpectreArmorSet extends ArmorSet implements Weapon, Heroic {

    /**
     * Registers one listener per constructed instance, then creates immuneList. procSpectreAbility
     * adds to that list, so an instance built this way is needed before the ability can fire.
     */
    public SpectreArmorSet() {
        CrankedArmor.getInstance().getServer().getPluginManager().registerEvents(new SpectreSetListener(), CrankedArmor.getInstance());
        immuneList = new ArrayList<>();
    }
    @Override
    public String getName() {
        return "SPECTRE";
    }

    @Override
    public String getDisplayName() {
        return "&d&lSpectre";
    }

    @Override
    public Material getDisplayMaterial() {
        return Material.WATCH;
    }

    @Override
    protected ItemStack getHelmet() {
        // Protection IV and Unbreaking III diamond piece; all four getters differ only in material
        // and name.
        return new ItemBuilder(Material.DIAMOND_HELMET)
                .setName(CC.translate("&d&lSpectre Crown"))
                .addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 4)
                .addEnchantment(Enchantment.DURABILITY, 3)
                .build();
    }

    @Override
    protected ItemStack getChestplate() {
        return new ItemBuilder(Material.DIAMOND_CHESTPLATE)
                .setName(CC.translate("&d&lSpectre Shirt"))
                .addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 4)
                .addEnchantment(Enchantment.DURABILITY, 3)
                .build();
    }

    @Override
    protected ItemStack getLeggings() {
        return new ItemBuilder(Material.DIAMOND_LEGGINGS)
                .setName(CC.translate("&d&lSpectre Shorts"))
                .addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 4)
                .addEnchantment(Enchantment.DURABILITY, 3)
                .build();
    }

    @Override
    protected ItemStack getBoots() {
        return new ItemBuilder(Material.DIAMOND_BOOTS)
                .setName(CC.translate("&d&lSpectre Flash Boots"))
                .addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 4)
                .addEnchantment(Enchantment.DURABILITY, 3)
                .build();
    }

    @Override
    public List<String> getEquipMessage() {
        // The percentages are concatenated as doubles without an int cast, so they print as 12.5
        // rather than being truncated to 12.
        List<String> message = new ArrayList<>();
        message.add("");
        message.add(CC.translate("&d&lSPECTRE SET BONUS"));
        message.add(CC.translate("&f • &d+" + damagePercentIncreaseToPlayers + "% Outgoing Damage."));
        message.add(CC.translate("&f • &d-" + damagePercentDecreaseFromPlayers + "% Incoming Damage."));
        message.add(CC.translate("&f • &dSpectre Vanishing Ability."));
        message.add("");
        return message;
    }

    @Override
    public List<String> getArmorLore() {
        // Repeats the equip-message bonus lines after two flavor lines and ends with the
        // four-piece note.
        List<String> lore = new ArrayList<>();
        lore.add(CC.translate(""));
        lore.add(CC.translate("&7&oA license to kill also"));
        lore.add(CC.translate("&7&omeans a license Not to kill."));
        lore.add(CC.translate(""));
        lore.add(CC.translate("&d&lSPECTRE SET BONUS"));
        lore.add(CC.translate("&f • &d+" + damagePercentIncreaseToPlayers + "% Outgoing Damage."));
        lore.add(CC.translate("&f • &d-" + damagePercentDecreaseFromPlayers + "% Incoming Damage."));
        lore.add(CC.translate("&f • &dSpectre Vanishing Ability."));
        lore.add(CC.translate("&7(&oRequires all 4 spectre set items.&7)"));
        return lore;
    }

    /**
     * Both percents are final and handed unchanged to the damage handler.
     */
    private final double damagePercentIncreaseToPlayers = 12.5;
    private final double damagePercentDecreaseFromPlayers = 12.5;

    @Override
    public void onAttack(Player attacker, Entity attacked, EntityDamageByEntityEvent event) {
        // Non-player targets get no bonus.
        if(!(attacked instanceof Player)) return;
        getDamageHandler().increaseDamage(damagePercentIncreaseToPlayers, event, "SpectreSet");
    }
    
    @ConfigValue private double spectreAbilityChancePercent = 2.5;
    @ConfigValue private int spectreAbilityDurationInSeconds = 3;

    @Override
    public void onAttacked(Player attacked, Entity attacker, EntityDamageByEntityEvent event) {
        // Only hits from a player count. The reduction below applies on every such hit, before and
        // regardless of the cooldown check.
        if(!(attacker instanceof Player)) return;
        getDamageHandler().reduceDamage(damagePercentDecreaseFromPlayers, event, "SpectreSet");

        // While the spectreAbility cooldown is active no roll is made, so the ability cannot
        // chain.
        if(CooldownUtils.isCooldownActive(attacked, "spectreAbility")) return;

        // Math.random() * 100 lies in [0, 100), so with 2.5 about one qualifying hit in 40
        // triggers the ability.
        if(Math.random() * 100 < spectreAbilityChancePercent){
            // The cooldown is registered before the ability fires, and its name must match the one
            // checked above, or the guard never sees it.
            CooldownUtils.registerCooldown(attacked, new SpectreAbilityCooldown("spectreAbility", 60));
            procSpectreAbility(attacked);
        }
    }
    // players currently immune to incoming damage from the vanishing ability
    public List<UUID> immuneList;
    /**
     * Public, so it can be called without the chance roll or the cooldown. With a duration of 3,
     * both the potion and the delayed removal use 20 * 3 = 60 ticks, keeping them in step at 20
     * ticks per second. Each call adds one entry and its task removes one, because List.remove
     * drops a single matching element, so overlapping calls stay balanced.
     */
    public void procSpectreAbility(Player player){
        player.sendMessage(CC.translate("&d&l* SPECTRE VANISHING ABILITY [&7" + spectreAbilityDurationInSeconds + "s&d&l] *"));
        player.sendMessage(CC.translate("&7&o(Immune to all incoming damage)"));
        // Invisibility for 20 * duration ticks with amplifier 2 and the ambient flag set to false.
        player.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, 20 * spectreAbilityDurationInSeconds, 2, false));

        immuneList.add(player.getUniqueId());
        // The removal runs through Bukkit's scheduler on the main server thread, the same thread
        // as the damage event that adds the entry.
        Bukkit.getScheduler().runTaskLater(CrankedArmor.getInstance(), () -> immuneList.remove(player.getUniqueId()), 20L * spectreAbilityDurationInSeconds);
    }

    @Override
    public List<String> getWeaponLore() {
        List<String> lore = new ArrayList<>();
        lore.add(CC.translate(""));
        lore.add(CC.translate("&7&oA license to kill also"));
        lore.add(CC.translate("&7&omeans a license Not to kill."));
        lore.add(CC.translate(""));
        lore.add(CC.translate("&d&lSPECTRE WEAPON BONUS"));
        // The flat 10 is literal text and must be kept matching the constant in onWeaponAttack.
        lore.add(CC.translate("&f • &d+10% Outgoing Damage"));
        lore.add(CC.translate("&7(&oRequires all 4 spectre set items.&7)"));
        return lore;
    }

    @Override
    public void onWeaponAttack(Player attacker, Entity attacked, EntityDamageByEntityEvent event) {
        if(!(attacked instanceof Player)) return;
        // Adds 10 against players under the SpectreWeapon label, separate from the SpectreSet
        // label.
        getDamageHandler().increaseDamage(10, event, "SpectreWeapon");
    }
    @Override
    public Color getColor() {
        return Color.fromRGB(84, 238, 255);
    }
}

/*
 * Defines the Yijki armor set: four named diamond armor pieces, a weapon, display data, and the
 * damage hooks called through ArmorSet and its interfaces. When the wearer is hit, onAttacked
 * first cuts the damage by a configurable percent through the shared damage handler. Then, if no
 * "YijkiLightning" cooldown is running and a random roll succeeds, it halves the damage again,
 * starts the cooldown and strikes a lightning circle around the wearer. onWeaponAttack adds damage
 * only against player targets, and onAttack does nothing.
 */
package net.selvalor.crankedarmor.armorsets.cosmic;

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

public class CosmicYijkiSet extends ArmorSet implements Weapon, Sword, Listener, Heroic, Weighable {

    @ConfigValue
    private double damagePercentDecreaseFromPlayers = 25;
    /**
     * Chance in percent per hit taken; onAttacked divides it by 100, so the default 3 becomes
     * 0.03.
     */
    @ConfigValue
    private double abilityChance = 3;
    /**
     * Length passed to YijkiLightningCooldown when the ability fires; default 60.
     */
    @ConfigValue
    private int abilityCooldown = 60;

    @Override
    public String getName() {
        return "YIJKI";
    }

    @Override
    protected ItemStack getHelmet() {
        // Each armor piece is rebuilt on every call from a fresh ItemBuilder, with only its name
        // and enchantments set.
        return new ItemBuilder(Material.DIAMOND_HELMET)
                .setName(CC.translate("&f&lYijki Mask"))
                .addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 4)
                .addEnchantment(Enchantment.DURABILITY, 3)
                .build();
    }

    @Override
    protected ItemStack getChestplate() {
        return new ItemBuilder(Material.DIAMOND_CHESTPLATE)
                .setName(CC.translate("&f&lYijki Torso"))
                .addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 4)
                .addEnchantment(Enchantment.DURABILITY, 3)
                .build();
    }

    @Override
    protected ItemStack getLeggings() {
        return new ItemBuilder(Material.DIAMOND_LEGGINGS)
                .setName(CC.translate("&f&lFabled Robes of Yijki."))
                .addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 4)
                .addEnchantment(Enchantment.DURABILITY, 3)
                .build();
    }

    @Override
    protected ItemStack getBoots() {
        // Only the boots add Depth Strider 3, alongside the Protection 4 and Unbreaking 3 that all
        // four pieces share.
        return new ItemBuilder(Material.DIAMOND_BOOTS)
                .setName(CC.translate("&f&lYijki Footwraps"))
                .addEnchantment(Enchantment.DEPTH_STRIDER, 3)
                .addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 4)
                .addEnchantment(Enchantment.DURABILITY, 3)
                .build();
    }

    @Override
    public List<String> getEquipMessage() {
        // Blank entries at each end separate the message from surrounding chat lines.
        List<String> message = new ArrayList<>();
        message.add("");
        message.add(CC.translate("&f&lYijki Effects"));
        message.add(CC.translate("&f • &fEnemies deal 25% less damage to you."));
        message.add(CC.translate("&f • &fRevenge of Yijki Passive Ability."));
        message.add("");
        return message;
    }

    @Override
    public List<String> getArmorLore() {
        List<String> lore = new ArrayList<>();
        lore.add(CC.translate(""));
        lore.add(CC.translate("&7&oFeeling threatened by the Yijki"));
        lore.add(CC.translate("&7&othat awaits you round the corner."));
        lore.add(CC.translate(""));
        lore.add(CC.translate("&f&lYijki Effects"));
        lore.add(CC.translate("&f • &fEnemies deal 25% less damage to you."));
        lore.add(CC.translate("&f • &fRevenge of Yijki Passive Ability."));
        return lore;
    }

    @Override
    public void onAttack(Player attacker, Entity attacked, EntityDamageByEntityEvent event) {

    }

    @Override
    public void onAttacked(Player attacked, Entity attacker, EntityDamageByEntityEvent event) {
        // The base reduction runs before any cooldown or chance check, and no instanceof test
        // guards it, so it applies to hits from any entity under the "YijkiSet" key.
        super.getDamageHandler().reduceDamage(damagePercentDecreaseFromPlayers, event, "YijkiSet");
        // While the cooldown is active the roll is skipped entirely, so the ability can fire at
        // most once per cooldown.
        if(CooldownUtils.isCooldownActive(attacked, "YijkiLightning")) return;
        // Continues only when Math.random() is at most abilityChance / 100; with the default 3, a
        // roll of 0.02 continues and a roll of 0.05 returns.
        if(Math.random() > (abilityChance / 100.0)) return;
        // This 50 percent cut is applied to the same event after the set reduction, under its own
        // "YijkiAbility" key.
        super.getDamageHandler().reduceDamage(50, event, "YijkiAbility");
        // The cooldown is registered only after a successful roll, so a failed roll leaves the
        // next hit free to try again.
        CooldownUtils.registerCooldown(attacked, new YijkiLightningCooldown("YijkiLightning", abilityCooldown));
        PVPUtils.strikeLightningCircle(attacked.getLocation());
    }

    @Override
    public Material getDisplayMaterial() {
        return Material.NETHER_STALK;
    }

    @Override
    public String getDisplayName() {
        return "&f&lYijki";
    }

    @Override
    public List<String> getWeaponLore() {
        List<String> lore = new ArrayList<>();
        lore.add(CC.translate(""));
        lore.add(CC.translate("&7An absolute massive, corrupted"));
        lore.add(CC.translate("&7executioner blade imbued with"));
        lore.add(CC.translate("&7highly destructive dark magic."));
        lore.add(CC.translate(""));
        lore.add(CC.translate("&f&lYijki Effects"));
        lore.add(CC.translate("&f • &fDeal +10% damage to enemies."));
        lore.add(CC.translate("&f • &f+25% Revenge of Yijki Ability."));
        return lore;
    }

    @Override
    public void onWeaponAttack(Player attacker, Entity attacked, EntityDamageByEntityEvent event) {
        // Non-player targets get no bonus; player targets get a 5 percent increase under
        // "YijkiWeapon".
        if(attacked instanceof Player) {
            super.getDamageHandler().increaseDamage(5, event, "YijkiWeapon");
        }
    }

    @Override
    public Color getColor() {
        return Color.fromRGB(255, 255, 255);
    }

    @Override
    public String getSwordName() {
        return "&f&lYijki Dagger";
    }

    @Override
    public int getWeight() {
        // Fixed weight of 3 reported through Weighable.
        return 3;
    }
}

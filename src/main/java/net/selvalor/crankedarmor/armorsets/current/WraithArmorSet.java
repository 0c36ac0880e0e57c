/*
 * Gives an armor set that raises damage against player victims, lowers damage from player
 * attackers, and keeps a tagged Speed effect on the wearer while the set is worn. When the wearer
 * is hit, a chance roll can start an ability that hides them from other online players and adds an
 * extra damage increase to their hits for abilityDuration seconds. onAttacked starts the ability
 * by registering a cooldown, hiding the wearer and adding their UUID to wraithDamage. A delayed
 * task then shows the wearer again and removes the UUID. onAttack reads wraithDamage to decide on
 * the extra increase.
 */
package net.selvalor.crankedarmor.armorsets.current;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.selvalor.crankedarmor.CrankedArmor;
import net.selvalor.crankedarmor.cooldowns.cadia.WraithAbilityCooldown;
import net.selvalor.crankedarmor.struct.ArmorSet;
import net.selvalor.crankedarmor.struct.Heroic;
import net.selvalor.crankedarmor.struct.Sword;
import net.selvalor.crankedarmor.struct.Weapon;
import net.selvalor.crankedarmor.struct.annotations.ConfigValue;
import net.selvalor.crankedutils.interfaces.Weighable;
import net.selvalor.crankedutils.utils.CC;
import net.selvalor.crankedutils.utils.CooldownUtils;
import net.selvalor.crankedutils.utils.PotionEffectUtils;
import net.selvalor.crankedutils.utils.TitleUtils;
import net.selvalor.crankedutils.utils.items.ItemBuilder;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffectType;

public class WraithArmorSet extends ArmorSet implements Heroic, Weapon, Sword, Weighable {

    @ConfigValue
    private double damagePercentIncreaseToPlayers = 20;
    @ConfigValue
    private double damagePercentDecreaseFromPlayers = 20;
    /**
     * This is a percentage that is divided by 100 at the roll, so 3 gives a 0.03 chance per hit.
     */
    @ConfigValue
    private double wraithAbilityChance = 3;
    /**
     * Multiplied by 20L to get the ticks before the reveal (5 s gives 100 ticks), and also shown
     * in the title text.
     */
    @ConfigValue
    private int abilityDuration = 5;
    @ConfigValue
    private int abilityCooldown = 60;
    /**
     * UUIDs of wearers whose ability is active. List.remove drops only one match, so a UUID added
     * twice stays until both delayed tasks have run.
     */
    private List<UUID> wraithDamage = new ArrayList<>();
    /**
     * This is a percentage added through a separate increaseDamage call on top of the set bonus
     * while the attacker's UUID is in wraithDamage.
     */
    @ConfigValue
    private double wraithAbilityDamage = 40;

    @Override
    public String getName() {
        return "WRAITH";
    }

    @Override
    protected ItemStack getHelmet() {
        return new ItemBuilder(Material.DIAMOND_HELMET)
                .setName(CC.translate("&d&lGlasses of Travel"))
                .addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 4)
                .addEnchantment(Enchantment.DURABILITY, 3)
                .build();
    }

    @Override
    protected ItemStack getChestplate() {
        return new ItemBuilder(Material.DIAMOND_CHESTPLATE)
                .setName(CC.translate("&d&lCompressed Shield"))
                .addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 4)
                .addEnchantment(Enchantment.DURABILITY, 3)
                .build();
    }

    @Override
    protected ItemStack getLeggings() {
        return new ItemBuilder(Material.DIAMOND_LEGGINGS)
                .setName(CC.translate("&d&lObsidian Plated Leggings"))
                .addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 4)
                .addEnchantment(Enchantment.DURABILITY, 3)
                .build();
    }

    @Override
    protected ItemStack getBoots() {
        return new ItemBuilder(Material.DIAMOND_BOOTS)
                .setName(CC.translate("&d&lAnkle Weighted Boots"))
                .addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 4)
                .addEnchantment(Enchantment.DEPTH_STRIDER, 3)
                .addEnchantment(Enchantment.DURABILITY, 3)
                .build();
    }

    @Override
    public List<String> getArmorLore() {

        List<String> lore = new ArrayList<>();

        lore.add(CC.translate(""));
        lore.add(CC.translate("&7&oAn versatile armorset that holds the"));
        lore.add(CC.translate("&7&ocapability of keeping you protected"));
        lore.add(CC.translate("&7&owhile having a form of aggression."));
        lore.add(CC.translate("&7&oUtilize the power of the Void to your"));
        lore.add(CC.translate("&7&oadvantage."));
        lore.add(CC.translate(""));
        lore.add(CC.translate("&d&lWraith Effects"));
        lore.add(CC.translate("&d \u2022 &fDeal +30% damage to enemies."));
        lore.add(CC.translate("&d \u2022 &fEnemies deal 30% less damage to you"));
        lore.add(CC.translate("&d \u2022 &fPermanent Speed IV effect."));
        lore.add(CC.translate("&d \u2022 &fDimensional Rift Ability &7(1.75x dmg)"));
        return lore;
    }

    /**
     * While the ability is active, a hit gets two increases, 20 then 40 by default, each logged
     * under its own label.
     */
    @Override
    public void onAttack(Player attacker, Entity attacked, EntityDamageByEntityEvent event) {
        if(attacked instanceof Player) {
            super.getDamageHandler().increaseDamage(damagePercentIncreaseToPlayers, event, "WraithSet");
            if(wraithDamage.contains(attacker.getUniqueId()))
                super.getDamageHandler().increaseDamage(wraithAbilityDamage, event, "WraithAbility");
        }
    }

    @Override
    public List<String> getEquipMessage() {
        List<String> message = new ArrayList<>();

        message.add("");
        message.add(CC.translate("&d&lWraith Effects"));
        message.add(CC.translate("&d \u2022 &fDeal +30% damage to enemies."));
        message.add(CC.translate("&d \u2022 &fEnemies deal 30% less damage to you"));
        message.add(CC.translate("&d \u2022 &fPermanent Speed IV effect."));
        message.add(CC.translate("&d \u2022 &fDimensional Rift Ability &7(1.75x dmg)"));

        return message;

    }

    /**
     * The "wraithSpeed" key ties this effect to the removal in onUnequip, so only the effect added
     * here is taken away.
     */
    @Override
    public void onEquip(Player player) {
        PotionEffectUtils.addPotionEffect(player, PotionEffectType.SPEED, 4, "wraithSpeed");
    }

    @Override
    public void onUnequip(Player player) {
        PotionEffectUtils.removePotionEffect(player, "wraithSpeed");
    }

    /**
     * Only the reduction needs a player attacker. The cooldown check and chance roll run for any
     * attacker, but only on hits that still deal damage after the reduction.
     */
    @Override
    public void onAttacked(Player attacked, Entity attacker, EntityDamageByEntityEvent event) {

        if(attacker instanceof Player)
            super.getDamageHandler().reduceDamage(damagePercentDecreaseFromPlayers, event, "WraithSet");

        if(event.isCancelled() || event.getFinalDamage() <= 0)
            return;

        if(CooldownUtils.isCooldownActive(attacked, "WraithAbilityCooldown"))
            return;

        // Math.random returns a value in [0, 1), so with a chance of 3 the roll passes when it is
        // below 0.03.
        if(Math.random() < wraithAbilityChance/100) {

            TitleUtils.sendTitle(attacked, CC.translate("&d&lDimensional Rift"),
                    CC.translate("&7&o(( 1.75x DMG for " + abilityDuration + "s ))"), 0, 2, 1);

            // The cooldown goes on the wearer who was hit, because the ability is triggered by
            // being attacked.
            CooldownUtils.registerCooldown(attacked, new WraithAbilityCooldown(abilityCooldown));
            // Players who already cannot see the wearer are skipped, and the wearer is never
            // hidden from themselves.
            for(Player other : Bukkit.getOnlinePlayers()) {
                if(other.getUniqueId() == attacked.getUniqueId())
                    continue;

                if(!other.canSee(attacked))
                    continue;

                other.hidePlayer(attacked);
            }
            wraithDamage.add(attacked.getUniqueId());
            // After the duration ends, the wearer is shown to every online player who cannot see
            // them at that moment, and the UUID is removed, which ends the extra damage.
            Bukkit.getScheduler().runTaskLater(CrankedArmor.getInstance(), () -> {
                for(Player other : Bukkit.getOnlinePlayers()) {
                    if(other.getUniqueId() == attacked.getUniqueId())
                        continue;

                    if(other.canSee(attacked))
                        continue;

                    other.showPlayer(attacked);

                }
                wraithDamage.remove(attacked.getUniqueId());
            }, abilityDuration*20L);
        }

    }

    @Override
    public Material getDisplayMaterial() {
        return Material.ENDER_PORTAL_FRAME;
    }

    @Override
    public String getDisplayName() {
        return "&d&lWraith";
    }

    @Override
    public String getSwordName() {
        return "&d&lVoicer";
    }

    @Override
    public List<String> getWeaponLore() {

        List<String> lore = new ArrayList<>();

        lore.add(CC.translate(""));
        lore.add(CC.translate("&d&lWraith Effects:"));
        lore.add(CC.translate("&d \u2022 &fDeal an extra 10% damage."));

        return lore;

    }

    @Override
    public Color getColor() {
        return Color.fromRGB(248, 79, 245);
    }

    /**
     * The weapon bonus is a fixed 10 percent, with no config field, and applies only against
     * players.
     */
    @Override
    public void onWeaponAttack(Player attacker, Entity attacked, EntityDamageByEntityEvent event) {
        if(attacked instanceof Player) {
            super.getDamageHandler().increaseDamage(10, event, "WraithWeapon");
        }
    }

    @Override
    public int getWeight() {
        return 7;
    }
}

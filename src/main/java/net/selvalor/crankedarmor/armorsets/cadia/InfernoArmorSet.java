/*
 * Defines the Inferno heroic armor set and its axe: four named diamond armor pieces, lore built
 * partly from config values, and combat hooks that scale damage against players. When the wearer
 * hits a player, the set adds damage and may, by chance, web nearby enemies and mark them for
 * bleeding. When a player hits the wearer, damage is cut and the attacker may be knocked away and
 * hurt. Both chance abilities check and register through the same inherited cooldown calls on the
 * wearer, with no ability key, so one firing also holds back the other. Equipping grants a tagged
 * fire resistance effect, and unequipping removes it by the same tag.
 */
package net.selvalor.crankedarmor.armorsets.cadia;

import java.util.ArrayList;
import java.util.List;

import net.selvalor.crankedarmor.struct.ArmorSet;
import net.selvalor.crankedarmor.struct.Axe;
import net.selvalor.crankedarmor.struct.Heroic;
import net.selvalor.crankedarmor.struct.Weapon;
import net.selvalor.crankedarmor.struct.annotations.ConfigValue;
import net.selvalor.crankedarmor.tasks.InfernoBleedTask;
import net.selvalor.crankedpets.CrankedPets;
import net.selvalor.crankedutils.utils.BlockUtil;
import net.selvalor.crankedutils.utils.CC;
import net.selvalor.crankedutils.utils.PVPUtils;
import net.selvalor.crankedutils.utils.PotionEffectUtils;
import net.selvalor.crankedutils.utils.items.ItemBuilder;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

public class InfernoArmorSet extends ArmorSet implements Heroic, Weapon, Axe {

    /**
     * Percent added to damage dealt to players; it is also printed in the armor lore after an int
     * cast, so 20.5 would show as 20.
     */
    @ConfigValue
    private double damagePercentIncreaseToPlayers = 20.0;

    /**
     * Seconds a placed web stays; the scheduler delay is this value times 20 ticks, so 5 gives 100
     * ticks.
     */
    @ConfigValue
    private int cobWebDuration = 5;

    /**
     * Radius passed to the nearby-enemy lookup that picks the web targets around the wearer.
     */
    @ConfigValue
    private int cobWebRadius = 6;

    /**
     * Percent chance per qualifying hit, divided by 100 before the comparison with Math.random(),
     * so 3.0 fires on about 3 in 100 hits.
     */
    @ConfigValue
    private double cobWebAbilityChance = 3.0;

    /**
     * Uses the same percent scale as the web chance and is checked when a player hits the wearer.
     */
    @ConfigValue
    private double pushBackAbilityChance = 3.0;

    /**
     * Passed to registerCooldown for both abilities; ArmorSet decides its unit.
     */
    @ConfigValue
    private int cooldown = 90;

    /**
     * Percent cut from damage that players deal to the wearer; unlike the increase, it is not
     * shown in the lore.
     */
    @ConfigValue
    private double hiddenDamagePercentDecreaseFromPlayers = 20.0;

    @Override
    public String getName() {
        return "INFERNO";
    }

    @Override
    protected ItemStack getHelmet() {
        return new ItemBuilder(Material.DIAMOND_HELMET)
                .setName(CC.translate("&8» &6&lCap of Ignition &8«"))
                .addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 4)
                .addEnchantment(Enchantment.DURABILITY, 3)
                .build();
    }

    @Override
    protected ItemStack getChestplate() {
        return new ItemBuilder(Material.DIAMOND_CHESTPLATE)
                .setName(CC.translate("&8» &6&lVest of Combustion &8«"))
                .addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 4)
                .addEnchantment(Enchantment.DURABILITY, 3)
                .build();
    }

    @Override
    protected ItemStack getLeggings() {
        return new ItemBuilder(Material.DIAMOND_LEGGINGS)
                .setName(CC.translate("&8» &6&lScorched Leggings &8«"))
                .addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 4)
                .addEnchantment(Enchantment.DURABILITY, 3)
                .build();
    }

    @Override
    protected ItemStack getBoots() {
        return new ItemBuilder(Material.DIAMOND_BOOTS)
                .setName(CC.translate("&8» &6&lPyromaniac Boots &8«"))
                .addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 4)
                .addEnchantment(Enchantment.DURABILITY, 3)
                .build();
    }

    /**
     * Builds a new list on each call, and the empty translated strings give blank spacer lines.
     * Only the damage percentage line reads a config value.
     */
    @Override
    public List<String> getArmorLore() {
        List<String> lore = new ArrayList<>();
        lore.add(CC.translate(""));
        lore.add(CC.translate("&7&oOne of the most sacred pieces of armor"));
        lore.add(CC.translate("&7&ohanded down to those who are worthy"));
        lore.add(CC.translate("&7&oof yielding the power of the sun!"));
        lore.add(CC.translate(""));
        lore.add(CC.translate("&6&lEffects:"));
        lore.add(CC.translate("&f • Permanent Fire Resistance I effect."));
        lore.add(CC.translate("&f • Deal an extra " + (int) damagePercentIncreaseToPlayers + "% damage to all enemies."));
        lore.add(CC.translate("&f • Amaterasu ability."));
        lore.add(CC.translate("&f • Heatwave ability."));
        lore.add(CC.translate(""));
        lore.add(CC.translate("&6&lAbilities:"));
        lore.add(CC.translate("&fAmaterasu ability &7&o(Summons cob webs and bleed effect)"));
        lore.add(CC.translate("&fHeatwave ability &7&o(Pushes back opponents and damages them)"));
        return lore;
    }

    @Override
    public void onAttack(Player attacker, Entity attacked, EntityDamageByEntityEvent event) {
        // Only player targets get the bonus or can trigger the web ability; hits on mobs pass
        // through unchanged.
        if(attacked instanceof Player) {
            super.getDamageHandler().increaseDamage(damagePercentIncreaseToPlayers, event, "InfernoSet");

            // The cooldown and the ability are the wearer's.
            if(super.isOnCooldown(attacker)) return;

            // The cooldown is registered before the webs are placed, so the wearer is locked out
            // even if no enemy ends up webbed.
            if(Math.random() < (cobWebAbilityChance / 100)) {
                super.registerCooldown(attacker, cooldown);
                cobWebAbility(attacker);
            }
        }
    }

    @Override
    public void onAttacked(Player attacked, Entity attacker, EntityDamageByEntityEvent event) {
        if(attacker instanceof Player) {
            // The reduction applies to every player hit whatever the cooldown state; the cooldown
            // only gates the knockback.
            super.getDamageHandler().reduceDamage(hiddenDamagePercentDecreaseFromPlayers,  event, getName() + " Set (Hidden)");

            if(super.isOnCooldown(attacked)) return;

            if(Math.random() < (pushBackAbilityChance / 100)) {
                super.registerCooldown(attacked, cooldown);
                // The wearer's location is the push center, so the attacker is driven straight
                // away from the wearer at speed 1.7. The LivingEntity cast in pushAwayAbility
                // holds because the attacker is a Player here.
                pushAwayAbility(attacked.getLocation(), attacker, 1.7);
            }
        }
    }

    @Override
    public void onEquip(Player player) {
        // The tag given here is what onUnequip uses to remove the effect, so both strings must
        // match.
        PotionEffectUtils.addPotionEffect(player, PotionEffectType.FIRE_RESISTANCE, 1, "InfernoFireRes");
    }

    @Override
    public void onUnequip(Player player) {
        PotionEffectUtils.removePotionEffect(player, "InfernoFireRes");
    }

    @Override
    public Material getDisplayMaterial() {
        return Material.BLAZE_ROD;
    }

    @Override
    public String getDisplayName() {
        return "&6&lInferno";
    }

    @Override
    public String getAxeName() {
        return "&8» &6&lSuper Hot Fire &8«";
    }

    /**
     * The 5% figures are literals that match the hardcoded 5.0 in the weapon hooks below, so a
     * change is needed in both places.
     */
    @Override
    public List<String> getWeaponLore() {
        List<String> lore = new ArrayList<>();
        lore.add(CC.translate(""));
        lore.add(CC.translate("&6&lInferno Effects:"));
        lore.add(CC.translate("&f • Enjoy a 5% damage reduction from enemies."));
        lore.add(CC.translate("&f • Deal an extra 5% damage to all enemies."));
        return lore;
    }

    @Override
    public void onWeaponAttack(Player attacker, Entity attacked, EntityDamageByEntityEvent event) {
        if(attacked instanceof Player) {
            super.getDamageHandler().increaseDamage(5.0, event, "InfernoWeapon");
        }
    }

    /**
     * Applies the 5% reduction only when the entity passed as attacked is a Player.
     */
    @Override
    public void onWeaponAttacked(Player attacker, Entity attacked, EntityDamageByEntityEvent event) {
        if(attacked instanceof Player) {
            super.getDamageHandler().reduceDamage(5.0, event, "InfernoWeapon");
        }
    }

    @Override
    public Color getColor() {
        return Color.fromRGB(238,136,0);
    }

    /**
     * Webs each nearby enemy whose feet block is air. An enemy standing in any other block, such
     * as water, gets neither a web nor a bleed entry.
     */
    public void cobWebAbility(Player player) {
        for(Player target : PVPUtils.getNearbyEnemyPlayersExceptPlayer(player, cobWebRadius)) {

            Block feetBlock = target.getLocation().getBlock();

            boolean webPlaced = false;

            if(feetBlock.getType() == Material.AIR) {
                BlockUtil.setBlockFast(feetBlock, Material.WEB.getId(), (byte) 0, false);
                // The webbed enemy bleeds, once for each web placed.
                InfernoBleedTask.bleedPlayers.add(target.getUniqueId());
                webPlaced = true;
            }

            if(webPlaced) {
                // Remove the web again once the duration has passed
                Bukkit.getScheduler().runTaskLater(CrankedPets.getInstance(), () -> {
                    // Checks that the block is still a web, so a block that has changed since is
                    // left alone.
                    if (feetBlock.getType() == Material.WEB) {
                        BlockUtil.setAir(feetBlock, true);
                        InfernoBleedTask.bleedPlayers.remove(target.getUniqueId());
                    }
                }, cobWebDuration * 20L);
            }
        }
    }

    /**
     * Example: a center of (0,64,0) and an entity at (3,64,4) give (3,0,4), with length 5. That
     * normalizes to (0.6,0,0.8), and speed 1.7 sets the velocity to (1.02,0,1.36).
     */
    public void pushAwayAbility(Location center, Entity entity, double speed) {
        Vector unitVector = entity.getLocation().toVector().subtract(center.toVector());

        // Skipping normalize when the entity stands exactly on the center avoids dividing by zero.
        // The zero vector then multiplies to zero, so the entity is stopped rather than pushed.
        if (unitVector.length() != 0.0D) {
            unitVector.normalize();
        }

        entity.setVelocity(unitVector.multiply(speed));

        // Deals a fixed 5.0 damage through the handler after the push; the cast needs a living
        // entity, which onAttacked ensures by requiring a Player.
        super.getDamageHandler().damage((LivingEntity) entity, 5.0, "InfernoPushback");
    }

}

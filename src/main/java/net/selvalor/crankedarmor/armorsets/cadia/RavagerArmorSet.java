/*
 * Defines the Ravager heroic armor set and its matching sword. The armor raises damage dealt to
 * players, with an extra 25 percent when the target wears no armor set. It lowers damage taken
 * from players, with a fixed 15 percent used when the block below the wearer is liquid. Some hits
 * inside the wearer's own faction territory can also grant Resistance. The sword adds 5 percent
 * against targets holding a block. It can also put the target into the static antiBlockPlace list,
 * and a scheduled task removes them after a configurable delay.
 */
package net.selvalor.crankedarmor.armorsets.cadia;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.selvalor.crankedarmor.CrankedArmor;
import net.selvalor.crankedarmor.CrankedArmorAPI;
import net.selvalor.crankedarmor.struct.ArmorSet;
import net.selvalor.crankedarmor.struct.Heroic;
import net.selvalor.crankedarmor.struct.Sword;
import net.selvalor.crankedarmor.struct.Weapon;
import net.selvalor.crankedarmor.struct.annotations.ConfigValue;
import net.selvalor.crankedutils.utils.CC;
import net.selvalor.crankedutils.utils.FactionUtils;
import net.selvalor.crankedutils.utils.PotionEffectUtils;
import net.selvalor.crankedutils.utils.items.ItemBuilder;
import net.selvalor.crankedutils.utils.items.ItemUtils;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffectType;

public class RavagerArmorSet extends ArmorSet implements Heroic, Weapon, Sword {

    //Damage dealt + %
    @ConfigValue
    private double damagePercentIncreaseToPlayers = 15;

    /**
     * Used only when the block below the wearer is not liquid; the liquid case uses a fixed 15.
     */
    @ConfigValue
    private double damagePercentDecreaseFromPlayers = 10;

    /**
     * Percent chance, compared as ravagerAbilityChance / 100. The default of 7 gives a 0.07
     * threshold.
     */
    @ConfigValue
    private double ravagerAbilityChance = 7;

    /**
     * Percent chance per sword hit on a player holding an item. The default of 5 becomes a 0.05
     * threshold.
     */
    @ConfigValue
    private double antiBlockPlaceChance = 5;

    /**
     * Delay before removal from antiBlockPlace, in seconds. It is multiplied by 20 to get server
     * ticks, so the default of 5 becomes 100 ticks.
     */
    @ConfigValue
    private int antiBlockPlaceDuration = 5;

    /**
     * Static and public, so one list is shared by every RavagerArmorSet instance. onWeaponAttack
     * adds each UUID only once and removes it in a delayed task.
     */
    public static List<UUID> antiBlockPlace = new ArrayList<>();

    @Override
    public String getName() {
        return "RAVAGER";
    }

    @Override
    protected ItemStack getHelmet() {
        return new ItemBuilder(Material.DIAMOND_HELMET)
                .setName(CC.translate("&8» &9&lScratch Resistant Goggles &8«"))
                .addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 4)
                .addEnchantment(Enchantment.DURABILITY, 3)
                .build();
    }

    @Override
    protected ItemStack getChestplate() {
        return new ItemBuilder(Material.DIAMOND_CHESTPLATE)
                .setName(CC.translate("&8» &9&lOversized Trench Coat &8«"))
                .addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 4)
                .addEnchantment(Enchantment.DURABILITY, 3)
                .build();
    }

    @Override
    protected ItemStack getLeggings() {
        return new ItemBuilder(Material.DIAMOND_LEGGINGS)
                .setName(CC.translate("&8» &9&lLousy Trousers &8«"))
                .addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 4)
                .addEnchantment(Enchantment.DURABILITY, 3)
                .build();
    }

    @Override
    protected ItemStack getBoots() {
        return new ItemBuilder(Material.DIAMOND_BOOTS)
                .setName(CC.translate("&8» &9&lSteel Toed Galoshes &8«"))
                .addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 4)
                .addEnchantment(Enchantment.DURABILITY, 3)
                .build();
    }

    @Override
    public List<String> getArmorLore() {
        List<String> lore = new ArrayList<>();

        lore.add(CC.translate(""));
        lore.add(CC.translate("&7&oAn armorset destined to ravage all of those"));
        lore.add(CC.translate("&7&owho dare not wear armor worthy of battle."));
        lore.add(CC.translate("&7&oLet it be know that even the mightiest"));
        lore.add(CC.translate("&7&oof explosions cannot best me."));
        lore.add(CC.translate(""));
        lore.add(CC.translate("&9&lEffects:"));
        // The (int) cast truncates the shown value only. The damage hook uses the exact double.
        lore.add(CC.translate("&f • Deal an extra " + (int)damagePercentIncreaseToPlayers +"% damage to all enemies."));
        // This 25 matches the fixed literal in onAttack and does not follow any config value.
        lore.add(CC.translate("&f • Deal an extra 25% more damage to players not in Armor Sets."));
        lore.add(CC.translate("&f • Enjoy a 15% damage reduction when in water."));
        lore.add(CC.translate("&f • Enjoy a " + (int)damagePercentDecreaseFromPlayers + "% damage reduction when not in water."));
        lore.add(CC.translate(""));
        lore.add(CC.translate("&9&lAbility:"));
        lore.add(CC.translate("&fRavaged Absorption ability &7&o(Resistance II temporarily in claim)"));

        return lore;
    }

    @Override
    public void onAttack(Player attacker, Entity attacked, EntityDamageByEntityEvent event) {
        if(!(attacked instanceof Player)) return;

        // The base bonus is always requested first. The 25 percent extra is a second, separately
        // tagged request, so a target without a set receives both.
        super.getDamageHandler().increaseDamage(damagePercentIncreaseToPlayers, event, "RavagerArmorSet");

        // A null current armor set means the target wears no recognized set.
        if (CrankedArmorAPI.getCurrentArmorSet((Player) attacked) == null) {
            super.getDamageHandler().increaseDamage(25, event, "RavagerArmorSetNoArmorset");
        }
    }

    @Override
    public void onAttacked(Player attacked, Entity attacker, EntityDamageByEntityEvent event) {
        // Only player attackers trigger a reduction. The ability roll further down still runs for
        // mob attacks.
        if(attacker instanceof Player) {
            // This tests the block one below the wearer's position. A wearer at y 64.0 checks the
            // block at y 63.
            Location loc = new Location(attacked.getWorld(), attacked.getLocation().getX(),
                    attacked.getLocation().clone().getY() - 1, attacked.getLocation().getZ());

            // Any liquid counts here, lava as well as water, because isLiquid() does not tell them
            // apart.
            if (loc.getBlock().isLiquid()) {
                super.getDamageHandler().reduceDamage(15, event, "RavagerArmorSetWater");
            } else {
                super.getDamageHandler().reduceDamage(damagePercentDecreaseFromPlayers, event, "RavagerArmorSet");
            }

        }

        // The random roll is evaluated first. The faction check runs only for the roughly 7
        // percent of hits that pass it.
        if (Math.random() < (ravagerAbilityChance / 100D) && FactionUtils.isInsideOwnFaction(attacked)) {
            // Resistance amplifier 2 and duration 5 are fixed literals, not config values.
            PotionEffectUtils.addPotionEffect(attacked, PotionEffectType.DAMAGE_RESISTANCE, 2, "RavagerAbility", 5);
        }
    }

    @Override
    public Material getDisplayMaterial() {
        return Material.GOLDEN_CARROT;
    }

    @Override
    public String getDisplayName() {
        return "&9&lRavager";
    }

    @Override
    public String getSwordName() {
        return "&8» &9&lRavager's Wraith &8«";
    }

    @Override
    public List<String> getWeaponLore() {
        List<String> lore = new ArrayList<>();

        lore.add(CC.translate(""));
        lore.add(CC.translate("&9&lRavager Effects:"));
        lore.add(CC.translate("&f • Deal 5% more damage to players holding blocks."));
        lore.add(CC.translate("&f • Chance to disable players from placing blocks temporarily."));


        return lore;
    }

    @Override
    public Color getColor() {
        return Color.fromRGB(34, 166, 255);
    }

    @Override
    public void onWeaponAttack(Player attacker, Entity attacked, EntityDamageByEntityEvent event) {
        if(!(attacked instanceof Player)) return;

        // An empty hand ends the method. Such targets get neither the block bonus nor a chance at
        // the anti-block-place roll.
        if(ItemUtils.isAirOrNull(((Player) attacked).getItemInHand())) return;

        // isBlock() checks the held item's material. The bonus applies only when that material is
        // a placeable block type.
        if(((Player) attacked).getItemInHand().getType().isBlock()) super.getDamageHandler().increaseDamage(5, event, "RavagerWeapon");

        // The anti-block-place roll runs whether or not the block bonus applied, as long as the
        // target holds some item.
        if(Math.random() < (antiBlockPlaceChance / 100D)) {
            // A target already in the list is skipped. This stops a second delayed removal from
            // being scheduled, so the first timer's expiry always decides when the target leaves
            // the list.
            if(antiBlockPlace.contains(attacked.getUniqueId())) return;
            antiBlockPlace.add(attacked.getUniqueId());
            attacked.sendMessage(CC.translate("&9&l* RAVAGER SWORD ANTI BLOCK PLACE &7[5s] &9&l*"));

            // The removal is scheduled on the plugin's main-thread scheduler, so the shared list
            // is only changed from the server thread.
            Bukkit.getScheduler().runTaskLater(CrankedArmor.getInstance(), () -> {
                antiBlockPlace.remove(attacked.getUniqueId());
            }, antiBlockPlaceDuration * 20L);
        }
    }
}

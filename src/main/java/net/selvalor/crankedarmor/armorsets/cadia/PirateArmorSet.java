/*
 * Defines the Pirate heroic armor set and its matching sword. It adds a configurable damage bonus
 * against players and a once-per-cooldown "Phoenix" revive. When a hit taken would drop the wearer
 * to zero health or below, the revive restores full health. It first checks the piratePhoenix
 * cooldown, then checks whether the attacker is a Rover wearer holding the Rover weapon, which
 * blocks the revive. Equipping and unequipping add and remove the wearer's UUID in
 * PirateFireEffectTask.firePlayers, the shared set that drives the fire effect. The two calls must
 * stay paired, or the effect keeps running after the armor comes off.
 */
package net.selvalor.crankedarmor.armorsets.cadia;

import java.util.ArrayList;
import java.util.List;

import net.selvalor.crankedarmor.CrankedArmorAPI;
import net.selvalor.crankedarmor.cooldowns.cadia.PiratePhoenixCooldown;
import net.selvalor.crankedarmor.struct.ArmorSet;
import net.selvalor.crankedarmor.struct.Heroic;
import net.selvalor.crankedarmor.struct.Sword;
import net.selvalor.crankedarmor.struct.Weapon;
import net.selvalor.crankedarmor.struct.annotations.ConfigValue;
import net.selvalor.crankedarmor.tasks.PirateFireEffectTask;
import net.selvalor.crankedutils.utils.CC;
import net.selvalor.crankedutils.utils.CooldownUtils;
import net.selvalor.crankedutils.utils.PVPUtils;
import net.selvalor.crankedutils.utils.items.ItemBuilder;

import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.inventory.ItemStack;

public class PirateArmorSet extends ArmorSet implements Heroic, Weapon, Sword {

    //Damage dealt + %
    @ConfigValue
    private double damagePercentIncreaseToPlayers = 20;

    @Override
    public String getName() {
        return "PIRATE";
    }

    @Override
    protected ItemStack getHelmet() {
        return new ItemBuilder(Material.DIAMOND_HELMET)
                .setName(CC.translate("&8» &c&lPirate Cap &8«"))
                .addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 4)
                .addEnchantment(Enchantment.DURABILITY, 3)
                .build();
    }

    @Override
    protected ItemStack getChestplate() {
        return new ItemBuilder(Material.DIAMOND_CHESTPLATE)
                .setName(CC.translate("&8» &c&lPirate Coat &8«"))
                .addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 4)
                .addEnchantment(Enchantment.DURABILITY, 3)
                .build();
    }

    @Override
    protected ItemStack getLeggings() {
        return new ItemBuilder(Material.DIAMOND_LEGGINGS)
                .setName(CC.translate("&8» &c&lPirate Pantaloons &8«"))
                .addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 4)
                .addEnchantment(Enchantment.DURABILITY, 3)
                .build();
    }

    @Override
    protected ItemStack getBoots() {
        return new ItemBuilder(Material.DIAMOND_BOOTS)
                .setName(CC.translate("&8» &c&lPirate Boots &8«"))
                .addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 4)
                .addEnchantment(Enchantment.DURABILITY, 3)
                .build();
    }

    @Override
    public List<String> getArmorLore() {
        List<String> lore = new ArrayList<>();

        lore.add(CC.translate(""));
        lore.add(CC.translate("&7&oOne of the most deadly set for"));
        lore.add(CC.translate("&7&othose who are aggressive damage"));
        lore.add(CC.translate("&7&odealers!"));
        lore.add(CC.translate(""));
        lore.add(CC.translate("&c&lEffects:"));
        // The (int) cast truncates the shown percentage. The damage hook uses the full double
        // value.
        lore.add(CC.translate("&f • Deal an extra " + (int) damagePercentIncreaseToPlayers + "% damage to all enemies."));
        lore.add(CC.translate("&f • Look cool with a neat fire effect."));
        lore.add(CC.translate(""));
        lore.add(CC.translate("&c&lAbility:"));
        lore.add(CC.translate("&fWhile wearing this set, you can become"));
        lore.add(CC.translate("&fa Phoenix and go up to full health!"));

        return lore;
    }

    @Override
    public void onAttack(Player attacker, Entity attacked, EntityDamageByEntityEvent event) {
        // Non-player targets are skipped, so the bonus only applies against players.
        if(!(attacked instanceof Player)) return;

        super.getDamageHandler().increaseDamage(damagePercentIncreaseToPlayers, event, "LeviathanSet");
    }

    @Override
    public void onAttacked(Player attacked, Entity attacker, EntityDamageByEntityEvent event) {
        // Compares current health with the event's final damage. For example, 6 health against 7
        // damage gives -1, which counts as lethal, and so does exactly 0. Non-lethal hits skip the
        // whole block.
        if(attacked.getHealth() - event.getFinalDamage() <= 0) {

            // An active cooldown ends the handling with only a message. The hit then goes ahead
            // without a revive.
            if(CooldownUtils.isCooldownActive(attacked, "piratePhoenix")) {
                attacked.sendMessage(CC.translate("&c&l* PIRATE PHOENIX ON COOLDOWN &7["+CooldownUtils.getFormattedCooldown(attacked, "piratePhoenix")+"&7] &c&l*"));
                return;
            }

            // Only player attackers can carry an armor set. For any other attacker, attackerSet
            // stays null and the Rover check below fails at its first condition.
            ArmorSet attackerSet = attacker instanceof Player ? CrankedArmorAPI.getCurrentArmorSet((Player) attacker) : null;

            // All three conditions are required. A Rover wearer holding some other weapon does not
            // block the revive. The (Player) cast is reached only once attackerSet is non-null,
            // which implies the attacker is a Player.
            if (attackerSet != null && attackerSet.getID().equals("rover") && CrankedArmorAPI.isPlayersWeaponSameAsSet((Player) attacker)) {
                attacked.sendMessage(CC.translate("&f&l* ROVER WEAPON &7[Blocked Phoenix] &f&l*"));
                return;
            }

            // The cooldown is registered before healing, so a second lethal hit in the same window
            // finds it active at the check above.
            CooldownUtils.registerCooldown(attacked, new PiratePhoenixCooldown("piratePhoenix", 600));

            // Health is set to the player's maximum rather than by a fixed amount, so the revive
            // scales with any raised maximum health.
            attacked.setHealth(attacked.getMaxHealth());
            attacked.playSound(attacked.getLocation(), Sound.ENDERDRAGON_GROWL, 2, 2);
            attacked.sendMessage("");
            attacked.sendMessage(CC.translate("&c&l* PIRATE PHOENIX &7[10m Cooldown] &c&l*"));
            attacked.sendMessage(CC.translate("&7(( You have healed back to full health! ))"));
            attacked.sendMessage("");

            // Announces the revive to enemy players within radius 8. The method's name indicates
            // the wearer is left out; the wearer already got their own messages above.
            for (Player other : PVPUtils.getNearbyEnemyPlayersExceptPlayer(attacked, 8)) {
                other.sendMessage(CC.translate("&c&l* PIRATE PHOENIX &7[" + attacked.getName() + "&7] &c&l*"));
            }
        }
    }

    @Override
    public void onEquip(Player player) {
        // Adds the wearer to the shared static set that PirateFireEffectTask reads.
        PirateFireEffectTask.firePlayers.add(player.getUniqueId());
    }

    @Override
    public void onUnequip(Player player) {
        // Undoes onEquip. If this call were skipped, the UUID would stay in the shared set.
        PirateFireEffectTask.firePlayers.remove(player.getUniqueId());
    }

    @Override
    public Material getDisplayMaterial() {
        return Material.FLINT_AND_STEEL;
    }

    @Override
    public String getDisplayName() {
        return "&c&lPirate";
    }

    @Override
    public String getSwordName() {
        return "&8» &c&lPirate Scythe &8«";
    }

    @Override
    public List<String> getWeaponLore() {
        List<String> lore = new ArrayList<>();

        lore.add(CC.translate(""));
        lore.add(CC.translate("&c&lPirate Effects:"));
        lore.add(CC.translate("&f • Have a 15% chance to negate Holy White Scrolls."));


        return lore;
    }

    @Override
    public Color getColor() {
        return Color.fromRGB(253, 42, 38);
    }
}

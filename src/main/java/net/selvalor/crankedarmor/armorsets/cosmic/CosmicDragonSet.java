/*
 * Defines the Dragon cosmic armor set: four diamond armor pieces with fixed names and
 * enchantments, text for the equip message and armor lore, and a sword with its own name and lore.
 * When the wearer hits a player, onAttack asks the inherited damage handler to raise the hit by
 * damagePercentIncreaseToPlayers. When a player hits the wearer, onAttacked asks it to lower the
 * hit by damagePercentDecreaseFromPlayers. The sword hook adds its own fixed 10 percent increase
 * under a separate label. As a Bukkit listener, the class also cancels debuff potion effects on a
 * player whose current set, according to CrankedArmorAPI, is this object.
 */
package net.selvalor.crankedarmor.armorsets.cosmic;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.selvalor.crankedarmor.CrankedArmorAPI;
import net.selvalor.crankedarmor.struct.ArmorSet;
import net.selvalor.crankedarmor.struct.Heroic;
import net.selvalor.crankedarmor.struct.Sword;
import net.selvalor.crankedarmor.struct.Weapon;
import net.selvalor.crankedarmor.struct.annotations.ConfigValue;
import net.selvalor.crankedutils.interfaces.Weighable;
import net.selvalor.crankedutils.utils.CC;
import net.selvalor.crankedutils.utils.PotionEffectUtils;
import net.selvalor.crankedutils.utils.items.ItemBuilder;

import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.PotionEffectAddEvent;
import org.bukkit.inventory.ItemStack;

public class CosmicDragonSet extends ArmorSet implements Listener, Weapon, Sword, Heroic, Weighable {

    @ConfigValue
    private double damagePercentIncreaseToPlayers, damagePercentDecreaseFromPlayers;

    /**
     * Sets the defaults: 15 for damage dealt to players and 20 for damage taken from players.
     */
    public CosmicDragonSet() {
        damagePercentIncreaseToPlayers = 15;
        damagePercentDecreaseFromPlayers = 20;
    }

    @Override
    public String getName() {
        return "Dragon";
    }

    /**
     * Each call builds a new stack whose name is passed through CC.translate, with Protection IV
     * and Unbreaking III.
     */
    public ItemStack getHelmet() {
        return new ItemBuilder(Material.DIAMOND_HELMET)
                .setName(CC.translate("&e&lDecapitated Dragon Skull"))
                .addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 4)
                .addEnchantment(Enchantment.DURABILITY, 3)
                .build();
    }

    public ItemStack getChestplate() {
        return new ItemBuilder(Material.DIAMOND_CHESTPLATE)
                .setName(CC.translate("&e&lFiery Chestplate of Dragons"))
                .addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 4)
                .addEnchantment(Enchantment.DURABILITY, 3)
                .build();
    }

    public ItemStack getLeggings() {
        return new ItemBuilder(Material.DIAMOND_LEGGINGS)
                .setName(CC.translate("&e&lScorched Leggings of Dragons"))
                .addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 4)
                .addEnchantment(Enchantment.DURABILITY, 3)
                .build();
    }

    /**
     * Boots are the only piece that adds Depth Strider III on top of Protection IV and Unbreaking
     * III.
     */
    public ItemStack getBoots() {
        return new ItemBuilder(Material.DIAMOND_BOOTS)
                .setName(CC.translate("&e&lDragon Slayer Battle Boots"))
                .addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 4)
                .addEnchantment(Enchantment.DEPTH_STRIDER, 3)
                .addEnchantment(Enchantment.DURABILITY, 3)
                .build();
    }

    /**
     * Builds a fresh mutable list on each call, with empty entries before and after the effect
     * lines. The percentages are literal text and do not read the config fields, so changing those
     * fields leaves this message as it is.
     */
    public List<String> getEquipMessage() {
        List<String> message = new ArrayList<>();
        message.add("");
        message.add(CC.translate("&e&lDragon Effects"));
        message.add(CC.translate("&e • &fDeal +15% damage to enemies"));
        message.add(CC.translate("&e • &fEnemies deal 15% less damage to you"));
        message.add(CC.translate("&e • &fImmune to slowness."));
        message.add(CC.translate("&e • &fChance to reflect silence"));
        message.add("");
        return message;
    }

    public List<String> getArmorLore() {
        List<String> lore = new ArrayList<>();
        lore.add(CC.translate(""));
        lore.add(CC.translate("&7&oDid dragons even exist..?"));
        lore.add(CC.translate("&7&oWait, do they still exist..?"));
        lore.add(CC.translate("&7&oUnleash undeniable power with this set."));
        lore.add(CC.translate(""));
        lore.add(CC.translate("&e&lDragon Effects"));
        lore.add(CC.translate("&e • &fDeal +15% damage to enemies"));
        lore.add(CC.translate("&e • &fEnemies deal 15% less damage to you"));
        lore.add(CC.translate("&e • &fImmune to slowness."));
        lore.add(CC.translate("&e • &fChance to reflect silence"));
        return lore;
    }

    /**
     * Only player victims count, so hits on mobs leave the event untouched. The DragonSetIncrease
     * label keeps this increase apart from the weapon's DragonWeapon increase on the same handler.
     */
    public void onAttack(Player attacker, Entity attacked, EntityDamageByEntityEvent event) {
        if(attacked instanceof Player) {
            super.getDamageHandler().increaseDamage(damagePercentIncreaseToPlayers, event, "DragonSetIncrease");
        }
    }

    /**
     * Applies the reduction only when the damaging entity is itself a Player. If a projectile
     * entity is reported as the damager, this test does not match it.
     */
    public void onAttacked(Player attacked, Entity attacker, EntityDamageByEntityEvent event) {
        if(attacker instanceof Player) {
            super.getDamageHandler().reduceDamage(damagePercentDecreaseFromPlayers, event, "DragonSetReduce");
        }
    }

    /**
     * Equip and unequip need no work, because every effect is applied per event rather than when
     * the armor state changes.
     */
    @Override
    public void onEquip(Player player) {

    }

    @Override
    public void onUnequip(Player player) {

    }

    @Override
    public Material getDisplayMaterial() {
        return Material.EYE_OF_ENDER;
    }

    @Override
    public String getDisplayName() {
        return "&e&lDragon";
    }

    @Override
    public List<String> getWeaponLore() {
        List<String> lore = new ArrayList<>();
        lore.add(CC.translate(""));
        lore.add(CC.translate("&e&lDragon Effects"));
        lore.add(CC.translate("&e • &fDeal +10% damage to enemies"));
        return lore;
    }

    @Override
    public void onWeaponAttack(Player attacker, Entity attacked, EntityDamageByEntityEvent event) {
        if(attacked instanceof Player) {
            super.getDamageHandler().increaseDamage(10, event, "DragonWeapon");
        }
    }

    @Override
    public Color getColor() {
        // RGB components, each in the 0 to 255 range that Color.fromRGB accepts.
        return Color.fromRGB(232, 220, 0);
    }

    @Override
    public String getSwordName() {
        return "&e&lDragon Dagger &8✧";
    }

    @EventHandler
    public void onPotionEffectAdd(PotionEffectAddEvent event) {
        // Non-player entities leave before any armor lookup is made.
        if(!(event.getEntity() instanceof Player))
            return;

        Player player = (Player) event.getEntity();

        // Cancels only when three tests pass: the player has a current set, that set equals this
        // instance by Objects.equals, and the effect type is in the PotionEffectUtils debuff list.
        // Effects outside that list, and players wearing other sets, pass through unchanged.
        if(CrankedArmorAPI.getCurrentArmorSet(player) != null && Objects.equals(CrankedArmorAPI.getCurrentArmorSet(player), this) && PotionEffectUtils.getDebuffsList().contains(event.getEffect().getType())) {
            event.setCancelled(true);
            return;
        }
    }

    @Override
    public int getWeight() {
        // Fixed weight. The cosmic sets return 8 (Dragon), 1 (Phantom), 7 (Traveler), 2 (Yeti)
        // and 3 (Yijki).
        return 8;
    }
}

/*
 * Defines a heroic armor set with a sword that raises damage to players and lowers damage from
 * players by configured percentages. As a Bukkit listener, it also cancels incoming debuff potion
 * effects on its wearer. The damage hooks pass their percentages to the inherited damage handler
 * with their own labels. The potion handler looks up the player's current set through
 * CrankedArmorAPI and acts only when it is this instance, and it runs only once this object is
 * registered as a listener. Equipping and unequipping change nothing here.
 */
package net.selvalor.crankedarmor.armorsets.current;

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

public class DragonArmorSet extends ArmorSet implements Listener, Weapon, Sword, Heroic, Weighable {

    /**
     * Configurable defaults on the 0 to 100 percent scale that the damage handler receives.
     */
    @ConfigValue
    private double damagePercentIncreaseToPlayers = 15.0D;
    @ConfigValue
    private double damagePercentDecreaseFromPlayers = 20.0D;

    @Override
    public String getName() {
        return "Dragon";
    }

    @Override
    public ItemStack getHelmet() {
        return new ItemBuilder(Material.DIAMOND_HELMET).setName(CC.translate("&e&lDecapitated Dragon Skull"))
                .addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 4).addEnchantment(Enchantment.DURABILITY, 3).build();
    }

    @Override
    public ItemStack getChestplate() {
        return new ItemBuilder(Material.DIAMOND_CHESTPLATE).setName(CC.translate("&e&lFiery Chestplate of Dragons"))
                .addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 4).addEnchantment(Enchantment.DURABILITY, 3).build();
    }

    @Override
    public ItemStack getLeggings() {
        return new ItemBuilder(Material.DIAMOND_LEGGINGS).setName(CC.translate("&e&lScorched Leggings of Dragons"))
                .addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 4).addEnchantment(Enchantment.DURABILITY, 3).build();
    }

    @Override
    public ItemStack getBoots() {
        return new ItemBuilder(Material.DIAMOND_BOOTS).setName(CC.translate("&e&lDragon Slayer Battle Boots"))
                .addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 4).addEnchantment(Enchantment.DEPTH_STRIDER, 3).addEnchantment(Enchantment.DURABILITY, 3).build();
    }

    @Override
    public List<String> getEquipMessage() {
        List<String> message = new ArrayList<>();
        message.add("");
        message.add(CC.translate("&e&lDragon Effects"));
        message.add(CC.translate("&e \u2022 &fDeal +15% damage to enemies"));
        message.add(CC.translate("&e \u2022 &fEnemies deal 15% less damage to you"));
        message.add(CC.translate("&e \u2022 &fImmune to slowness."));
        message.add(CC.translate("&e \u2022 &fChance to reflect silence"));
        message.add("");

        return message;
    }

    @Override
    public List<String> getArmorLore() {
        List<String> lore = new ArrayList<>();
        lore.add(CC.translate(""));
        lore.add(CC.translate("&7&oDid dragons even exist..?"));
        lore.add(CC.translate("&7&oWait, do they still exist..?"));
        lore.add(CC.translate("&7&oUnleash undeniable power with this set."));
        lore.add(CC.translate(""));
        lore.add(CC.translate("&e&lDragon Effects"));
        lore.add(CC.translate("&e \u2022 &fDeal +15% damage to enemies"));
        lore.add(CC.translate("&e \u2022 &fEnemies deal 15% less damage to you"));
        lore.add(CC.translate("&e \u2022 &fImmune to slowness."));
        lore.add(CC.translate("&e \u2022 &fChance to reflect silence"));

        return lore;
    }


    /**
     * Only player victims get the bonus; the default 15 is applied under "DragonSetIncrease".
     */
    @Override
    public void onAttack(Player attacker, Entity attacked, EntityDamageByEntityEvent event) {
        if (!(attacked instanceof Player)) return;

        super.getDamageHandler().increaseDamage(this.damagePercentIncreaseToPlayers, event, "DragonSetIncrease");
    }

    /**
     * Only hits from players are reduced, by the configured 20 under "DragonSetReduce"; hits from
     * mobs pass unchanged.
     */
    @Override
    public void onAttacked(Player attacked, Entity attacker, EntityDamageByEntityEvent event) {
        if (!(attacker instanceof Player)) return;

        super.getDamageHandler().reduceDamage(this.damagePercentDecreaseFromPlayers, event, "DragonSetReduce");
    }

    /**
     * No effects are granted on equip, so onUnequip has nothing to remove.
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
        lore.add(CC.translate("&e \u2022 &fDeal +10% damage to enemies"));
        return lore;
    }

    /**
     * The sword bonus is a fixed 10 percent, independent of the config fields, under
     * "DragonWeapon".
     */
    @Override
    public void onWeaponAttack(Player attacker, Entity attacked, EntityDamageByEntityEvent event) {
        if (!(attacked instanceof Player)) return;
        super.getDamageHandler().increaseDamage(10D, event, "DragonWeapon");
    }

    @Override
    public Color getColor() {
        return Color.fromRGB(232, 220, 0);
    }

    @Override
    public String getSwordName() {
        return "&e&lDragon Dagger &8\u2727";
    }

    /**
     * Cancels the add when the effect's type is in the shared debuff list from PotionEffectUtils,
     * so the effect never reaches the wearer; types outside that list pass through.
     */
    @EventHandler
    public void onPotionEffectAdd(PotionEffectAddEvent event) {
        if (!(event.getEntity() instanceof Player)) return;

        Player player = (Player) event.getEntity();

        // Returns early when the player has no current set or a different one. Both lookups happen
        // at event time, so the result follows whatever set is worn when the effect arrives.
        if (CrankedArmorAPI.getCurrentArmorSet(player) == null) return;
        if (!Objects.equals(CrankedArmorAPI.getCurrentArmorSet(player), this)) return;

        if (PotionEffectUtils.getDebuffsList().contains(event.getEffect().getType()))
            event.setCancelled(true);
    }

    /**
     * Weight 3 is the value this set reports through Weighable.
     */
    @Override
    public int getWeight() {
        return 3;
    }
}

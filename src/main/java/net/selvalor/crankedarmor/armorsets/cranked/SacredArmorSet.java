/*
 * Defines a four-piece diamond armor set that also works as a weapon. Its hooks change damage only
 * when the other side is a Player. As armor it adds 5 percent to outgoing damage, or 10 percent
 * with an axe in hand, and removes 15 percent from incoming damage. As a weapon it adds a flat 10
 * percent. The item builders and text lists only supply items and chat or lore lines. Every damage
 * change is handed to the inherited damage handler along with a label naming its source.
 */
package net.selvalor.crankedarmor.armorsets.cranked;

import java.util.ArrayList;
import java.util.List;

import net.selvalor.crankedarmor.struct.ArmorSet;
import net.selvalor.crankedarmor.struct.Heroic;
import net.selvalor.crankedarmor.struct.Weapon;
import net.selvalor.crankedutils.utils.CC;
import net.selvalor.crankedutils.utils.items.ItemBuilder;

import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.inventory.ItemStack;

public class SacredArmorSet extends ArmorSet implements Weapon, Heroic {

    @Override
    public String getName() {
        // Upper-case identifier of the set, kept separate from the color-coded text returned by
        // getDisplayName.
        return "SACRED";
    }

    @Override
    protected ItemStack getHelmet() {
        // Each call builds a new diamond piece with Protection IV and Unbreaking III. The four
        // getters differ only in material and name, so an enchant change has to be made in all
        // four.
        return new ItemBuilder(Material.DIAMOND_HELMET)
                .setName(CC.translate("&b&lSacred Grail"))
                .addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 4)
                .addEnchantment(Enchantment.DURABILITY, 3)
                .build();
    }

    @Override
    protected ItemStack getChestplate() {
        return new ItemBuilder(Material.DIAMOND_CHESTPLATE)
                .setName(CC.translate("&b&lSacred Chained Torso"))
                .addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 4)
                .addEnchantment(Enchantment.DURABILITY, 3)
                .build();
    }

    @Override
    protected ItemStack getLeggings() {
        return new ItemBuilder(Material.DIAMOND_LEGGINGS)
                .setName(CC.translate("&b&lSacred Jeans"))
                .addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 4)
                .addEnchantment(Enchantment.DURABILITY, 3)
                .build();
    }

    @Override
    protected ItemStack getBoots() {
        return new ItemBuilder(Material.DIAMOND_BOOTS)
                .setName(CC.translate("&b&lSacred Jumpers"))
                .addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 4)
                .addEnchantment(Enchantment.DURABILITY, 3)
                .build();
    }

    @Override
    public List<String> getEquipMessage() {
        // Blank lines pad the message above and below. The two percentages are read from the
        // fields and cast to int, so 5.0 prints as 5. The axe line is literal text and must be
        // kept in step with the extra 5 in onAttack by hand.
        List<String> message = new ArrayList<>();
        message.add("");
        message.add(CC.translate("&b&lSACRED SET BONUS"));
        message.add(CC.translate("&f • &b+" + (int) damagePercentIncreaseToPlayers + "% Outgoing Damage."));
        message.add(CC.translate("&f • &b-" + (int) damagePercentDecreaseFromPlayers + "% Incoming Damage."));
        message.add(CC.translate("&f • &b+5% Outgoing Axe Damage."));
        message.add("");
        return message;
    }

    @Override
    public List<String> getArmorLore() {
        // Repeats the equip-message bonus lines after two flavor lines. Only the two percentages
        // come from fields; the axe figure and the four-piece note are literal text.
        List<String> lore = new ArrayList<>();
        lore.add(CC.translate(""));
        lore.add(CC.translate("&7&oYour sacred space is where you"));
        lore.add(CC.translate("&7&ocan find yourself again and again."));
        lore.add(CC.translate(""));
        lore.add(CC.translate("&b&lSACRED SET BONUS"));
        lore.add(CC.translate("&f • &b+" + (int) damagePercentIncreaseToPlayers + "% Outgoing Damage."));
        lore.add(CC.translate("&f • &b-" + (int) damagePercentDecreaseFromPlayers + "% Incoming Damage."));
        lore.add(CC.translate("&f • &b+5% Outgoing Axe Damage."));
        lore.add(CC.translate("&7(&oRequires all 4 sacred set items.&7)"));
        return lore;
    }

    /**
     * Percent values handed to the damage handler. The text lines cast them to int, so a
     * fractional value such as 7.5 would show as 7 in the equip message and lore.
     */
    private final double damagePercentIncreaseToPlayers = 5;
    private final double damagePercentDecreaseFromPlayers = 15;

    @Override
    public void onAttack(Player attacker, Entity attacked, EntityDamageByEntityEvent event) {
        // Only player targets get the bonus; hits on mobs and other entities are left as they are.
        if(!(attacked instanceof Player)) return;
        // axes get an extra 5% on top of the set bonus
        if(attacker.getItemInHand() != null && attacker.getItemInHand().getType().name().endsWith("_AXE")) {
            // Axe in hand: 5 + 5 = 10 is passed under its own SacredSetAxe label. The name test
            // matches DIAMOND_AXE and WOOD_AXE but not DIAMOND_PICKAXE, whose name ends in
            // PICKAXE.
            getDamageHandler().increaseDamage(damagePercentIncreaseToPlayers + 5, event, "SacredSetAxe");
        }else{
            // Anything else in hand, including air, gets the base 5 under the SacredSet label.
            getDamageHandler().increaseDamage(damagePercentIncreaseToPlayers, event, "SacredSet");
        }
    }

    @Override
    public void onAttacked(Player attacked, Entity attacker, EntityDamageByEntityEvent event) {
        // The reduction applies only to hits from a player. The 15 is passed as-is under the same
        // SacredSet label that outgoing non-axe hits use.
        if(!(attacker instanceof Player)) return;
        getDamageHandler().reduceDamage(damagePercentDecreaseFromPlayers, event, "SacredSet");
    }

    @Override
    public Material getDisplayMaterial() {
        return Material.SNOW_BALL;
    }

    @Override
    public String getDisplayName() {
        // Returned with raw color codes and not passed through CC.translate, unlike the item names
        // and lore lines.
        return "&b&lSacred";
    }

    @Override
    public List<String> getWeaponLore() {
        // The weapon bonus of 10 is hard-coded here and in onWeaponAttack and does not depend on
        // the armor fields. A change has to be made in both places.
        List<String> lore = new ArrayList<>();
        lore.add(CC.translate(""));
        lore.add(CC.translate("&7&oYour sacred space is where you"));
        lore.add(CC.translate("&7&ocan find yourself again and again."));
        lore.add(CC.translate(""));
        lore.add(CC.translate("&b&lSACRED WEAPON BONUS"));
        lore.add(CC.translate("&f • &b+10% Outgoing Damage"));
        lore.add(CC.translate("&7(&oRequires all 4 sacred set items.&7)"));
        return lore;
    }

    @Override
    public void onWeaponAttack(Player attacker, Entity attacked, EntityDamageByEntityEvent event) {
        if(!(attacked instanceof Player)) return;
        // Adds 10 against players under the SacredWeapon label, which is separate from both armor
        // labels.
        getDamageHandler().increaseDamage(10, event, "SacredWeapon");
    }

    @Override
    public Color getColor() {
        // Set color given as RGB components, each in the 0-255 range that Color.fromRGB accepts.
        return Color.fromRGB(84, 238, 255);
    }
}

/*
 * Defines a heroic armor set that comes with an axe: four diamond armor pieces with fixed
 * enchantments, equip and lore text, and damage hooks that change a damage event through the
 * inherited damage handler. When the wearer hits a player, onAttack raises the damage by a
 * configurable percentage. When the wearer is hit, onAttacked lowers the damage by another
 * configurable percentage. The weapon hook adds a fixed 5 on hits against players. Each hook
 * passes its own source tag ("YetiSet" or "YetiWeapon") to the handler, so the handler can tell
 * the set bonus from the weapon bonus.
 */
package net.selvalor.crankedarmor.armorsets.current;

import java.util.ArrayList;
import java.util.List;

import net.selvalor.crankedarmor.struct.ArmorSet;
import net.selvalor.crankedarmor.struct.Axe;
import net.selvalor.crankedarmor.struct.Heroic;
import net.selvalor.crankedarmor.struct.Weapon;
import net.selvalor.crankedarmor.struct.annotations.ConfigValue;
import net.selvalor.crankedutils.interfaces.Weighable;
import net.selvalor.crankedutils.utils.CC;
import net.selvalor.crankedutils.utils.items.ItemBuilder;

import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.inventory.ItemStack;

public class YetiArmorSet extends ArmorSet implements Weapon, Axe, Listener, Heroic, Weighable{

    @ConfigValue
    private double damagePercentIncreaseToPlayers = 8;
    @ConfigValue
    private double damagePercentDecreaseFromPlayers = 8;

    @Override
    public String getName(){
        return "YETI";
    }

    @Override
    protected ItemStack getHelmet(){
        return new ItemBuilder(Material.DIAMOND_HELMET)
                .setName(CC.translate("&b&lYeti Facemask"))
                .addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 4)
                .addEnchantment(Enchantment.DURABILITY, 3)
                .build();
    }

    @Override
    protected ItemStack getChestplate(){
        return new ItemBuilder(Material.DIAMOND_CHESTPLATE)
                .setName(CC.translate("&b&lBloody Yeti Torso"))
                .addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 4)
                .addEnchantment(Enchantment.DURABILITY, 3)
                .build();
    }

    @Override
    protected ItemStack getLeggings(){
        return new ItemBuilder(Material.DIAMOND_LEGGINGS)
                .setName(CC.translate("&b&lFuzzy Yeti Leggings"))
                .addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 4)
                .addEnchantment(Enchantment.DURABILITY, 3)
                .build();
    }

    /**
     * The boots are the only piece with Depth Strider. All four pieces share Protection 4 and
     * Unbreaking 3.
     */
    @Override
    protected ItemStack getBoots(){
        return new ItemBuilder(Material.DIAMOND_BOOTS)
                .setName(CC.translate("&b&lBig-Yeti Boots"))
                .addEnchantment(Enchantment.DEPTH_STRIDER, 3)
                .addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL,4)
                .addEnchantment(Enchantment.DURABILITY, 3)
                .build();
    }

    /**
     * Builds a new list on every call, with blank first and last entries for spacing around the
     * effect lines, so callers may change the returned list freely.
     */
    @Override
    public List<String> getEquipMessage(){
        List<String> message = new ArrayList<>();
        message.add("");
        message.add(CC.translate("&b&lYeti Effects"));
        message.add(CC.translate("&b \u2022 &fDeal +2.5% damage to enemies."));
        message.add(CC.translate("&b \u2022 &fEnemies deal 2.5% less damage to you."));
        message.add("");
        return message;
    }

    @Override
    public List<String> getArmorLore(){
        List<String> lore = new ArrayList<>();
        lore.add(CC.translate(""));
        lore.add(CC.translate("&7&oHidden amongst the icy depths"));
        lore.add(CC.translate("&7&oof the antarctic mountains.."));
        lore.add(CC.translate(""));
        lore.add(CC.translate("&b&lYeti Effects"));
        lore.add(CC.translate("&b \u2022 &fDeal +2.5% damage to enemies."));
        lore.add(CC.translate("&b \u2022 &fEnemies deal 2.5% less damage to you."));
        return lore;

    }

    @Override
    public void onAttack(Player attacker, Entity attacked, EntityDamageByEntityEvent event){
        // Only Player victims get the bonus. Hits on mobs or other entities leave the event damage
        // unchanged.
        if(attacked instanceof Player){
            super.getDamageHandler().increaseDamage(damagePercentIncreaseToPlayers, event, "YetiSet");
        }
    }

    @Override
    public void onAttacked(Player attacked, Entity attacker, EntityDamageByEntityEvent event){
        // There is no type check here, so the reduction applies whatever entity caused the damage.
        super.getDamageHandler().reduceDamage(damagePercentDecreaseFromPlayers, event, "YetiSet");
    }

    @Override
    public Material getDisplayMaterial(){
        return Material.SNOW_BALL;
    }

    @Override
    public String getDisplayName(){
        return "&b&lYeti";
    }

    @Override
    public List<String> getWeaponLore(){
        List<String> lore = new ArrayList<>();
        lore.add(CC.translate(""));
        lore.add(CC.translate("&7A penetrating axe used by a Yeti"));
        lore.add(CC.translate(""));
        lore.add(CC.translate("&b&lYeti Effects"));
        lore.add(CC.translate("&b \u2022 &fDeal +7.5% damage to enemies."));
        return lore;
    }

    @Override
    public void onWeaponAttack(Player attacker, Entity attacked, EntityDamageByEntityEvent event){
        if(attacked instanceof Player){
            // The 5 is a literal, not a @ConfigValue field, so it can only be changed here in
            // code. It is applied only when the victim is a Player.
            super.getDamageHandler().increaseDamage(5, event, "YetiWeapon");
        }
    }

    @Override
    public Color getColor(){
        // Cyan: red 0, green 255, blue 255.
        return Color.fromRGB(0, 255, 255);
    }

    @Override
    public String getAxeName(){
        return "&b&lYeti Maul";
    }

    @Override
    public int getWeight(){
        return 1;
    }
}

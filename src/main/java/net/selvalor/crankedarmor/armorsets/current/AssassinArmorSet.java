/*
 * Defines the Assassin armor set and its matching weapon as hooks that the ArmorSet base calls.
 * Item builders supply four enchanted diamond pieces. onEquip and onUnequip add and remove a keyed
 * Speed effect. The damage hooks change player-versus-player hits through the handler from
 * getDamageHandler(): armor bonuses use the three @ConfigValue percentages, and the weapon uses
 * fixed 5 and 10 percent bonuses. Each damage hook does nothing unless the other side of the hit
 * is a Player, and a hit from behind adds a second increase on top of the first.
 */
package net.selvalor.crankedarmor.armorsets.current;

import java.util.ArrayList;
import java.util.List;

import net.selvalor.crankedarmor.struct.ArmorSet;
import net.selvalor.crankedarmor.struct.Heroic;
import net.selvalor.crankedarmor.struct.Sword;
import net.selvalor.crankedarmor.struct.Weapon;
import net.selvalor.crankedarmor.struct.annotations.ConfigValue;
import net.selvalor.crankedutils.interfaces.Weighable;
import net.selvalor.crankedutils.utils.CC;
import net.selvalor.crankedutils.utils.PlayerUtils;
import net.selvalor.crankedutils.utils.PotionEffectUtils;
import net.selvalor.crankedutils.utils.items.ItemBuilder;

import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffectType;

public class AssassinArmorSet extends ArmorSet implements Listener, Weapon, Sword, Heroic, Weighable {

    // Damage from attacking a player from behind
    @ConfigValue
    private double damagePercentIncreaseToPlayersBehind = 30;

    // Damage from attacking a player
    @ConfigValue
    private double damagePercentIncreaseToPlayers = 20;

    // Damage decrease from when attacked by a player
    @ConfigValue
    private double damagePercentDecreaseFromPlayers = 10;

    @Override
    public String getName() {
        return "ASSASSIN";
    }

    /**
     * The helmet, chestplate and leggings share Protection IV and Unbreaking III; only the boots
     * add Depth Strider III.
     */
    @Override
    protected ItemStack getHelmet() {
        return new ItemBuilder(Material.DIAMOND_HELMET)
                .setName(CC.translate("&3&lAssassin Horns"))
                .addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 4)
                .addEnchantment(Enchantment.DURABILITY, 3)
                .build();
    }

    @Override
    protected ItemStack getChestplate() {
        return new ItemBuilder(Material.DIAMOND_CHESTPLATE)
                .setName(CC.translate("&3&lAssassin Shield"))
                .addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 4)
                .addEnchantment(Enchantment.DURABILITY, 3)
                .build();
    }

    @Override
    protected ItemStack getLeggings() {
        return new ItemBuilder(Material.DIAMOND_LEGGINGS)
                .setName(CC.translate("&3&lAssassin Joggers"))
                .addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 4)
                .addEnchantment(Enchantment.DURABILITY, 3)
                .build();
    }

    @Override
    protected ItemStack getBoots() {
        return new ItemBuilder(Material.DIAMOND_BOOTS)
                .setName(CC.translate("&3&lAssassin Spiked Shoes"))
                .addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 4)
                .addEnchantment(Enchantment.DEPTH_STRIDER, 3)
                .addEnchantment(Enchantment.DURABILITY, 3)
                .build();
    }

    /**
     * bless runs first, then the Speed effect is added under a key; onUnequip removes only by that
     * key and has no call matching bless.
     */
    @Override
    public void onEquip(Player player) {
        PotionEffectUtils.bless(player);
        // Level 4, the same value the Bard set passes; both lores call it Speed IV. The
        // "AssassinSet" key must match the one onUnequip removes by.
        PotionEffectUtils.addPotionEffect(player, PotionEffectType.SPEED, 4, "AssassinSet");
    }

    @Override
    public void onUnequip(Player player) {
        PotionEffectUtils.removePotionEffect(player, "AssassinSet");
    }

    /**
     * Hits on non-players return before any change, so mobs take normal damage.
     */
    @Override
    public void onAttack(Player attacker, Entity attacked, EntityDamageByEntityEvent event) {
        if (!(attacked instanceof Player)) { return; }

        super.getDamageHandler().increaseDamage(damagePercentIncreaseToPlayers, event, "AssassinSet");

        // The behind check runs after the base increase, so a backstab keeps the first boost and
        // gains a second: with the defaults, increaseDamage is called with 20 under "AssassinSet"
        // and then with 30 under "AssassinSetBehind". How the two combine is decided inside the
        // damage handler.
        if (PlayerUtils.isPlayerBehind(attacker, attacked)) {
            super.getDamageHandler().increaseDamage(damagePercentIncreaseToPlayersBehind, event, "AssassinSetBehind");
        }
    }

    /**
     * The reduction applies only when the attacker is a Player; any other attacking entity leaves
     * the event's damage unchanged.
     */
    @Override
    public void onAttacked(Player attacked, Entity attacker, EntityDamageByEntityEvent event) {
        if (attacker instanceof Player) {
            super.getDamageHandler().reduceDamage(damagePercentDecreaseFromPlayers, event, "AssassinSet");
        }
    }

    /**
     * Built fresh on each call; the empty first and last entries pad the block with blank lines.
     */
    @Override
    public List<String> getEquipMessage() {
        List<String> message = new ArrayList<>();
        message.add("");
        message.add(CC.translate("&3&lAssassin Effects"));
        message.add(CC.translate("&3 • &fDeal +10% damage to enemies"));
        message.add(CC.translate("&3 • &fDeal +30% damage to enemies from behind"));
        message.add(CC.translate("&3 • &fEnemies deal 10% less damage to you"));
        message.add(CC.translate("&3 • &fPermanent Speed IV effect."));
        message.add("");
        return message;
    }

    @Override
    public List<String> getArmorLore() {
        List<String> lore = new ArrayList<>();
        lore.add(CC.translate("")); // 1
        lore.add(CC.translate("&7&oFrom the fiery depths of the underworld,")); // 2
        lore.add(CC.translate("&7&oThis armor set shows you when it's time")); // 3
        lore.add(CC.translate("&7&ofor a fresh start.")); // 4
        lore.add(CC.translate("")); // 5
        lore.add(CC.translate("&3&lAssassin Effects")); // 6
        lore.add(CC.translate("&3 • &fDeal +10% damage to enemies")); // 7
        lore.add(CC.translate("&3 • &fDeal +30% damage to enemies from behind")); // 8
        lore.add(CC.translate("&3 • &fEnemies deal 10% less damage to you")); // 9
        lore.add(CC.translate("&3 • &fPermanent Speed IV effect.")); // 10
        return lore;
    }

    @Override
    public Material getDisplayMaterial() {
        return Material.GOLD_SWORD;
    }

    /**
     * The name is returned with raw & color codes; unlike the lore builders, this method does not
     * call CC.translate.
     */
    @Override
    public String getDisplayName() {
        return "&3&lAssassin";
    }

    /**
     * The two percentages in the weapon lore are literal text that matches the literals in
     * onWeaponAttack, not config values.
     */
    @Override
    public List<String> getWeaponLore() {
        List<String> lore = new ArrayList<>();
        lore.add(CC.translate("")); // 1
        lore.add(CC.translate("&7&oFrom the fiery depths of the underworld,")); // 2
        lore.add(CC.translate("&7&oThis armor set shows you when it's time")); // 3
        lore.add(CC.translate("&7&ofor a fresh start.")); // 4
        lore.add(CC.translate("")); // 5
        lore.add(CC.translate("&3&lAssassin Effects")); // 6
        lore.add(CC.translate("&3 • &fDeal +5% damage to enemies")); // 7
        lore.add(CC.translate("&3 • &fDeal +10% damage to enemies from behind")); // 8
        return lore;
    }

    /**
     * Same flow as onAttack, but with hard-coded values and keys separate from the armor's. A hit
     * from behind on a player calls increaseDamage with 5 under "AssassinWeapon", then with 10
     * under "AssassinWeaponBehind".
     */
    @Override
    public void onWeaponAttack(Player attacker, Entity attacked, EntityDamageByEntityEvent event) {
        if (!(attacked instanceof Player)) { return; }

        super.getDamageHandler().increaseDamage(5, event, "AssassinWeapon");

        if (PlayerUtils.isPlayerBehind(attacker, attacked)) {
            super.getDamageHandler().increaseDamage(10, event, "AssassinWeaponBehind");
        }
    }

    @Override
    public Color getColor() {
        return Color.fromRGB(3, 177, 252);
    }

    @Override
    public String getSwordName() {
        return "&3&lAssassin Scythe";
    }

    /**
     * Weight for Weighable; the other sets here return 0 for Bard and 9 for Demon.
     */
    @Override
    public int getWeight() {
        return 2;
    }
}

/*
 * Defines a heroic armor set that also supplies a sword. While it is worn, it scales damage dealt
 * to and taken from players by configured percentages. On a chance roll per player hit, it fires a
 * cooldown-gated ability that webs, damages and blinds the target. The hooks onAttack and
 * onAttacked receive the live damage event and hand their percentages to the inherited damage
 * handler, each tagged with its own label. procDracoAbility registers its cooldown before acting,
 * and if it placed a web it schedules a delayed task to remove it, so the block is shared between
 * that call and the later task.
 */
package net.selvalor.crankedarmor.armorsets.current;

import io.netty.util.internal.ThreadLocalRandom;

import java.util.ArrayList;
import java.util.List;

import net.selvalor.crankedarmor.CrankedArmor;
import net.selvalor.crankedarmor.cooldowns.old.DracoAbilityCooldown;
import net.selvalor.crankedarmor.struct.ArmorSet;
import net.selvalor.crankedarmor.struct.Heroic;
import net.selvalor.crankedarmor.struct.Sword;
import net.selvalor.crankedarmor.struct.Weapon;
import net.selvalor.crankedarmor.struct.annotations.ConfigValue;
import net.selvalor.crankedutils.interfaces.Weighable;
import net.selvalor.crankedutils.utils.CC;
import net.selvalor.crankedutils.utils.CooldownUtils;
import net.selvalor.crankedutils.utils.PVPUtils;
import net.selvalor.crankedutils.utils.PotionEffectUtils;
import net.selvalor.crankedutils.utils.items.ItemBuilder;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffectType;

public class DracoArmorSet extends ArmorSet implements Weapon, Sword, Heroic, Weighable {

    /**
     * Fields marked ConfigValue hold defaults that configuration can replace; percentages use a 0
     * to 100 scale, as handed to the damage handler.
     */
    @ConfigValue
    private double damagePercentIncreaseToPlayers = 25.0D;
    @ConfigValue
    private double damagePercentDecreaseFromPlayers = 20.0D;

    /**
     * Bounds in health points for the ability's random damage; the draw is from min inclusive to
     * max exclusive, so min must stay below max.
     */
    @ConfigValue
    private double abilityDamageMinHP = 4.0;
    @ConfigValue
    private double abilityDamageMaxHP = 10.0;
    /**
     * Ability length: passed as the blindness duration argument and, multiplied by 20 ticks, used
     * as the delay before the web is cleared, so 5 gives 100 ticks.
     */
    @ConfigValue
    private long abilityDuration = 5L;
    /**
     * Percent chance per qualifying hit, compared against a uniform draw in [0, 100), so 2.5 fires
     * on about one hit in forty.
     */
    @ConfigValue
    private double abilityChance = 2.5D;
    /**
     * Handed to DracoAbilityCooldown under the key "dracoAbility"; the key must match the one
     * checked in procDracoAbility or the gate never closes.
     */
    @ConfigValue
    private int abilityCooldown = 60;

    @Override
    public String getName() {
        return "DRACO";
    }

    @Override
    protected ItemStack getHelmet() {
        return new ItemBuilder(Material.DIAMOND_HELMET).setName(CC.translate("&c&lDraco Horns"))
                .addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 4).addEnchantment(Enchantment.DURABILITY, 3).build();
    }

    @Override
    protected ItemStack getChestplate() {
        return new ItemBuilder(Material.DIAMOND_CHESTPLATE).setName(CC.translate("&c&lDraco Chest of Fire"))
                .addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 4).addEnchantment(Enchantment.DURABILITY, 3).build();
    }

    @Override
    protected ItemStack getLeggings() {
        return new ItemBuilder(Material.DIAMOND_LEGGINGS).setName(CC.translate("&c&lDraco Pants of Hell"))
                .addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 4).addEnchantment(Enchantment.DURABILITY, 3).build();
    }

    @Override
    protected ItemStack getBoots() {
        return new ItemBuilder(Material.DIAMOND_BOOTS).setName(CC.translate("&c&lDraco Flamey Boots"))
                .addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 4).addEnchantment(Enchantment.DEPTH_STRIDER, 3).addEnchantment(Enchantment.DURABILITY, 3).build();
    }

    /**
     * Builds a new list on each call, so changing it affects no other caller; the empty strings
     * frame the effect lines with blank lines.
     */
    @Override
    public List<String> getEquipMessage() {
        List<String> message = new ArrayList<>();
        message.add("");
        message.add(CC.translate("&c&lDraco Effects"));
        message.add(CC.translate("&c \u2022 &fDeal +20% damage to enemies"));
        message.add(CC.translate("&c \u2022 &fEnemies deal 20% less damage to you."));
        message.add(CC.translate("&c \u2022 &f+25% Critical Damage Modifier"));
        message.add(CC.translate("&c \u2022 &fWeb Stickler Ability"));
        message.add("");

        return message;
    }

    @Override
    public List<String> getArmorLore() {
        List<String> lore = new ArrayList<>();
        lore.add(CC.translate(""));
        lore.add(CC.translate("&7&oMost of the time, you have to make"));
        lore.add(CC.translate("&7&oa choice. At a certain point of the man"));
        lore.add(CC.translate("&7&oyou want to be and that's so hard."));
        lore.add(CC.translate(""));
        lore.add(CC.translate("&c&lDraco Effects"));
        lore.add(CC.translate("&c \u2022 &fDeal +20% damage to enemies"));
        lore.add(CC.translate("&c \u2022 &fEnemies deal 20% less damage to you."));
        lore.add(CC.translate("&c \u2022 &f+25% Critical Damage Modifier"));
        lore.add(CC.translate("&c \u2022 &fWeb Stickler Ability"));

        return lore;
    }

    /**
     * The cooldown belongs to the performer, not the target, and is registered before any effect,
     * so a second proc inside the window returns at the first check.
     */
    @SuppressWarnings("deprecation")
    public void procDracoAbility(Player performer, Player target) {
        if (CooldownUtils.isCooldownActive(performer, "dracoAbility")) return;

        CooldownUtils.registerCooldown(performer, new DracoAbilityCooldown("dracoAbility", this.abilityCooldown));

        // A web is placed only when the target's feet block is air, so no existing block is
        // overwritten; webPlaced records whether cleanup is needed.
        Block feetBlock = target.getLocation().getBlock();
        boolean webPlaced = false;
        if (feetBlock.getType() == Material.AIR) {
            feetBlock.setType(Material.WEB);
            webPlaced = true;
        }
        // Damage is attributed to the performer; with the defaults 4 and 10, the hit is a value in
        // [4, 10).
        target.damage(ThreadLocalRandom.current().nextDouble(this.abilityDamageMinHP, this.abilityDamageMaxHP), performer);
        // The blindness is tagged "DracoAbility" and uses abilityDuration, the same value that
        // times the web removal.
        PotionEffectUtils.addPotionEffect(target, PotionEffectType.BLINDNESS, 5, "DracoAbility", (int) abilityDuration);

        // Clear the placed web once the ability ends, if it is still there
        if (webPlaced)
            Bukkit.getScheduler().runTaskLater(CrankedArmor.getInstance(), () -> {
                // The block is read again when the task runs, so anything that replaced the web in
                // the meantime is left as it is.
                if (feetBlock.getType() == Material.WEB)
                    feetBlock.setType(Material.AIR);
            }, this.abilityDuration * 20L);
    }

    /**
     * Only player victims are affected. On a critical hit the configured percent is multiplied by
     * 1.25, so 25 becomes 31.25 under "DracoSetCritical"; otherwise 25 is applied under
     * "DracoSet".
     */
    @Override
    public void onAttack(Player attacker, Entity attacked, EntityDamageByEntityEvent event) {
        if (!(attacked instanceof Player)) return;

        if (PVPUtils.isCritical(attacker)) {
            attacker.sendMessage(CC.translate("&c* CRITICAL HIT *"));
            super.getDamageHandler().increaseDamage(this.damagePercentIncreaseToPlayers * 1.25D, event, "DracoSetCritical");
        } else {
            super.getDamageHandler().increaseDamage(this.damagePercentIncreaseToPlayers, event, "DracoSet");
        }

        // The chance roll runs after the damage bonus and whether or not the hit was critical. A
        // failed PvP check only skips the ability; the bonus is already applied to the event.
        if (ThreadLocalRandom.current().nextDouble(100.0) < abilityChance) {
            if (!PVPUtils.canPVP(attacker, (LivingEntity) attacked))
                return;

            this.procDracoAbility(attacker, (Player) attacked);
        }
    }

    /**
     * Only hits from players are reduced; the configured 20 is handed to reduceDamage under
     * "DracoSet".
     */
    @Override
    public void onAttacked(Player attacked, Entity attacker, EntityDamageByEntityEvent event) {
        if (!(attacker instanceof Player)) return;

        super.getDamageHandler().reduceDamage(this.damagePercentDecreaseFromPlayers, event, "DracoSet");
    }

    @Override
    public Material getDisplayMaterial() {
        return Material.REDSTONE;
    }

    @Override
    public String getDisplayName() {
        return "&c&lDraco";
    }

    @Override
    public List<String> getWeaponLore() {
        List<String> lore = new ArrayList<>();
        lore.add(CC.translate(""));
        lore.add(CC.translate("&7&oMost of the time, you have to make"));
        lore.add(CC.translate("&7&oa choice. At a certain point of the man"));
        lore.add(CC.translate("&7&oyou want to be and that's so hard."));
        lore.add(CC.translate(""));
        lore.add(CC.translate("&c&lDraco Effects"));
        lore.add(CC.translate("&c \u2022 &fDeal +15% damage to enemies"));
        return lore;
    }

    /**
     * The sword bonus is a fixed 15 percent that no config value changes, under its own
     * "DracoWeapon" label.
     */
    @Override
    public void onWeaponAttack(Player attacker, Entity attacked, EntityDamageByEntityEvent event) {
        if (!(attacked instanceof Player)) return;
        super.getDamageHandler().increaseDamage(15D, event, "DracoWeapon");
    }

    @Override
    public Color getColor() {
        return Color.fromRGB(255, 64, 64);
    }

    @Override
    public String getSwordName() {
        return "&c&lDraco Cutlass";
    }

    /**
     * Weight 4 is the value this set reports through Weighable.
     */
    @Override
    public int getWeight() {
        return 4;
    }
}

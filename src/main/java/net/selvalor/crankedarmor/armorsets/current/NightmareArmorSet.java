/*
 * Defines the Nightmare armor set and its blade: four diamond pieces with Protection IV and
 * Unbreaking III (the boots also get Depth Strider III), plus equip text, lore and
 * player-versus-player hooks. Wearing the armor raises damage dealt to players and cuts damage
 * taken from players, each by its own config percentage. Every hit on a player may also roll the
 * headless ability, which runs through a manager captured when the set is constructed. The weapon
 * adds a fixed 10 percent against players.
 */
package net.selvalor.crankedarmor.armorsets.current;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import net.selvalor.crankedarmor.CrankedArmor;
import net.selvalor.crankedarmor.managers.HeadlessAbilityManager;
import net.selvalor.crankedarmor.struct.ArmorSet;
import net.selvalor.crankedarmor.struct.Heroic;
import net.selvalor.crankedarmor.struct.Sword;
import net.selvalor.crankedarmor.struct.Weapon;
import net.selvalor.crankedarmor.struct.annotations.ConfigValue;
import net.selvalor.crankedmasks.CrankedMasks;
import net.selvalor.crankedmasks.CrankedMasksAPI;
import net.selvalor.crankedutils.interfaces.Weighable;
import net.selvalor.crankedutils.utils.CC;
import net.selvalor.crankedutils.utils.PVPUtils;
import net.selvalor.crankedutils.utils.items.ItemBuilder;

import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.inventory.ItemStack;

public class NightmareArmorSet extends ArmorSet implements Weapon, Sword, Heroic, Weighable
{
    @ConfigValue
    private double damagePercentIncreaseToPlayers = 15.0;
    @ConfigValue
    private double damagePercentDecreaseFromPlayers = 15.0;
    /**
     * Compared in onAttack against ThreadLocalRandom.nextInt(101), which yields an integer from 0
     * through 100.
     */
    @ConfigValue
    private double headlessAbilityChance = 0.5;
    private final HeadlessAbilityManager headlessAbilityManager;

    public NightmareArmorSet()
    {
        // Fetched once from the CrankedArmor singleton when the set is built. If the manager does
        // not exist yet at that point, the field stays null, and every successful roll in onAttack
        // logs and skips the ability.
        this.headlessAbilityManager = CrankedArmor.getInstance().getHeadlessAbilityManager();
    }

    @Override
    public String getName()
    {
        return "NIGHTMARE";
    }

    @Override
    protected ItemStack getHelmet()
    {
        // Unlike Mage, these pieces are plain diamond items with no unbreakable flag and no NBT
        // armor override.
        return new ItemBuilder(Material.DIAMOND_HELMET)
                .setName(CC.translate("&8&lNightmare Sleepy Eyes"))
                .addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 4)
                .addEnchantment(Enchantment.DURABILITY, 3)
                .build();
    }

    @Override
    protected ItemStack getChestplate()
    {
        return new ItemBuilder(Material.DIAMOND_CHESTPLATE)
                .setName(CC.translate("&8&lNightmare Chest"))
                .addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 4)
                .addEnchantment(Enchantment.DURABILITY, 3)
                .build();
    }

    @Override
    protected ItemStack getLeggings()
    {
        return new ItemBuilder(Material.DIAMOND_LEGGINGS)
                .setName(CC.translate("&8&lNightmare Shorts Eyes"))
                .addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 4)
                .addEnchantment(Enchantment.DURABILITY, 3)
                .build();
    }

    @Override
    protected ItemStack getBoots()
    {
        return new ItemBuilder(Material.DIAMOND_BOOTS)
                .setName(CC.translate("&8&lNightmare Feet Eyes"))
                .addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 4)
                .addEnchantment(Enchantment.DEPTH_STRIDER, 3)
                .addEnchantment(Enchantment.DURABILITY, 3)
                .build();
    }

    @Override
    public List<String> getEquipMessage()
    {
        List<String> message = new ArrayList<>();
        message.add("");
        message.add(CC.translate("&8&lNightmare Effects"));
        message.add(CC.translate("&8 • &fDeal +25% damage to enemies."));
        message.add(CC.translate("&8 • &fEnemies deal 25% less damage to you"));
        message.add(CC.translate("&8 • &fHeadless Ability."));
        message.add(CC.translate("&8 • &fImmune to ignited holograph damage"));
        message.add("");

        return message;
    }

    @Override
    public List<String> getArmorLore()
    {
        List<String> lore = new ArrayList<>();

        lore.add(CC.translate(""));
        lore.add(CC.translate("&7&oTeamwork makes the dream work,"));
        lore.add(CC.translate("&7&obut a vision becomes a nightmare when"));
        lore.add(CC.translate("&7&othe leader has a big dream and a bad team."));
        lore.add(CC.translate(""));
        lore.add(CC.translate("&8&lNightmare Effects"));
        lore.add(CC.translate("&8 • &fDeal +25% damage to enemies."));
        lore.add(CC.translate("&8 • &fEnemies deal 25% less damage to you"));
        lore.add(CC.translate("&8 • &fHeadless Ability."));
        lore.add(CC.translate("&8 • &fImmune to ignited holograph damage"));

        return lore;
    }

    @Override
    public void onAttack(Player attacker, Entity attacked, EntityDamageByEntityEvent event)
    {
        if (attacked instanceof Player)
        {
            // The damage increase is applied before the chance roll, so it still holds when any of
            // the checks below returns early.
            super.getDamageHandler().increaseDamage(damagePercentIncreaseToPlayers, event, "NightmareSet");
            // The ability proceeds only when the 0 to 100 draw is below headlessAbilityChance.
            if (ThreadLocalRandom.current().nextInt(101) < headlessAbilityChance)
            {
                // Stops if PVPUtils reports that the two cannot fight. The cast holds because
                // attacked was already checked to be a Player, which is a LivingEntity.
                if(!PVPUtils.canPVP(attacker, (LivingEntity) attacked)) return;

                Player victim = (Player) attacked;

                // A victim wearing the mask registered under the ID dream is exempt from the
                // ability.
                if(CrankedMasksAPI.hasMaskEquipped(victim, CrankedMasks.getInstance().getMasksRegister().getMaskFromID("dream"))) return;

                if(headlessAbilityManager == null)
                {
                    System.out.println("ability manager is null");
                    return;
                }

                // Reached only after the roll, PvP, mask and null checks have all passed.
                headlessAbilityManager.activateAbility(attacker, victim);
            }
        }
    }

    @Override
    public void onAttacked(Player attacked, Entity attacker, EntityDamageByEntityEvent event)
    {
        // The reduction applies only to player attackers and uses the same NightmareSet tag as the
        // increase in onAttack.
        if (attacker instanceof Player)
            super.getDamageHandler().reduceDamage(damagePercentDecreaseFromPlayers, event, "NightmareSet");
    }

    @Override
    public Material getDisplayMaterial()
    {
        return Material.COAL;
    }

    @Override
    public String getDisplayName()
    {
        return "&8&lNightmare";
    }

    @Override
    public List<String> getWeaponLore()
    {
        List<String> lore = new ArrayList<>();
        lore.add(CC.translate(""));
        lore.add(CC.translate("&7&oTeamwork makes the dream work,"));
        lore.add(CC.translate("&7&obut a vision becomes a nightmare when"));
        lore.add(CC.translate("&7the leader has a big dream and a bad team."));
        lore.add(CC.translate(""));
        lore.add(CC.translate("&8&lNightmare Effects"));
        lore.add(CC.translate("&8 • &fDeal +10% damage to enemies"));
        return lore;
    }

    @Override
    public String getSwordName()
    {
        return "&8&lNightmare's Blade";
    }

    @Override
    public void onWeaponAttack(Player attacker, Entity attacked, EntityDamageByEntityEvent event)
    {
        if (attacked instanceof Player)
            super.getDamageHandler().increaseDamage(10.0, event, "NightmareWeapon");
    }

    @Override
    public Color getColor()
    {
        return Color.fromRGB(43, 43, 43);
    }

    @Override
    public int getWeight()
    {
        return 6;
    }
}

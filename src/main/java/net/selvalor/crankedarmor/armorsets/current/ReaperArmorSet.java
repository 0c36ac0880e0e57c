/*
 * Gives an armor set that raises damage against player victims and lowers damage from player
 * attackers, and sometimes, when the wearer hits a player, lays a temporary hell trap around the
 * attacker. onAttack applies the set bonus, then one extra bonus for each active trap within 7
 * blocks of the victim, then rolls for a new trap after a PvP check and a per-attacker cooldown
 * check. Each HellTrapAbility adds itself to the shared trapList, sends fake nether blocks to
 * nearby players, and withers and freezes the players inside. Two delayed tasks then restore walk
 * speed, resend the real blocks and remove the trap from the list. The sword adds a fixed 15%
 * against players.
 */
package net.selvalor.crankedarmor.armorsets.current;

import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import net.selvalor.crankedarmor.CrankedArmor;
import net.selvalor.crankedarmor.cooldowns.old.ReaperAbilityCooldown;
import net.selvalor.crankedarmor.struct.ArmorSet;
import net.selvalor.crankedarmor.struct.Heroic;
import net.selvalor.crankedarmor.struct.Sword;
import net.selvalor.crankedarmor.struct.Weapon;
import net.selvalor.crankedarmor.struct.annotations.ConfigValue;
import net.selvalor.crankedutils.interfaces.Weighable;
import net.selvalor.crankedutils.utils.CC;
import net.selvalor.crankedutils.utils.CooldownUtils;
import net.selvalor.crankedutils.utils.PVPUtils;
import net.selvalor.crankedutils.utils.StringUtils;
import net.selvalor.crankedutils.utils.items.ItemBuilder;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class ReaperArmorSet extends ArmorSet implements Weapon, Sword, Heroic, Weighable {

    /**
     * Passed unchanged to the damage handler's increaseDamage on every hit against a player, so
     * 25.0 is a percentage and not a multiplier.
     */
    @ConfigValue
    private double damagePercentIncreaseToPlayers = 25.0;
    @ConfigValue
    private double damagePercentDecreaseFromPlayers = 20.0;
    /**
     * Added once for each trap in range of the victim, so two overlapping traps give two separate
     * increases and two messages.
     */
    @ConfigValue
    private double hellTrapDamagePercentIncreaseToPlayers = 20.0;
    /**
     * Converted to ticks by multiplying by 20 (7 s gives 140 ticks), and used for both the wither
     * effect and the lifetime of the trap.
     */
    @ConfigValue
    private double hellTrapAbilityDurationInSeconds = 7;
    @ConfigValue
    private double hellTrapFreezeDurationInSeconds = 3;
    @ConfigValue
    private double hellTrapAbilityChance = 2.5; // Out of 100
    /**
     * Sent to the attacker, after CC.translate, once for each trap that boosts a hit.
     */
    @ConfigValue
    private String hellTrapDamageMessage = "&4&l[HELL TRAP] +25% DAMAGE";

    /**
     * Given to ReaperAbilityCooldown under the key "reaperAbility", the same key onAttack checks
     * before it casts.
     */
    @ConfigValue
    private int hellTrapCooldown = 60;

    /**
     * Traps enter this list in the HellTrapAbility constructor and leave it in delete. onAttack
     * checks every entry no matter who cast it, so a trap boosts hits from any attacker handled by
     * this set.
     */
    private final List<HellTrapAbility> trapList = Lists.newArrayList();

    @Override
    public String getName() {
        return "REAPER";
    }

    @Override
    protected ItemStack getHelmet() {
        return new ItemBuilder(Material.DIAMOND_HELMET)
                .setName(CC.translate("&4&lReaper Red Eyes"))
                .addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 4)
                .addEnchantment(Enchantment.DURABILITY, 3)
                .build();
    }

    @Override
    protected ItemStack getChestplate() {
        return new ItemBuilder(Material.DIAMOND_CHESTPLATE)
                .setName(CC.translate("&4&lReaper Vest"))
                .addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 4)
                .addEnchantment(Enchantment.DURABILITY, 3)
                .build();
    }

    @Override
    protected ItemStack getLeggings() {
        return new ItemBuilder(Material.DIAMOND_LEGGINGS)
                .setName(CC.translate("&4&lReaper Pants of Cuts"))
                .addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 4)
                .addEnchantment(Enchantment.DURABILITY, 3)
                .build();
    }

    @Override
    protected ItemStack getBoots() {
        return new ItemBuilder(Material.DIAMOND_BOOTS)
                .setName(CC.translate("&4&lReaper Dark Timbs"))
                .addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 4)
                .addEnchantment(Enchantment.DEPTH_STRIDER, 3)
                .addEnchantment(Enchantment.DURABILITY, 3)
                .build();
    }

    @Override
    public List<String> getEquipMessage() {
        List<String> message = new ArrayList<>();

        message.add("");
        message.add(CC.translate("&4&lReaper Effects"));
        message.add(CC.translate("&4 \u2022 &fDeal +35% damage to enemies"));
        message.add(CC.translate("&4 \u2022 &fEnemies deal 35% less damage to you"));
        message.add(CC.translate("&4 \u2022 &fReaper Hell Trap Ability."));
        message.add(CC.translate("&4 \u2022 &fChance to bypass armored"));
        message.add(CC.translate("&4 \u2022 &fExtra hearts from iron golem pet"));
        message.add("");

        return message;
    }

    @Override
    public List<String> getArmorLore() {
        List<String> lore = new ArrayList<>();

        lore.add(CC.translate(""));
        lore.add(CC.translate("&7&oWe don't beat the reaper by"));
        lore.add(CC.translate("&7&oliving longer, we beat the reaper"));
        lore.add(CC.translate("&7&oby living well and living fully."));
        lore.add(CC.translate(""));
        lore.add(CC.translate("&4&lReaper Effects"));
        lore.add(CC.translate("&4 \u2022 &fDeal +35% damage to enemies"));
        lore.add(CC.translate("&4 \u2022 &fEnemies deal 35% less damage to you"));
        lore.add(CC.translate("&4 \u2022 &fReaper Hell Trap Ability."));
        lore.add(CC.translate("&4 \u2022 &fChance to bypass armored"));
        lore.add(CC.translate("&4 \u2022 &fExtra hearts from iron golem pet"));
        return lore;
    }

    /**
     * The order matters: bonuses first, then the cancel and zero-damage guard, then the chance
     * roll. A hit that is cancelled or reduced to nothing still has its damage modified, but it
     * can never start a trap.
     */
    @Override
    public void onAttack(Player attacker, Entity attacked, EntityDamageByEntityEvent event) {
        if(attacked instanceof Player) {

            super.getDamageHandler().increaseDamage(damagePercentIncreaseToPlayers, event, "ReaperSet");

            Player victim = (Player) attacked;

            for(HellTrapAbility hellTrapAbility : trapList) {

                if(!checkDistance(victim, hellTrapAbility))
                    continue;

                super.getDamageHandler().increaseDamage(hellTrapDamagePercentIncreaseToPlayers,
                        event, "Reaper Helltrap Damage");
                attacker.sendMessage(CC.translate(hellTrapDamageMessage));

            }

            // getFinalDamage is read after the increases above, so the guard sees the damage after
            // the bonuses.
            if(event.isCancelled() || event.getFinalDamage() <= 0)
                return;

            // nextDouble(100) draws from [0, 100) and is compared against a percent, so a chance of
            // 2.5 passes 2.5% of the time.
            if(ThreadLocalRandom.current().nextDouble(100) < hellTrapAbilityChance) {

                // The cast holds because the outer check already proved attacked is a Player. PvP
                // is checked before the cooldown is registered, so a blocked cast does not use up
                // the cooldown.
                if(!PVPUtils.canPVP(attacker, (LivingEntity) attacked))
                    return;

                if(CooldownUtils.isCooldownActive(attacker, "reaperAbility"))
                    return;

                // The cooldown starts before the trap is built. The new object is not kept because
                // its constructor puts it in trapList.
                CooldownUtils.registerCooldown(attacker, new ReaperAbilityCooldown("reaperAbility", hellTrapCooldown));
                new HellTrapAbility(attacker);
            }

        }
    }

    /**
     * Only the reduction applies here; traps are rolled only by the wearer's own attacks.
     */
    @Override
    public void onAttacked(Player attacked, Entity attacker, EntityDamageByEntityEvent event) {
        if(attacker instanceof Player) {
            super.getDamageHandler().reduceDamage(damagePercentDecreaseFromPlayers, event, "ReaperSet");
        }
    }

    @Override
    public Material getDisplayMaterial() {
        return Material.MAGMA_CREAM;
    }

    @Override
    public String getDisplayName() {
        return "&4&lReaper";
    }

    @Override
    public String getSwordName() {
        return "&4&lReaper's Sickle";
    }

    @Override
    public int getWeight() {
        return 8;
    }

    /**
     * Straight-line distance from the caster's position at cast time. The check is inclusive, so
     * exactly 7 blocks still counts. A player in another world is never near the trap, which also
     * keeps Location.distance from throwing.
     */
    private boolean checkDistance(Player player, HellTrapAbility hellTrapAbility) {
        return player.getWorld().equals(hellTrapAbility.location.getWorld()) && !(player.getLocation().distance(hellTrapAbility.location) > 7);
    }

    /**
     * Holds one cast of the trap. It is an inner class so it can read the enclosing set's trapList
     * and config fields. The constructor does all the work: it captures the caster's position,
     * runs setBlocks, and registers the trap.
     */
    public class HellTrapAbility {

        /*
        This Class handles the hell trap ability of the Reaper Set.
         */

        private final Location location;
        /**
         * getRandomType picks from these two with equal chance, and a NETHERRACK pick also gets
         * fake fire placed above it.
         */
        private final List<Material> hellBlockTypes = Lists.newArrayList(
                Material.NETHERRACK, Material.NETHER_BRICK
        );
        /**
         * This is the caster. Inside setBlocks the lambda parameter named player hides this field,
         * so the field is reached as this.player.
         */
        private Player player;

        // Cube
        private int minX;
        private int minY;
        private int minZ;

        /**
         * X and Z run 5 blocks either side of the caster and are inclusive, which makes an 11×11
         * square. maxY is exclusive in the scan, so a caster at y=64 has layers 62, 63 and 64
         * scanned.
         */
        private int maxX;
        private int maxY;
        private int maxZ;

        /**
         * setBlocks runs before the trap is added to trapList, so the trap only starts boosting
         * damage once its effects have been sent.
         */
        public HellTrapAbility(Player player) {

            this.player = player;
            this.location = player.getLocation();

            // Set up blocks
            setBlocks();

            // Add trap to trapList
            trapList.add(this);

        }

        /**
         * Only X and Z are compared, so a player any height above or below the square counts as
         * inside. With the caster at x=100, x from 95 to 105 passes. This square decides the
         * freeze, while the damage bonus uses the 7-block radius in checkDistance.
         */
        public boolean isInTrap(Player player) {
            final Location loc = player.getLocation();
            int x = loc.getBlockX();
            int z = loc.getBlockZ();
            return x <= maxX && x >= minX &&
                    z <= maxZ && z >= minZ;
        }

        /**
         * Sets the bounds and collects the blocks to disguise. For each nearby player it freezes
         * them if they are inside, sends fake blocks, a sound and a message, then schedules the
         * unfreeze and the cleanup.
         */
        public void setBlocks() {
            final Location loc = player.getLocation();
            minX = loc.getBlockX() - 5;
            minY = loc.getBlockY() - 2;
            minZ = loc.getBlockZ() - 5;
            maxX = loc.getBlockX() + 5;
            maxY = loc.getBlockY() + 1;
            maxZ = loc.getBlockZ() + 5;

            // Only players in this list see the fake blocks, get the message, or can be frozen.
            // The radius of 12 reaches past the 5-block half-width of the square.
            List<Player> playerList = PVPUtils.getNearbyPlayers(player, 12);
            List<Player> frozenPlayers = Lists.newArrayList();
            List<Block> blockList = Lists.newArrayList();

            // Collect solid blocks with air above them to show as hell blocks
            for (int x = minX; x <= maxX; x++) {
                for (int y = minY; y < maxY; y++) {
                    for (int z = minZ; z <= maxZ; z++) {

                        Block block = loc.getWorld().getBlockAt(x, y, z);
                        if (!block.getType().isSolid() || block.getType() == Material.AIR
                                || block.getLocation().clone().add(0, 1, 0).getBlock().getType() != Material.AIR)
                            continue;

                        // Add the block to the list to update
                        blockList.add(block);

                    }
                }
            }

            // Wither and freezing reach only players the isInTrap check puts in the square, but
            // the fake blocks, sound and message go to every player in the list.
            playerList.forEach(player -> {

                 // Wither and freeze players caught in the trap, except the caster
                 if(isInTrap(player) && player != this.player) {
                     // Amplifier 2 is Wither III; the default 7 s lasts 140 ticks.
                     player.addPotionEffect(new PotionEffect(PotionEffectType.WITHER,
                             (int) (hellTrapAbilityDurationInSeconds * 20), 2, true));
                     // A walk speed of 0 stops walking, and the delayed task below sets it back to
                     // 0.2F whatever the speed was before.
                     player.setWalkSpeed(0.0F);
                     frozenPlayers.add(player);
                 }

                // getRandomType is called again for each viewer, so different players can see
                // different netherrack and nether brick patterns. These are client-side changes
                // only, and the world blocks stay the same.
                blockList.forEach(block -> {
                    Material randMat = getRandomType();
                    player.sendBlockChange(block.getLocation(), randMat, (byte) 0);
                    if(randMat == Material.NETHERRACK)
                        player.sendBlockChange(block.getRelative(BlockFace.UP).getLocation(), Material.FIRE, (byte) 0);
                });

                player.playSound(player.getLocation(), Sound.ENDERDRAGON_GROWL, 10, 10);
                player.sendMessage("");
                // The header names the caster through this.player, not the viewer.
                player.sendMessage(CC.translate(StringUtils.getCenteredMessage("&4&l** HELL TRAP ABILITY [&7"+this.player.getName()+"&4&l] **")));
                player.sendMessage(CC.translate("&7&o(Players in the hell trap will take +" + hellTrapDamagePercentIncreaseToPlayers + "% damage from enemies in reaper set.)"));
                player.sendMessage("");

            });

            // Only the players this trap froze get their walk speed back. The cast binds before the
            // multiply. A freeze of 3.5 s becomes 3 × 20 = 60 ticks, so fractional seconds are
            // dropped. The duration task casts the product instead, so 7.5 s gives 150 ticks.
            Bukkit.getScheduler().runTaskLater(CrankedArmor.getInstance(), () -> frozenPlayers.forEach(eachPlayer -> {
                eachPlayer.setWalkSpeed(0.2F);
            }), (long) hellTrapFreezeDurationInSeconds * 20);

            // Calling update on each block's state, and on the block above it, reapplies the real
            // state, which replaces the fake blocks and fire for clients. Only after that does
            // delete take the trap out of trapList and end its damage bonus.
            Bukkit.getScheduler().runTaskLater(CrankedArmor.getInstance(), () -> {
                blockList.forEach((block) -> {
                    block.getState().update();
                    block.getRelative(BlockFace.UP).getState().update();
                });

                playerList.clear();
                blockList.clear();
                delete();
            }, (long) (hellTrapAbilityDurationInSeconds*20));
        }

        /**
         * HellTrapAbility does not override equals, so remove matches this exact instance.
         */
        public void delete() {
            player = null;
            trapList.remove(this);
        }

        public Material getRandomType() {
            // Draws a uniform index into the two-entry list with a new Random on each call.
            return hellBlockTypes.get(new Random().nextInt(hellBlockTypes.size()));
        }

    }

    @Override
    public List<String> getWeaponLore() {

        List<String> lore = new ArrayList<>();

        lore.add(CC.translate(""));
        lore.add(CC.translate("&7&oWe don't beat the reaper by"));
        lore.add(CC.translate("&7&oliving longer, we beat the reaper"));
        lore.add(CC.translate("&7&oby living well and living fully."));
        lore.add(CC.translate(""));
        lore.add(CC.translate("&4&lReaper Effects"));
        lore.add(CC.translate("&4 \u2022 &fDeal +15% damage to enemies"));

        return lore;
    }

    /**
     * The weapon bonus is a fixed 15 percent, with no config field, and applies only against
     * players.
     */
    @Override
    public void onWeaponAttack(Player attacker, Entity attacked, EntityDamageByEntityEvent event) {
        if(attacked instanceof Player) {
            super.getDamageHandler().increaseDamage(15, event, "ReaperWeapon");
        }
    }

    @Override
    public Color getColor() {
        return Color.fromRGB(199, 0, 0);
    }

}

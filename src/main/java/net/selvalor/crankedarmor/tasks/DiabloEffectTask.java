/*
 * Runs a timed devour effect on one player. Construction spawns six invisible, gravity-free small
 * armor stands holding swords in a ring above the player, and starts a DiabloUpdateLocationsTask
 * every tick over the same list so the ring follows them. Each run of this task takes the oldest
 * sword off that shared list, deals 10 damage if the stand still exists, and removes it. After
 * five such runs, or as soon as the player is dead or their region disallows PvP, it removes any
 * remaining stands and cancels both tasks.
 */
package net.selvalor.crankedarmor.tasks;

import java.util.ArrayList;
import java.util.List;

import net.selvalor.crankedarmor.CrankedArmor;
import net.selvalor.crankedutils.utils.CC;
import net.selvalor.crankedutils.utils.DamageHandler;
import net.selvalor.crankedutils.utils.WorldGuardUtils;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.EulerAngle;

public class DiabloEffectTask extends BukkitRunnable {

    private final Player player;
    private final List<ArmorStand> armorStands;

    /**
     * Counts strikes; the effect ends when it reaches 5, so at most five of the six swords strike
     * and the last is removed without dealing damage.
     */
    private int counter;

    private final DamageHandler damageHandler;
    private final DiabloUpdateLocationsTask diabloUpdateLocationsTask;

    public DiabloEffectTask(Player player, DamageHandler damageHandler) {
        this.player = player;
        this.armorStands = new ArrayList<>();

        this.counter = 0;

        this.damageHandler = damageHandler;

        // Must come before the follow task is built, because that task keeps this same list object
        // rather than a copy.
        this.spawnAllSwords(6);

        this.diabloUpdateLocationsTask = new DiabloUpdateLocationsTask(player.getUniqueId(), armorStands);
        // Starts at once and repeats every tick.
        this.diabloUpdateLocationsTask.runTaskTimer(CrankedArmor.getInstance(), 0, 1);
    }

    @Override
    public void run() {
        // Early exit: the remaining swords are removed and both tasks stop.
        if (player.isDead() || !WorldGuardUtils.canPvPInRegion(player)) {
            clearSwords();
            diabloUpdateLocationsTask.cancel();
            cancel();
            return;
        }

        // Trace: the runs with counter 0 to 4 strike once each, and the sixth run sees 5 and
        // clears the one sword left.
        if (counter == 5) {
            clearSwords();
            diabloUpdateLocationsTask.cancel();
            cancel();
            return;
        }

        update();

        counter++;
    }


    public void update() {
        if (this.armorStands.isEmpty()) return;

        // The oldest remaining sword is taken off the shared list, which also stops the follow
        // task from moving it; a stand that is already gone deals nothing.
        ArmorStand armorStand = this.armorStands.remove(0);

        if (!armorStand.isDead()) {
            // The damage goes through the damage handler with the "Diablo Devour" tag, and the
            // chat line then reports the same 10 HP.
            damageHandler.damage(player, 10, "&4&lDiablo Devour");
            player.sendMessage(CC.translate("&4&l* DIABLO DEVOUR &7[-10HP] &4&l*"));
            armorStand.remove();
        }
    }

    public void clearSwords() {
        // Removes the entities from the world, then empties the shared list, which the follow task
        // reads as empty on its next tick.
        for (ArmorStand armorStand : armorStands) {
            armorStand.remove();
        }
        armorStands.clear();
    }

    public void spawnAllSwords(int amount) {
        Location playerLocation = player.getLocation();
        double x = playerLocation.getX();
        // The stands hover 2.5 blocks above the player's feet: 1 added here plus 1.5 when each
        // location is built.
        double y = playerLocation.getY() + 1;
        double z = playerLocation.getZ();
        double radius = 1;
        // The swords are spread evenly around the circle, 60° apart for six.
        double angle = 2 * Math.PI / amount;

        // An amount of zero spawns nothing.
        for (int i = 0; i < amount; i++) {
            // For i = 1 of six: cos 60° = 0.5 and sin 60° ≈ 0.866, giving (x + 0.5, z + 0.866).
            double xOffset = x + radius * Math.cos(angle * i);
            double zOffset = z + radius * Math.sin(angle * i);
            Location location = new Location(playerLocation.getWorld(), xOffset, y + 1.5, zOffset);

            spawnArmorStand(location);
        }
    }

    public ArmorStand spawnArmorStand(Location location) {
        ArmorStand armorStand = (ArmorStand) location.getWorld().spawnEntity(location, EntityType.ARMOR_STAND);
        armorStand.setVisible(false);
        // With gravity off the stands stay in the air between the follow task's teleports.
        armorStand.setGravity(false);
        armorStand.setCanPickupItems(false);
        armorStand.setSmall(true);

        armorStand.setItemInHand(new ItemStack(Material.STONE_SWORD));
        // EulerAngle takes radians, so the 90° and 180° arm rotations are converted first.
        armorStand.setRightArmPose(new EulerAngle(Math.toRadians(90), Math.toRadians(180), 0));

        // Added to the shared list that both tasks read.
        this.armorStands.add(armorStand);
        return armorStand;
    }
}

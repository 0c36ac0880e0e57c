/*
 * Every tick it teleports the shared armor stands onto a one-block ring above the player with the
 * given UUID, so the swords follow that player as they move. The list is the same object the
 * effect task removes swords from, so the placement always reflects what is currently in it. It
 * cancels itself once the list is empty, and skips a tick while the player can't be found.
 */
package net.selvalor.crankedarmor.tasks;

import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class DiabloUpdateLocationsTask extends BukkitRunnable {

    private final UUID uuid;
    private final List<ArmorStand> armorStands;

    @Override
    public void run() {
        // cancel() only stops later runs, so updateLocations still runs this tick and does nothing
        // over the empty list.
        if (this.armorStands.isEmpty()) cancel();
        updateLocations();
    }

    public void updateLocations() {
        Player player = Bukkit.getPlayer(this.uuid);
        // The player may have logged out since the effect started
        if (player == null) return;
        Location playerLocation = player.getLocation();
        double x = playerLocation.getX();
        double y = playerLocation.getY() + 1;
        double z = playerLocation.getZ();
        double radius = 1;
        // 72° steps: five stands, the number left after the first strike, fill the circle evenly.
        double angle = 2 * Math.PI / 5;

        // Each stand's position comes from its list index, so removing index 0 moves every
        // remaining stand back one 72° slot on the next tick.
        for (int i = 0; i < armorStands.size(); i++) {
            ArmorStand armorStand = armorStands.get(i);
            double xOffset = x + radius * Math.cos(angle * i);
            double zOffset = z + radius * Math.sin(angle * i);
            Location location = new Location(playerLocation.getWorld(), xOffset, y + 1.5, zOffset);

            armorStand.teleport(location);
        }
    }

    public DiabloUpdateLocationsTask(UUID uuid, List<ArmorStand> armorStands) {
        this.uuid = uuid;
        this.armorStands = armorStands;
    }

    public List<ArmorStand> getArmorStands() {
        return armorStands;
    }
}

// Stand-in for the Minecraft server (Bukkit 1.8.8 API): an entity of a world.
package org.bukkit.entity;

import java.util.List;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.util.Vector;

public interface Entity extends CommandSender {
    Location getLocation();

    World getWorld();

    boolean teleport(Location location);

    List<Entity> getNearbyEntities(double x, double y, double z);

    int getEntityId();

    UUID getUniqueId();

    EntityType getType();

    Vector getVelocity();

    void setVelocity(Vector velocity);

    boolean isOnGround();

    float getFallDistance();

    void setFallDistance(float distance);

    boolean isDead();

    void remove();
}

// Stand-in for the Minecraft server (CraftBukkit 1.8.8): an entity with a location, velocity and fall state.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.CraftWorld;
import org.bukkit.entity.Entity;
import org.bukkit.util.Vector;

public abstract class CraftEntity implements Entity {
    private static final AtomicInteger IDS = new AtomicInteger();
    protected final CraftServer server;
    private final int id = IDS.incrementAndGet();
    private final UUID uuid = UUID.randomUUID();
    private Location location;
    private Vector velocity = new Vector();
    private float fallDistance;
    protected boolean dead;

    protected CraftEntity(CraftServer server, Location location) {
        this.server = server;
        this.location = location.clone();
    }

    @Override
    public Location getLocation() {
        return location.clone();
    }

    @Override
    public World getWorld() {
        return location.getWorld();
    }

    @Override
    public boolean teleport(Location location) {
        // Teleporting always succeeds here, while the server refuses, returning false, for a dead
        // entity or one with a passenger.
        this.location = location.clone();
        return true;
    }

    /** Entities (players included) within the box around this one, itself excluded. */
    @Override
    public List<Entity> getNearbyEntities(double x, double y, double z) {
        List<Entity> list = ((CraftWorld) getWorld()).getNearbyEntities(location, x, y, z);
        list.remove(this);
        return list;
    }

    @Override
    public int getEntityId() {
        return id;
    }

    @Override
    public UUID getUniqueId() {
        return uuid;
    }

    @Override
    public Vector getVelocity() {
        return velocity.clone();
    }

    @Override
    public void setVelocity(Vector velocity) {
        // Nothing here ever moves the entity by its velocity, while the server applies it over the
        // following ticks.
        this.velocity = velocity.clone();
    }

    /** Standing exactly on top of a solid block. */
    @Override
    public boolean isOnGround() {
        return location.getY() == Math.floor(location.getY()) && location.clone().add(0, -1, 0).getBlock().getType().isSolid();
    }

    @Override
    public float getFallDistance() {
        return fallDistance;
    }

    @Override
    public void setFallDistance(float distance) {
        fallDistance = distance;
    }

    @Override
    public boolean isDead() {
        return dead;
    }

    @Override
    public void remove() {
        dead = true;
        ((CraftWorld) getWorld()).removeEntity(this);
    }

    /** Only players read messages. */
    @Override
    public void sendMessage(String message) {
    }

    @Override
    public void sendMessage(String[] messages) {
        for (String message : messages) sendMessage(message);
    }

    @Override
    public Server getServer() {
        return server;
    }

    @Override
    public String getName() {
        // This gives the enum name, such as ZOMBIE, where the server gives the custom or display
        // name, such as Zombie.
        return getType().name();
    }

    @Override
    public boolean hasPermission(String name) {
        // Non-op entities are denied every permission here, while the server grants permissions
        // whose default is true.
        return isOp();
    }

    @Override
    public boolean isOp() {
        return false;
    }

    @Override
    public void setOp(boolean value) {
        throw new UnsupportedOperationException("Cannot change op value as no ServerOperator is set");
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{id=" + id + "}";
    }
}

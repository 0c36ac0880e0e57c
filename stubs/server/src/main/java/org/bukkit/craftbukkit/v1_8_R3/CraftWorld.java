// Stand-in for the Minecraft server (CraftBukkit 1.8.8): a flat world (stone up to y=63, air above) that
// keeps changed blocks and spawned entities; block changes are sent to its players.
package org.bukkit.craftbukkit.v1_8_R3;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.server.v1_8_R3.PacketPlayOutBlockChange;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_8_R3.block.CraftBlock;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftArmorStand;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftEntity;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftItem;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftLightningStrike;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftZombie;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.LightningStrike;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public final class CraftWorld implements World {
    private record Pos(int x, int y, int z) {
    }

    private record Cell(Material type, byte data) {
    }

    private final CraftServer server;
    private final String name;
    private final Map<Pos, Cell> blocks = new HashMap<>();
    private final List<CraftEntity> entities = new ArrayList<>();

    public CraftWorld(CraftServer server, String name) {
        this.server = server;
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    private Cell cell(int x, int y, int z) {
        Cell cell = blocks.get(new Pos(x, y, z));
        if (cell != null) return cell;
        return new Cell(y >= 0 && y < 64 ? Material.STONE : Material.AIR, (byte) 0);
    }

    public Material getType(int x, int y, int z) {
        return cell(x, y, z).type;
    }

    public byte getData(int x, int y, int z) {
        return cell(x, y, z).data;
    }

    public void setBlock(int x, int y, int z, Material type, byte data) {
        blocks.put(new Pos(x, y, z), new Cell(type, data));
        for (Player player : getPlayers()) {
            ((CraftPlayer) player).getHandle().playerConnection.sendPacket(new PacketPlayOutBlockChange(x, y, z, type, data));
        }
    }

    @Override
    public Block getBlockAt(int x, int y, int z) {
        return new CraftBlock(this, x, y, z);
    }

    @Override
    public Block getBlockAt(Location location) {
        return getBlockAt(location.getBlockX(), location.getBlockY(), location.getBlockZ());
    }

    @Override
    public Entity spawnEntity(Location location, EntityType type) {
        // Only armor stands and zombies can be spawned here, and any other type throws, while the
        // server spawns any living entity type.
        CraftEntity entity = switch (type) {
            case ARMOR_STAND -> new CraftArmorStand(server, location);
            case ZOMBIE -> new CraftZombie(server, location);
            default -> throw new IllegalArgumentException("Cannot spawn an entity for " + type);
        };
        entities.add(entity);
        return entity;
    }

    @Override
    public LightningStrike strikeLightningEffect(Location location) {
        CraftLightningStrike strike = new CraftLightningStrike(server, location);
        entities.add(strike);
        return strike;
    }

    @Override
    public Item dropItemNaturally(Location location, ItemStack item) {
        // The item lands exactly at the location given, while the server's dropItemNaturally adds
        // a small random offset.
        CraftItem dropped = new CraftItem(server, location, item);
        entities.add(dropped);
        return dropped;
    }

    public void removeEntity(CraftEntity entity) {
        entities.remove(entity);
    }

    /** A lightning strike lasts one tick. */
    void tick() {
        List.copyOf(entities).stream().filter(e -> e instanceof LightningStrike).forEach(Entity::remove);
    }

    @Override
    public List<Player> getPlayers() {
        List<Player> list = new ArrayList<>();
        for (Player player : server.getOnlinePlayers()) if (player.getWorld() == this) list.add(player);
        return list;
    }

    @Override
    public List<Entity> getEntities() {
        List<Entity> list = new ArrayList<>(entities);
        list.addAll(getPlayers());
        return list;
    }

    @Override
    public List<Entity> getNearbyEntities(Location location, double x, double y, double z) {
        List<Entity> list = new ArrayList<>();
        for (Entity entity : getEntities()) {
            Location l = entity.getLocation();
            // Only entity positions are compared with the box, while the server tests entity
            // bounding boxes, so it also finds entities whose position lies just outside.
            if (Math.abs(l.getX() - location.getX()) <= x && Math.abs(l.getY() - location.getY()) <= y
                    && Math.abs(l.getZ() - location.getZ()) <= z) list.add(entity);
        }
        return list;
    }
}

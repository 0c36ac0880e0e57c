// Stand-in for the Minecraft server (CraftBukkit 1.8.8): a block position of a world.
package org.bukkit.craftbukkit.v1_8_R3.block;

import java.util.Objects;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.BlockState;
import org.bukkit.craftbukkit.v1_8_R3.CraftWorld;

public final class CraftBlock implements Block {
    private final CraftWorld world;
    private final int x;
    private final int y;
    private final int z;

    public CraftBlock(CraftWorld world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public World getWorld() {
        return world;
    }

    @Override
    public int getX() {
        return x;
    }

    @Override
    public int getY() {
        return y;
    }

    @Override
    public int getZ() {
        return z;
    }

    @Override
    public Location getLocation() {
        return new Location(world, x, y, z);
    }

    @Override
    public Material getType() {
        return world.getType(x, y, z);
    }

    @Override
    public byte getData() {
        return world.getData(x, y, z);
    }

    @Override
    public void setType(Material type) {
        setTypeIdAndData(type.getId(), (byte) 0, true);
    }

    @Override
    public boolean setTypeIdAndData(int type, byte data, boolean applyPhysics) {
        Material material = Material.getMaterial(type);
        if (material == null || !material.isBlock()) throw new IllegalArgumentException("Not a block id: " + type);
        // applyPhysics is ignored, so no neighbour updates happen here, unlike the server when it
        // is true.
        world.setBlock(x, y, z, material, data);
        return true;
    }

    @Override
    public boolean isLiquid() {
        Material type = getType();
        return type == Material.WATER || type == Material.STATIONARY_WATER || type == Material.LAVA || type == Material.STATIONARY_LAVA;
    }

    @Override
    public Block getRelative(BlockFace face) {
        return world.getBlockAt(x + face.getModX(), y + face.getModY(), z + face.getModZ());
    }

    @Override
    public BlockState getState() {
        // A plain snapshot is always returned, even for signs or chests, for which the server
        // returns their own BlockState subclasses.
        return new CraftBlockState(this);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CraftBlock b && b.world == world && b.x == x && b.y == y && b.z == z;
    }

    @Override
    public int hashCode() {
        return Objects.hash(world, x, y, z);
    }

    @Override
    public String toString() {
        return "CraftBlock{" + world.getName() + "," + x + "," + y + "," + z + "," + getType() + "}";
    }
}

// Stand-in for the Minecraft server (Bukkit 1.8.8 API): a block of a world.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public interface Block {
    World getWorld();

    int getX();

    int getY();

    int getZ();

    Location getLocation();

    Material getType();

    byte getData();

    void setType(Material type);

    boolean setTypeIdAndData(int type, byte data, boolean applyPhysics);

    boolean isLiquid();

    Block getRelative(BlockFace face);

    BlockState getState();
}

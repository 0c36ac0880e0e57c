// Stand-in for the Minecraft server (Bukkit 1.8.8 API): a snapshot of a block.
package org.bukkit.block;

import org.bukkit.Material;

public interface BlockState {
    Block getBlock();

    Material getType();

    /** Writes the snapshot back unless the block's type changed since; the clients are sent the block. */
    boolean update();

    boolean update(boolean force);
}

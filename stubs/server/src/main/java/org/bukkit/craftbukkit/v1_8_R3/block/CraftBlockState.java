// Stand-in for the Minecraft server (CraftBukkit 1.8.8): a snapshot of a block's type and data.
package org.bukkit.craftbukkit.v1_8_R3.block;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;

public final class CraftBlockState implements BlockState {
    private final Block block;
    private final Material type;
    private final byte data;

    public CraftBlockState(Block block) {
        this.block = block;
        this.type = block.getType();
        this.data = block.getData();
    }

    @Override
    public Block getBlock() {
        return block;
    }

    @Override
    public Material getType() {
        return type;
    }

    @Override
    public boolean update() {
        return update(false);
    }

    @Override
    public boolean update(boolean force) {
        if (block.getType() != type && !force) return false;
        // Physics is always turned off here, while the server's update(force) applies physics.
        block.setTypeIdAndData(type.getId(), data, false);
        return true;
    }
}

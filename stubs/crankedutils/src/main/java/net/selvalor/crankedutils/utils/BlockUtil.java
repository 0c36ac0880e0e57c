// Stand-in for the CrankedUtils plug-in: changes world blocks.
package net.selvalor.crankedutils.utils;

import org.bukkit.Material;
import org.bukkit.block.Block;

public class BlockUtil {
    public static void setBlockFast(Block block, int typeId, byte data, boolean applyPhysics) {
        block.setTypeIdAndData(typeId, data, applyPhysics);
    }

    public static void setAir(Block block, boolean applyPhysics) {
        block.setTypeIdAndData(Material.AIR.getId(), (byte) 0, applyPhysics);
    }
}

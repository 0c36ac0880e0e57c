// Stand-in for the Minecraft server (CraftBukkit 1.8.8): a zombie, the monster World.spawnEntity can make.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Zombie;

public final class CraftZombie extends CraftLivingEntity implements Zombie {
    public CraftZombie(CraftServer server, Location location) {
        super(server, location);
    }

    @Override
    public EntityType getType() {
        return EntityType.ZOMBIE;
    }
}

// Stand-in for the Minecraft server (CraftBukkit 1.8.8): a harmless lightning strike (an effect).
package org.bukkit.craftbukkit.v1_8_R3.entity;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LightningStrike;

public final class CraftLightningStrike extends CraftEntity implements LightningStrike {
    public CraftLightningStrike(CraftServer server, Location location) {
        super(server, location);
    }

    @Override
    public EntityType getType() {
        return EntityType.LIGHTNING;
    }
}

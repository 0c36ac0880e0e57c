// Stand-in for the Minecraft server (Bukkit 1.8.8 API): a world of blocks, entities and players.
package org.bukkit;

import java.util.Collection;
import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.LightningStrike;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public interface World {
    String getName();

    Block getBlockAt(int x, int y, int z);

    Block getBlockAt(Location location);

    Entity spawnEntity(Location location, EntityType type);

    List<Player> getPlayers();

    List<Entity> getEntities();

    Collection<Entity> getNearbyEntities(Location location, double x, double y, double z);

    LightningStrike strikeLightningEffect(Location location);

    Item dropItemNaturally(Location location, ItemStack item);
}

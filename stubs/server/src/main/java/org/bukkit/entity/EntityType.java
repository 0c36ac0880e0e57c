// Stand-in for the Minecraft server (Bukkit 1.8.8 API): the entity kinds in use.
package org.bukkit.entity;

public enum EntityType {
    ARMOR_STAND, ZOMBIE, LIGHTNING, PLAYER, DROPPED_ITEM
}

// Stand-in for the Minecraft server (Bukkit 1.8.8 API): a hostile mob.
package org.bukkit.entity;

public interface Monster extends LivingEntity {
}

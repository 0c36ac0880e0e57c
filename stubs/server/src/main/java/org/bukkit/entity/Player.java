// Stand-in for the Minecraft server (Bukkit 1.8.8 API): a connected player.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;

public interface Player extends HumanEntity, OfflinePlayer {
    boolean performCommand(String command);

    void playSound(Location location, Sound sound, float volume, float pitch);

    void sendBlockChange(Location location, Material material, byte data);

    void updateInventory();

    boolean canSee(Player player);

    void hidePlayer(Player player);

    void showPlayer(Player player);

    float getWalkSpeed();

    void setWalkSpeed(float value);
}

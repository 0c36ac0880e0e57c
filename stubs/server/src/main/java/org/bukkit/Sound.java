// Stand-in for the Minecraft server (Bukkit 1.8.8 API): the 1.8 sounds in use.
package org.bukkit;

public enum Sound {
    ANVIL_LAND, BAT_TAKEOFF, CHEST_OPEN, CHICKEN_EGG_POP, ENDERDRAGON_GROWL, LAVA_POP, SUCCESSFUL_HIT,
    NOTE_BASS, NOTE_PLING, VILLAGER_NO, VILLAGER_YES, LEVEL_UP, ORB_PICKUP, ITEM_BREAK
}

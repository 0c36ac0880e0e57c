/*
 * Halves item durability loss for players whose current armor set has the ID "spirit".
 */
package net.selvalor.crankedarmor.listeners;

import net.selvalor.crankedarmor.CrankedArmorAPI;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerItemDamageEvent;

public class SpiritSetListener implements Listener {

    @EventHandler
    public void onArmorDamage(PlayerItemDamageEvent e){
        if(CrankedArmorAPI.getCurrentArmorSet(e.getPlayer()) != null){
            if(CrankedArmorAPI.getCurrentArmorSet(e.getPlayer()).getID().equals("spirit")){
                // The int cast truncates toward zero: a loss of 3 becomes 1, and a loss of 1
                // becomes 0.
                e.setDamage((int) (e.getDamage() * 0.5));
            }
        }
    }

}

/*
 * Cancels any entity-inflicted damage to a player whose current armor set has the ID "spectre"
 * while that player's UUID is in the set's immuneList.
 */
package net.selvalor.crankedarmor.listeners;

import net.selvalor.crankedarmor.CrankedArmorAPI;
import net.selvalor.crankedarmor.armorsets.cranked.SpectreArmorSet;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

public class SpectreSetListener implements Listener {

    @EventHandler
    public void onDamaged(EntityDamageByEntityEvent e){
        if(e.getEntity() instanceof Player){
            Player attacked = (Player) e.getEntity();
            if(CrankedArmorAPI.getCurrentArmorSet(attacked) != null){
                if(CrankedArmorAPI.getCurrentArmorSet(attacked).getID().equals("spectre")){
                    // Any set reporting the ID "spectre" must be a SpectreArmorSet, or this cast
                    // throws ClassCastException.
                    SpectreArmorSet spectreSet = (SpectreArmorSet) CrankedArmorAPI.getCurrentArmorSet(attacked);
                    if(spectreSet.immuneList.contains(attacked.getUniqueId())){
                        e.setCancelled(true);
                    }
                }
            }
        }
    }
}

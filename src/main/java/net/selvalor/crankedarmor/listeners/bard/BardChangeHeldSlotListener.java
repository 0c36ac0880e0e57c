/*
 * Applies a bard item's held effect when a player who may use bard effects switches to a hotbar
 * slot holding one. The item's material name is the key into BardEffectRegister. The effect is
 * given the players within range 10 who share the bard's faction. No cooldown or WorldGuard check
 * applies on this path.
 */
package net.selvalor.crankedarmor.listeners.bard;

import java.util.List;
import java.util.stream.Collectors;

import net.selvalor.crankedarmor.CrankedArmorAPI;
import net.selvalor.crankedarmor.bard.BardEffectRegister;
import net.selvalor.crankedutils.utils.FactionUtils;
import net.selvalor.crankedutils.utils.PlayerUtils;
import net.selvalor.crankedutils.utils.items.ItemUtils;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.inventory.ItemStack;

public class BardChangeHeldSlotListener implements Listener {


    @EventHandler
    public void changePlayersHeldSlot(PlayerItemHeldEvent event){
        // The event fires before the held slot changes, so the new item is read from the target
        // slot rather than from the hand.
        ItemStack itemStack = event.getPlayer().getInventory().getItem(event.getNewSlot());
        if(ItemUtils.isAirOrNull(itemStack)) return;
        if(!CrankedArmorAPI.canUseBardEffects(event.getPlayer())) return;

        BardEffectRegister bardEffectRegister = BardEffectRegister.getInstance();
        String bardEffectName = itemStack.getType().name();
        if(!bardEffectRegister.isBardEffect(bardEffectName)) return;

        List<Player> nearbyPlayers = PlayerUtils.getNearbyPlayers(event.getPlayer(), 10).stream().filter(player -> FactionUtils.inSameFaction(event.getPlayer(), player)).collect(Collectors.toList());

        bardEffectRegister.getBardEffectFromName(bardEffectName).runEffectWhenHeld(nearbyPlayers);
    }
}

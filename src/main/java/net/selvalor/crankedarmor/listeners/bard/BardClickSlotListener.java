/*
 * Fires a bard item's click effect on right-click when the player may use bard effects, stands
 * where PvP is allowed, and holds an item whose material name is registered in BardEffectRegister.
 * While "BardCooldown" is active, the player instead gets a sound, an action-bar line and a chat
 * message. Otherwise the player is combat-tagged, the effect runs, and one item is taken from the
 * stack in hand.
 */
package net.selvalor.crankedarmor.listeners.bard;

import net.selvalor.combatlog.CombatTagAPI;
import net.selvalor.crankedarmor.CrankedArmorAPI;
import net.selvalor.crankedarmor.bard.BardEffectRegister;
import net.selvalor.crankedutils.utils.ActionBarUtils;
import net.selvalor.crankedutils.utils.Arrow;
import net.selvalor.crankedutils.utils.CC;
import net.selvalor.crankedutils.utils.CooldownUtils;
import net.selvalor.crankedutils.utils.WorldGuardUtils;
import net.selvalor.crankedutils.utils.items.ItemUtils;

import org.bukkit.Sound;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

public class BardClickSlotListener implements Listener {

    @EventHandler
    public void clickBardBuff(PlayerInteractEvent event){
        if(event.getAction() != Action.RIGHT_CLICK_AIR && event.getAction() != Action.RIGHT_CLICK_BLOCK) return;

        ItemStack itemStack = event.getItem();
        if(ItemUtils.isAirOrNull(itemStack)) return;
        if(!CrankedArmorAPI.canUseBardEffects(event.getPlayer())) return;
        if (!WorldGuardUtils.canPvPInRegion(event.getPlayer())) return;

        BardEffectRegister bardEffectRegister = BardEffectRegister.getInstance();
        String bardEffectName = itemStack.getType().name();

        if(!bardEffectRegister.isBardEffect(bardEffectName)) return;

        // A blocked click returns before the effect and the item use, so nothing is consumed while
        // the cooldown lasts.
        if(CooldownUtils.isCooldownActive(event.getPlayer(), "BardCooldown")){
            event.getPlayer().playSound(event.getPlayer().getLocation(), Sound.ANVIL_LAND, 3.0F, 3.0F);
            new ActionBarUtils(CC.translate("&6Bard: &cCooldown: &f" + CooldownUtils.getFormattedCooldown(event.getPlayer(), "BardCooldown"))).sendToPlayer(event.getPlayer());
            event.getPlayer().sendMessage(CC.translate("&6&lBard &8" + Arrow.arrow() + "&cYou are still on cooldown for " + CooldownUtils.getFormattedCooldown(event.getPlayer(), "BardCooldown")));
            return;
        }

        // Tagging happens before the effect runs, and the event is left uncancelled, so normal
        // right-click handling still follows.
        CombatTagAPI.putPlayerInCombat(event.getPlayer());
        bardEffectRegister.getBardEffectFromName(bardEffectName).runEffectWhenClicked(event.getPlayer());
        // setItemInHand replaces the whole held stack with the one returned by
        // decreaseItemStackAmountByOne.
        event.getPlayer().setItemInHand(ItemUtils.decreaseItemStackAmountByOne(itemStack));
    }
}

/*
 * Handles right-clicks with a held item. If the item's material name matches a registered mage
 * effect and the player may use mage effects, it either reports the remaining cooldown or puts the
 * player in combat, runs the effect and consumes one item. The cooldown checked here is started
 * inside each effect, so the "MageCooldown" key must match the one MageEffectCooldown uses.
 */
package net.selvalor.crankedarmor.listeners.mage;

import net.selvalor.combatlog.CombatTagAPI;
import net.selvalor.crankedarmor.CrankedArmorAPI;
import net.selvalor.crankedarmor.mage.MageEffectRegister;
import net.selvalor.crankedutils.utils.ActionBarUtils;
import net.selvalor.crankedutils.utils.Arrow;
import net.selvalor.crankedutils.utils.CC;
import net.selvalor.crankedutils.utils.CooldownUtils;
import net.selvalor.crankedutils.utils.items.ItemUtils;

import org.bukkit.Sound;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

public class MageClickSlotListener implements Listener {

    @EventHandler
    public void clickMageBuff(PlayerInteractEvent event) {
        // Left clicks and physical actions are ignored; right-clicks on air and on blocks both
        // continue.
        if(event.getAction() != Action.RIGHT_CLICK_AIR && event.getAction() != Action.RIGHT_CLICK_BLOCK) return;
        ItemStack item = event.getItem();
        if(ItemUtils.isAirOrNull(item)) return;
        if(!CrankedArmorAPI.canUseMageEffects(event.getPlayer())) return;
        MageEffectRegister register = MageEffectRegister.getInstance();
        // The material's enum name, such as GOLD_NUGGET, is the lookup key, so only materials
        // whose name equals a registered effect name get past the next check.
        String itemId = item.getType().name();
        if(!register.isMageEffect(itemId)) return;
        if(CooldownUtils.isCooldownActive(event.getPlayer(), "MageCooldown")) {
            event.getPlayer().playSound(event.getPlayer().getLocation(), Sound.ANVIL_LAND, 3f, 3f);
            // The remaining time is shown twice, once on the action bar and once in chat.
            new ActionBarUtils(CC.translate("&2Mage: &cCooldown: &f" + CooldownUtils.getFormattedCooldown(event.getPlayer(), "MageCooldown"))).sendToPlayer(event.getPlayer());
            event.getPlayer().sendMessage(CC.translate("&2&lMage &8" + Arrow.arrow() + "&cYou are still on cooldown for " + CooldownUtils.getFormattedCooldown(event.getPlayer(), "MageCooldown")));
            return;
        }
        CombatTagAPI.putPlayerInCombat(event.getPlayer());
        // isMageEffect already matched this key, and enum names contain no spaces, so
        // getMageEffectFromName resolves to the same entry here.
        register.getMageEffectFromName(itemId).runEffectWhenClicked(event.getPlayer());
        // The held stack is replaced with one fewer item only after the effect has run, so items
        // are spent only on successful uses.
        event.getPlayer().setItemInHand(ItemUtils.decreaseItemStackAmountByOne(item));
    }
}

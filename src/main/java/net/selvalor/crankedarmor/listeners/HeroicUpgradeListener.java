/*
 * Applies heroic upgrade items by inventory click: a player clicks an item while holding an
 * upgrade on the cursor, one handler consumes one upgrade, and the clicked item is swapped for its
 * heroic version. Armor takes an armor upgrade, non-tool weapons take a weapon upgrade, and
 * weapons that are tools take a hook upgrade. Because the isTool check splits the last two, one
 * click matches at most one weapon handler. Each handler stops at its first failed check, so gear
 * that is already heroic is left as it is and the upgrade is kept.
 */
package net.selvalor.crankedarmor.listeners;

import net.selvalor.crankedarmor.CrankedArmor;
import net.selvalor.crankedarmor.CrankedArmorAPI;
import net.selvalor.crankedarmor.struct.ArmorSet;
import net.selvalor.crankedutils.utils.items.ItemUtils;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

public class HeroicUpgradeListener implements Listener {

    private final CrankedArmor plugin;

    public HeroicUpgradeListener(CrankedArmor plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void heroicUpgradeClickCheckArmor(InventoryClickEvent event) {
        if (ItemUtils.isAirOrNull(event.getCurrentItem())) {
            return;
        }
        if (ItemUtils.isAirOrNull(event.getCursor())) {
            return;
        }
        if (!ItemUtils.isArmor(event.getCurrentItem())) {
            return;
        }
        if (!(event.getWhoClicked() instanceof Player)) {
            return;
        }
        if (!CrankedArmorAPI.isHeroicArmorUpgrade(event.getCursor())) {
            return;
        }
        if (!CrankedArmorAPI.isArmorSet(event.getCurrentItem())) {
            return;
        }
        if (CrankedArmorAPI.isArmorHeroic(event.getCurrentItem())) {
            return;
        }

        ArmorSet armorSet = CrankedArmorAPI.getSetTypeOnItem(event.getCurrentItem());

        // Cancelling stops the normal click from swapping the cursor and slot contents. The cursor
        // is then shrunk by one upgrade, and the clicked slot is replaced with the heroic copy
        // built for the item's set.
        event.setCancelled(true);
        event.setCursor(ItemUtils.decreaseItemStackAmountByOne(event.getCursor()));
        event.setCurrentItem(CrankedArmorAPI.heroifyArmor(event.getCurrentItem(), armorSet));
    }

    @EventHandler
    public void heroicUpgradeClickCheckWeapon(InventoryClickEvent event) {
        if (ItemUtils.isAirOrNull(event.getCurrentItem())) {
            return;
        }
        if (ItemUtils.isAirOrNull(event.getCursor())) {
            return;
        }
        if (!ItemUtils.isWeapon(event.getCurrentItem())) {
            return;
        }
        if (!(event.getWhoClicked() instanceof Player)) {
            return;
        }
        if (!CrankedArmorAPI.isWeapon(event.getCurrentItem())) {
            return;
        }
        // Weapons that are also tools are left to the hook handler below, so a weapon upgrade is
        // never spent on them.
        if (ItemUtils.isTool(event.getCurrentItem())) {
            return;
        }
        if (!CrankedArmorAPI.isHeroicWeaponUpgrade(event.getCursor())) {
            return;
        }
        if (CrankedArmorAPI.isWeaponHeroic(event.getCurrentItem())) {
            return;
        }
        ArmorSet armorSet = CrankedArmorAPI.getArmorSetFromWeaponTypeOfItem(event.getCurrentItem());
        event.setCancelled(true);
        // Consumption and replacement happen in the same order as in the armor handler, only after
        // every check has passed.
        event.setCursor(ItemUtils.decreaseItemStackAmountByOne(event.getCursor()));
        event.setCurrentItem(CrankedArmorAPI.heroifyWeapon(event.getCurrentItem(), armorSet));
    }

    @EventHandler
    public void heroicUpgradeClickCheckHook(InventoryClickEvent event) {
        if (ItemUtils.isAirOrNull(event.getCurrentItem())) {
            return;
        }
        if (ItemUtils.isAirOrNull(event.getCursor())) {
            return;
        }
        if (!ItemUtils.isWeapon(event.getCurrentItem())) {
            return;
        }
        // This check is the inverse of the one in the weapon handler, so hook upgrades only ever
        // apply to tool weapons.
        if (!ItemUtils.isTool(event.getCurrentItem())) {
            return;
        }
        if (!(event.getWhoClicked() instanceof Player)) {
            return;
        }
        if (!CrankedArmorAPI.isHeroicHookUpgrade(event.getCursor())) {
            return;
        }
        if (!CrankedArmorAPI.isWeapon(event.getCurrentItem())) {
            return;
        }
        if (CrankedArmorAPI.isWeaponHeroic(event.getCurrentItem())) {
            return;
        }

        ArmorSet armorSet = CrankedArmorAPI.getArmorSetFromWeaponTypeOfItem(event.getCurrentItem());
        event.setCancelled(true);
        event.setCursor(ItemUtils.decreaseItemStackAmountByOne(event.getCursor()));
        event.setCurrentItem(CrankedArmorAPI.heroifyHook(event.getCurrentItem(), armorSet));
    }
}

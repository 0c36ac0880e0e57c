/*
 * Builds a two-row menu for one armor set, looked up by the string passed as setName, which also
 * appears in the title and button lore. The menu shows the set's items, then any sword, axe or bow
 * the set builds. For admins it then adds buttons that give the whole set or one of three lootbox
 * kinds. Every click is cancelled by default, so items reach an inventory only through the
 * handlers. The item handlers check cranked.admin themselves, and the admin buttons are not added
 * at all for other players. Slot 8 rebuilds and opens the main set list.
 */
package net.selvalor.crankedarmor.inventory;

import dev.triumphteam.gui.guis.Gui;
import dev.triumphteam.gui.guis.GuiItem;

import net.selvalor.crankedarmor.CrankedArmor;
import net.selvalor.crankedarmor.struct.ArmorSet;
import net.selvalor.crankedarmor.struct.Axe;
import net.selvalor.crankedarmor.struct.Bow;
import net.selvalor.crankedarmor.struct.Sword;
import net.selvalor.crankedarmor.struct.Weapon;
import net.selvalor.crankedutils.utils.items.ItemBuilder;

import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class ArmorSetSubCategory {
    private final Gui armorSetSubCategory;

    public Gui getUI() {
        return armorSetSubCategory;
    }

    public ArmorSetSubCategory(Player player, String setName) {
        armorSetSubCategory = new Gui(2, "Armor Set: " + setName);

        // Ensures that the player can't get items from the GUI or alter items from the GUI.
        armorSetSubCategory.setDefaultClickAction(event -> event.setCancelled(true));

        // Creates the back button + back button action
        armorSetSubCategory.setItem(8, new GuiItem(createBackButton(), event -> {
            player.closeInventory();
            ArmorSetsInventory armorSetsInventory = new ArmorSetsInventory(player);
            armorSetsInventory.getUI().open(player);
            player.playSound(player.getLocation(), Sound.BAT_TAKEOFF, 2, 2);
        }));

        // setName is used here as a register ID. ArmorSetsInventory passes armorSet.getID(), so
        // the same string also becomes the title and lore text.
        ArmorSet armorSet = CrankedArmor.getInstance().getArmorSetRegister().getArmorSetFromID(setName);

        // Items are added after the back button, so they fill the free slots around slot 8.
        armorSet.getSetItemsWithData().forEach(itemStack ->
                armorSetSubCategory.addItem(new GuiItem(itemStack, event -> {
                    if (player.hasPermission("cranked.admin")) {
                        // Gives the player the stack shown in the clicked slot, not a newly built
                        // item.
                        player.getInventory().addItem(event.getCurrentItem());
                    }
                })));

        // A set may match more than one of Sword, Axe and Bow, so each check is separate and adds
        // its own button after the set items.
        if (armorSet instanceof Weapon) {
            if (armorSet instanceof Sword) {
                armorSetSubCategory.addItem(
                        new GuiItem(armorSet.tryBuildSword(), event -> {
                            if (player.hasPermission("cranked.admin")) {
                                player.getInventory().addItem(event.getCurrentItem());
                            }
                        })
                );
            }
            if (armorSet instanceof Axe) {
                armorSetSubCategory.addItem(
                        new GuiItem(armorSet.tryBuildAxe(), event -> {
                            if (player.hasPermission("cranked.admin")) {
                                player.getInventory().addItem(event.getCurrentItem());
                            }
                        })
                );
            }
            if (armorSet instanceof Bow) {
                armorSetSubCategory.addItem(new GuiItem(armorSet.tryBuildBow(), event -> {
                    if (player.hasPermission("cranked.admin")) {
                        player.getInventory().addItem(event.getCurrentItem());
                    }
                }));
            }
        }

        // The admin buttons follow the set and weapon items in this order: full set, plain
        // lootbox, enchanted lootbox, then enchanted lootbox with random levels.
        if (player.hasPermission("cranked.admin")) armorSetSubCategory.addItem(new GuiItem(collectSetButton(setName), event ->
                armorSet.getSetItemsWithData().forEach(itemStack -> player.getInventory().addItem(itemStack))));
        // The lootbox flags match ArmorItemsSubCategory: (false, false) is plain, (true, false)
        // matches ENCHANTED_MAX and (true, true) matches ENCHANTED_RANDOM.
        if (player.hasPermission("cranked.admin")) armorSetSubCategory.addItem(new GuiItem(getPlainLootboxButton(setName), event ->
                armorSet.givePlayerArmorSetLootbox(player, false, false)));
        if (player.hasPermission("cranked.admin")) armorSetSubCategory.addItem(new GuiItem(getEnchantedLootboxButton(setName), event ->
                armorSet.givePlayerArmorSetLootbox(player, true, false)));
        if (player.hasPermission("cranked.admin")) armorSetSubCategory.addItem(new GuiItem(getEnchantedLootboxButtonRandom(setName), event ->
                armorSet.givePlayerArmorSetLootbox(player, true, true)));
    }

    private ItemStack createBackButton() {
        return new ItemBuilder(Material.ARROW, "&c<-- Go Back").setGlowing().colorize().build();
    }

    /**
     * setName appears verbatim in the lore, so a caller passing an ID shows the ID rather than the
     * display name.
     */
    private ItemStack collectSetButton(String setName) {
        ItemBuilder itemBuilder = new ItemBuilder(Material.REDSTONE_TORCH_ON, "&aCollect Full Armor Set",
                "&7Click this button to collect the",
                "&7full " + setName + " armor set");
        return itemBuilder.colorize().build();
    }

    private ItemStack getPlainLootboxButton(String setName) {
        ItemBuilder itemBuilder = new ItemBuilder(Material.CHEST, "&6Set Lootbox: &fPlain",
                "&7Click this button to collect the",
                "&7plain armor lootbox for the " + setName + " armor set");
        return itemBuilder.colorize().build();
    }

    /**
     * This differs from getEnchantedLootboxButton only in its title. It backs the (true, true)
     * button.
     */
    private ItemStack getEnchantedLootboxButtonRandom(String setName) {
        ItemBuilder itemBuilder = new ItemBuilder(Material.ENDER_CHEST, "&6Set Lootbox: &dEnchanted &7(Random Level Enchants)",
                "&7Click this button to collect the",
                "&7enchanted armor lootbox for the " + setName + " armor set");
        return itemBuilder.colorize().build();
    }

    private ItemStack getEnchantedLootboxButton(String setName) {
        ItemBuilder itemBuilder = new ItemBuilder(Material.ENDER_CHEST, "&6Set Lootbox: &dEnchanted",
                "&7Click this button to collect the",
                "&7enchanted armor lootbox for the " + setName + " armor set");
        return itemBuilder.colorize().build();
    }
}

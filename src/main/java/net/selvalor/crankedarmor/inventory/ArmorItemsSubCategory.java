/*
 * Builds a two-row menu for a single lootbox kind, chosen by SubCategoryType, with one button per
 * registered armor set. Clicking a set button calls runEvent only for players holding
 * cranked.admin, which plays a sound and hands out that set's lootbox with the flags tied to the
 * kind. Slot 8 closes this menu and opens a freshly built main set list.
 */
package net.selvalor.crankedarmor.inventory;

import dev.triumphteam.gui.guis.Gui;
import dev.triumphteam.gui.guis.GuiItem;

import net.selvalor.crankedarmor.CrankedArmor;
import net.selvalor.crankedarmor.struct.ArmorSet;
import net.selvalor.crankedutils.utils.items.ItemBuilder;

import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class ArmorItemsSubCategory {
    private final Gui armorItemsSubCategory = new Gui(2, "Armor Items");

    public Gui getUI() {
        return armorItemsSubCategory;
    }

    public ArmorItemsSubCategory(Player player, SubCategoryType subCategoryType) {


        // Ensures that the player can't get items from the GUI or alter items from the GUI.
        armorItemsSubCategory.setDefaultClickAction(event -> event.setCancelled(true));

        // Creates the back button + back button action
        armorItemsSubCategory.setItem(8, new GuiItem(createBackButton(), event -> {
            player.closeInventory();
            ArmorSetsInventory armorSetsInventory = new ArmorSetsInventory(player);
            armorSetsInventory.getUI().open(player);
            player.playSound(player.getLocation(), Sound.BAT_TAKEOFF, 2, 2);
        }));

        // These buttons are added after the back button is placed, so addItem fills the free slots
        // around slot 8, in the register's order.
        for (ArmorSet armorSet : CrankedArmor.getInstance().getArmorSetRegister().getArmorSets()) {
            // The kind's template has %set% swapped for the set's display name; for PLAIN this
            // gives "&e&lPlain Armor Set (" + display name + "&e&l)" before colorizeName is
            // applied.
            ItemBuilder itemBuilder = new ItemBuilder(subCategoryType.getMaterial(), subCategoryType.getName().replace("%set%", armorSet.getDisplayName()));
            armorItemsSubCategory.addItem(
                    new GuiItem(itemBuilder.colorizeName().build(),
                            (event) -> {
                                if (player.hasPermission("cranked.admin")) {
                                    runEvent(armorSet, player, subCategoryType);
                                }
                            }
                    )
            );
        }
    }

    /**
     * Reached only after the permission check in the click handler, so both the sound and the
     * lootbox depend on cranked.admin.
     */
    private void runEvent(ArmorSet armorSet, Player player, SubCategoryType subCategoryType) {
        player.playSound(player.getLocation(), Sound.CHICKEN_EGG_POP, 2, 2);
        // The kind decides the two flags: PLAIN gives (false, false), ENCHANTED_MAX gives (true,
        // false) and ENCHANTED_RANDOM gives (true, true).
        switch (subCategoryType) {
            case PLAIN -> armorSet.givePlayerArmorSetLootbox(player, false, false);
            case ENCHANTED_MAX -> armorSet.givePlayerArmorSetLootbox(player, true, false);
            case ENCHANTED_RANDOM -> armorSet.givePlayerArmorSetLootbox(player, true, true);
        }
    }

    private ItemStack createBackButton() {
        return new ItemBuilder(Material.ARROW, "&c<-- Go Back").setGlowing().colorize().build();
    }
}

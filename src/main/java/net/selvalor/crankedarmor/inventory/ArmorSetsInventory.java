/*
 * Builds the four-row main menu. It copies the registered armor sets and sorts them by weight,
 * fills the top and bottom rows with filler, and places a ladder info item. It then adds one
 * button per set, followed by three buttons for the lootbox-kind menus. A set button opens
 * ArmorSetSubCategory for that set's ID. The lootbox buttons open ArmorItemsSubCategory with the
 * matching SubCategoryType.
 */
package net.selvalor.crankedarmor.inventory;

import dev.triumphteam.gui.guis.Gui;
import dev.triumphteam.gui.guis.GuiItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

import net.selvalor.crankedarmor.CrankedArmor;
import net.selvalor.crankedarmor.struct.ArmorSet;
import net.selvalor.crankedutils.interfaces.Weighable;
import net.selvalor.crankedutils.utils.GuiUtil;
import net.selvalor.crankedutils.utils.items.ItemBuilder;

import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class ArmorSetsInventory {
    private final Gui armorSetsInventory;
    /**
     * Read when each instance is created, before the constructor body runs, so every new menu
     * reflects the register at that moment.
     */
    Collection<ArmorSet> armorSets = CrankedArmor.getInstance().getArmorSetRegister().getArmorSets();

    public Gui getUI() {
        return armorSetsInventory;
    }

    public ArmorSetsInventory(Player player) {
        armorSetsInventory = new Gui(4, "Armor Sets");

        // Ensures that the player can't get items from the GUI or alter items from the GUI.
        armorSetsInventory.setDefaultClickAction(event -> event.setCancelled(true));


        // Sorting a copy leaves the register's own collection in its order.
        List<ArmorSet> armorSetList = new ArrayList<>(armorSets);
        // Sorts ascending by weight, and sets that are not Weighable count as 0. For example,
        // weights 5 and -2 plus an unweighted set come out -2, unweighted, 5. List.sort is stable,
        // so equal weights keep register order.
        armorSetList.sort(Comparator.comparing(armorSet -> {
            if (!(armorSet instanceof Weighable)) return 0;
            return ((Weighable) armorSet).getWeight();
        }));


        // Fills the GUI with filler items
        armorSetsInventory.getFiller().fillTop(GuiUtil.createFillerGuiItem());
        // With the top and bottom rows taken, later addItem calls can only use free slots in the
        // middle rows.
        armorSetsInventory.getFiller().fillBottom(GuiUtil.createFillerGuiItem());
        // Row 1, column 5 lies in the filled top row, so this item replaces the filler there.
        armorSetsInventory.setItem(1, 5, new GuiItem(getSetHierarchyItem()));

        for (ArmorSet armorSet : armorSetList) {
            armorSetsInventory.addItem(new GuiItem(armorSet.getDisplayItem(), event -> {
                player.closeInventory();
                // Passes the ID, which ArmorSetSubCategory uses both for the lookup and as title
                // text.
                ArmorSetSubCategory armorSetSubCategory = new ArmorSetSubCategory(player, armorSet.getID());
                armorSetSubCategory.getUI().open(player);
                player.playSound(player.getLocation(), Sound.CHEST_OPEN, 2, 2);
            }));
        }

        // The buttons that open the lootbox menus of every set follow the set buttons.
        addPlainSetLootboxSubCategoryButton(player);
        // These three buttons fill the next free middle-row slots after the set buttons.
        addEnchantedRandomSetLootboxSubCategoryButton(player);
        addEnchantedMaxSetLootboxSubCategoryButton(player);
    }

    private ItemStack getSetHierarchyItem() {
        ItemBuilder itemBuilder = new ItemBuilder(Material.LADDER, "&d&lSets Ladder",
                "&7Below is an ordered list of sets.",
                "&7It shows which sets are the worst, and which",
                "&7are the best. It also shows you each sets",
                "&7abilities and effects.");
        return itemBuilder.colorize().build();
    }

    private void addPlainSetLootboxSubCategoryButton(Player player) {
        ItemBuilder itemBuilder = new ItemBuilder(Material.CHEST, "&f&lPlain Set Lootboxes", "&7Click to view the plain set", "&7lootboxes");
        armorSetsInventory.addItem(new GuiItem(itemBuilder.colorize().build(), event -> {
            // Unlike the set buttons, these open the new menu directly, without closing the
            // inventory or playing a sound.
            ArmorItemsSubCategory armorItemsSubCategory = new ArmorItemsSubCategory(player, SubCategoryType.PLAIN);
            armorItemsSubCategory.getUI().open(player);
        }));
    }

    private void addEnchantedRandomSetLootboxSubCategoryButton(Player player) {
        ItemBuilder itemBuilder = new ItemBuilder(Material.ENDER_CHEST, "&d&lEnchanted Random Set Lootboxes",
                "&7Click to view the enchanted random",
                "&7set lootboxes");
        armorSetsInventory.addItem(new GuiItem(itemBuilder.colorize().build(), event -> {
            ArmorItemsSubCategory armorItemsSubCategory = new ArmorItemsSubCategory(player, SubCategoryType.ENCHANTED_RANDOM);
            armorItemsSubCategory.getUI().open(player);
        }));
    }

    private void addEnchantedMaxSetLootboxSubCategoryButton(Player player) {
        ItemBuilder itemBuilder = new ItemBuilder(Material.ENDER_CHEST, "&d&lEnchanted Max Set Lootboxes",
                "&7Click to view the enchanted max",
                "&7set lootboxes");
        armorSetsInventory.addItem(new GuiItem(itemBuilder.colorize().build(), event -> {
            ArmorItemsSubCategory armorItemsSubCategory = new ArmorItemsSubCategory(player, SubCategoryType.ENCHANTED_MAX);
            armorItemsSubCategory.getUI().open(player);
        }));
    }
}

/*
 * Exercises the armor set menus opened by the ca sets command: the overview menu, each set's own
 * menu and the lootbox lists. It clicks slots and checks titles, sizes, item names, sounds and
 * what lands in the player's inventory. Helpers find a slot by item name, open a set's menu
 * through the overview and read lootbox tags from NBT. Admins and non-admins see the same buttons,
 * but only admins receive items from clicks, and button clicks are expected to be cancelled.
 */
package net.selvalor.crankedarmor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.tr7zw.nbtapi.NBTItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import net.selvalor.crankedarmor.struct.ArmorSet;
import net.selvalor.crankedutils.interfaces.Weighable;

import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class MenusTest extends PluginTest {

    /**
     * The top inventory of the open view is the menu, not the player's own inventory.
     */
    private static Inventory menu(CraftPlayer player) {
        return player.getOpenInventory().getTopInventory();
    }

    /** The slot of the open menu whose item bears this name. */
    private static int slotNamed(CraftPlayer player, String name) {
        // Returns the first matching slot. A missing name fails the test with the menu title in
        // the message.
        ItemStack[] items = menu(player).getContents();
        for (int slot = 0; slot < items.length; slot++) {
            if (items[slot] != null && name.equals(name(items[slot]))) return slot;
        }
        throw new AssertionError("no " + name + " in " + menu(player).getTitle());
    }

    private static CraftPlayer openSet(boolean admin, String id) {
        CraftPlayer player = join(admin);
        command(player, "ca sets");
        // The set's button is found by the name of its display item rather than by a fixed slot.
        click(player, slotNamed(player, name(set(id).getDisplayItem())));
        return player;
    }

    /**
     * Checks the custom item type, the set id and the enchanted and random flags stored on a
     * lootbox.
     */
    private static void assertLootbox(ItemStack item, String id, boolean enchanted, boolean random) {
        NBTItem nbt = nbt(item);
        assertEquals("armorSetLootbox", nbt.getString("crankedCustomItem"));
        assertEquals(id, nbt.getString("armorSetLootboxType"));
        assertEquals(enchanted, nbt.getBoolean("enchanted"));
        assertEquals(random, nbt.getBoolean("random"));
    }

    @Test
    void armorSetsMenuShowsTheLadderTheSetsByWeightAndTheLootboxLists() {
        CraftPlayer player = join(false);
        command(player, "ca sets");

        Inventory menu = menu(player);
        assertEquals("Armor Sets", menu.getTitle());
        // Layout: 36 slots, the ladder in 4, set buttons in 9–22 (fourteen of them) and the three
        // lootbox lists in 23–25.
        assertEquals(36, menu.getSize());
        assertEquals(Material.LADDER, menu.getItem(4).getType());
        assertEquals("§d§lSets Ladder", name(menu.getItem(4)));
        List<Integer> weights = new ArrayList<>();
        for (int slot = 9; slot < 23; slot++) {
            String shown = name(menu.getItem(slot));
            // Each button is matched back to its set by display name, and its material must be
            // that set's display material.
            ArmorSet armorSet = CrankedArmor.getInstance().getArmorSetRegister().getArmorSets().stream()
                    .filter(s -> name(s.getDisplayItem()).equals(shown)).findFirst().orElseThrow();
            assertEquals(armorSet.getDisplayMaterial(), menu.getItem(slot).getType());
            // Sets that are not Weighable count as weight 0, so they have to come before any
            // weighted set.
            weights.add(armorSet instanceof Weighable weighable ? weighable.getWeight() : 0);
        }
        // Buttons must already be in ascending weight order, with the last one, in slot 22,
        // weighing 9.
        assertEquals(weights.stream().sorted().toList(), weights);
        assertEquals(9, weights.get(13));
        assertEquals("§f§lPlain Set Lootboxes", name(menu.getItem(23)));
        assertEquals("§d§lEnchanted Random Set Lootboxes", name(menu.getItem(24)));
        assertEquals("§d§lEnchanted Max Set Lootboxes", name(menu.getItem(25)));

        // Clicks on the ladder and on an empty slot are cancelled, keep the menu open and give
        // nothing.
        assertTrue(click(player, 4).isCancelled());
        assertTrue(click(player, 0).isCancelled());
        assertEquals("Armor Sets", player.getOpenInventory().getTitle());
        assertTrue(items(player).isEmpty());
    }

    @Test
    void setButtonOpensThePiecesAndWeaponButNonAdminsTakeNothing() {
        CraftPlayer player = openSet(false, "phantom");

        assertEquals("Armor Set: phantom", player.getOpenInventory().getTitle());
        assertEquals(Sound.CHEST_OPEN, player.getSounds().get(player.getSounds().size() - 1));
        Inventory menu = menu(player);
        for (int slot = 0; slot < 4; slot++) {
            assertEquals("phantom", nbt(menu.getItem(slot)).getString("armorSet"));
        }
        assertEquals(Material.DIAMOND_HELMET, menu.getItem(0).getType());
        assertEquals("§c§lPhantom Scythe", name(menu.getItem(4)));
        // Slot 5 stays empty for a non-admin, where an admin gets the collect button.
        assertNull(menu.getItem(5));
        assertEquals(Material.ARROW, menu.getItem(8).getType());

        // Both clicks are cancelled, and a non-admin ends up with neither the piece nor the
        // weapon.
        assertTrue(click(player, 0).isCancelled());
        click(player, 4);
        assertTrue(items(player).isEmpty());
    }

    @Test
    void adminsCollectPiecesWeaponsTheSetAndItsThreeLootboxes() {
        CraftPlayer admin = openSet(true, "yeti");
        Inventory menu = menu(admin);
        assertEquals("§b§lYeti Maul", name(menu.getItem(4)));
        assertEquals("§aCollect Full Armor Set", name(menu.getItem(5)));
        assertEquals("§6Set Lootbox: §fPlain", name(menu.getItem(6)));
        assertEquals("§6Set Lootbox: §dEnchanted", name(menu.getItem(7)));
        assertEquals("§6Set Lootbox: §dEnchanted §7(Random Level Enchants)", name(menu.getItem(9)));

        // Slot 8, the back arrow, is skipped. Items arrive in click order: one piece, the weapon,
        // the four pieces of the full set ending with the boots, then the three lootboxes.
        for (int slot : new int[]{0, 4, 5, 6, 7, 9}) {
            assertTrue(click(admin, slot).isCancelled());
        }
        List<ItemStack> got = items(admin);
        assertEquals(9, got.size());
        assertEquals("yeti", nbt(got.get(0)).getString("armorSet"));
        assertEquals(Material.DIAMOND_AXE, got.get(1).getType());
        assertEquals("yeti", nbt(got.get(1)).getString("weaponType"));
        for (int i = 2; i < 6; i++) {
            assertEquals("yeti", nbt(got.get(i)).getString("armorSet"));
        }
        assertEquals(Material.DIAMOND_BOOTS, got.get(5).getType());
        assertLootbox(got.get(6), "yeti", false, false);
        // The Enchanted box from slot 7 is not random; the one from slot 9 is.
        assertLootbox(got.get(7), "yeti", true, false);
        assertLootbox(got.get(8), "yeti", true, true);

        CraftPlayer other = openSet(true, "goblin");
        // Another set's menu shows its own weapon material in slot 4.
        assertEquals(Material.REDSTONE_TORCH_ON, menu(other).getItem(4).getType());
    }

    @Test
    void backButtonsReopenTheArmorSetsMenu() {
        CraftPlayer player = openSet(false, "draco");
        // The arrow in slot 8 leads back to the overview with a sound; slot 8 is also the back
        // button of the Armor Items menu.
        click(player, 8);
        assertEquals("Armor Sets", player.getOpenInventory().getTitle());
        assertEquals(Sound.BAT_TAKEOFF, player.getSounds().get(player.getSounds().size() - 1));

        click(player, 23);
        assertEquals("Armor Items", player.getOpenInventory().getTitle());
        click(player, 8);
        assertEquals("Armor Sets", player.getOpenInventory().getTitle());
    }

    @Test
    void armorItemsMenusGiveAdminsALootboxOfTheirKindPerSet() {
        CraftPlayer admin = join(true);
        String[][] kinds = {{"23", "§e§lPlain Armor Set (§6§lGoblin§e§l)"},
                {"24", "§d§lRandom Enchanted Set (§6§lGoblin§d§l)"},
                {"25", "§d§lMax Enchanted Set (§6§lGoblin§d§l)"}};
        for (String[] kind : kinds) {
            command(admin, "ca sets");
            click(admin, Integer.parseInt(kind[0]));
            assertEquals("Armor Items", admin.getOpenInventory().getTitle());
            // Each list is an 18-slot menu holding 15 items.
            assertEquals(18, menu(admin).getSize());
            assertEquals(15, Arrays.stream(menu(admin).getContents()).filter(Objects::nonNull).count());
            assertTrue(click(admin, slotNamed(admin, kind[1])).isCancelled());
        }
        assertEquals(Sound.CHICKEN_EGG_POP, admin.getSounds().get(admin.getSounds().size() - 1));
        List<ItemStack> got = items(admin);
        assertEquals(3, got.size());
        // Order follows the clicks on 23, 24 and 25: plain, then random enchanted, then max
        // enchanted, as the random flags show.
        assertLootbox(got.get(0), "goblin", false, false);
        assertLootbox(got.get(1), "goblin", true, true);
        assertLootbox(got.get(2), "goblin", true, false);

        CraftPlayer player = join(false);
        command(player, "ca sets");
        click(player, 23);
        // A non-admin clicking the same entry receives nothing.
        click(player, slotNamed(player, kinds[0][1]));
        assertTrue(items(player).isEmpty());
    }
}

/*
 * Opens armor-set lootboxes and bundles when a player right-clicks with one. NBT tags on the held
 * item mark which kind it is and name the armor set. After checking for free inventory slots, one
 * item is removed from the hand and the set is resolved through ArmorSetRegister. A lootbox then
 * gives one random piece and a bundle gives every piece of the set. The 'enchanted' and 'random'
 * tags choose between no enchants, the full list at maximum level, or a random subset at random
 * levels; enchanted items also get a new display name.
 */
package net.selvalor.crankedarmor.listeners;

import de.tr7zw.nbtapi.NBTItem;

import java.util.concurrent.ThreadLocalRandom;

import net.selvalor.crankedarmor.struct.ArmorSet;
import net.selvalor.crankedarmor.struct.ArmorSetRegister;
import net.selvalor.crankedarmor.struct.Axe;
import net.selvalor.crankedarmor.struct.Bow;
import net.selvalor.crankedarmor.struct.Sword;
import net.selvalor.crankedarmor.struct.Weapon;
import net.selvalor.crankedenchants.CrankedEnchants;
import net.selvalor.crankedenchants.struct.EnchantRegister;
import net.selvalor.crankedenchants.struct.enchantstruct.Enchantment;
import net.selvalor.crankedenchants.struct.items.EnchantedItemBuilder;
import net.selvalor.crankedutils.utils.CC;
import net.selvalor.crankedutils.utils.GodsetUtils;
import net.selvalor.crankedutils.utils.InventoryUtils;
import net.selvalor.crankedutils.utils.StringUtils;
import net.selvalor.crankedutils.utils.items.ItemBuilder;
import net.selvalor.crankedutils.utils.items.ItemUtils;

import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

public class LootboxListener implements Listener {

    @EventHandler
    public void armorLootboxInteract(PlayerInteractEvent event) {

        if (event.getItem() == null) {
            return;
        }

        if (event.getItem().getType() == Material.AIR) {
            return;
        }

        // Only right-clicks on air or on a block open a box; left-clicks and physical actions are
        // ignored.
        if (event.getAction() != Action.RIGHT_CLICK_BLOCK && event.getAction() != Action.RIGHT_CLICK_AIR) {
            return;
        }

        if (event.getPlayer() == null) {
            return;
        }

        Player player = event.getPlayer();

        NBTItem nbtItem = new NBTItem(event.getItem());

        // hasChecks confirms both the item kind and a set-type key, so other items pass through
        // untouched. If the slot check fails, the event stays uncancelled and the box is kept.
        if (hasChecks(nbtItem)) {
            if (!hasSlots(nbtItem, event.getPlayer())) {
                return;
            }

            // Cancelling blocks the vanilla use of the held item, and setItemInHand writes back
            // the stack reduced by one.
            event.setCancelled(true);
            event.getPlayer().setItemInHand(ItemUtils.decreaseItemStackAmountByOne(event.getItem()));
            String armorSetType;
            // The lootbox key is read first, so an item carrying both keys uses the lootbox set
            // type. A bundle falls back to its own key.
            if (nbtItem.hasKey("armorSetLootboxType")) {
                armorSetType = nbtItem.getString("armorSetLootboxType");
            } else {
                armorSetType = nbtItem.getString("armorSetBundleType");
            }
            ArmorSet armorSet = ArmorSetRegister.getInstance().getArmorSetFromID(armorSetType);

            // hasChecks guarantees one of these two values, so exactly one branch runs.
            if (nbtItem.getString("crankedCustomItem").equals("armorSetLootbox")) {
                runLootboxCode(nbtItem, armorSet, player);
            } else if (nbtItem.getString("crankedCustomItem").equals("armorSetBundle")) {
                runBundleCode(nbtItem, armorSet, player);
            }
        }
    }

    /**
     * Gives every item from getSetItemsWithData, each enchanted and renamed in the same way, then
     * plays a single sound.
     */
    private void runBundleCode(NBTItem nbtItem, ArmorSet armorSet, Player player) {
        for (ItemStack armorPiece : armorSet.getSetItemsWithData()) {
            armorPiece = nbtItem.getBoolean("enchanted") ? (nbtItem.getBoolean("random") ? applyRandomEnchants(armorPiece) : applyEnchants(armorPiece)) : armorPiece;
            if (nbtItem.getBoolean("enchanted")) {
                armorPiece = getItemWithEditedName(nbtItem, armorSet, armorPiece);
            }
            player.getInventory().addItem(armorPiece);
        }

        player.playSound(player.getLocation(), Sound.SUCCESSFUL_HIT, 2F, 2F);
    }

    private void runLootboxCode(NBTItem nbtItem, ArmorSet armorSet, Player player) {
        ItemStack randomPiece;

        // nextInt(100) < 10 holds for 0 through 9, which is a 10% chance. Only this branch can
        // yield a weapon for weapon sets.
        if (ThreadLocalRandom.current().nextInt(100) < 10) {
            randomPiece = choosePiece(armorSet);
        } else {
            // Otherwise one of the first four entries of getArmorSet is picked uniformly, with set
            // data applied.
            randomPiece = armorSet.applyData(armorSet.getArmorSet().get(ThreadLocalRandom.current().nextInt(4)));
        }

        randomPiece = nbtItem.getBoolean("enchanted") ? (nbtItem.getBoolean("random") ? applyRandomEnchants(randomPiece) : applyEnchants(randomPiece)) : randomPiece;

        if (nbtItem.getBoolean("enchanted")) {
            randomPiece = getItemWithEditedName(nbtItem, armorSet, randomPiece);
        }

        player.getInventory().addItem(randomPiece);
        player.playSound(player.getLocation(), Sound.SUCCESSFUL_HIT, 2F, 2F);
    }

    /**
     * Sets that are not Weapon instances get a random armor piece, exactly as in the 90% branch.
     * For weapon sets, the first of Sword, Axe and Bow that matches picks the builder; a weapon
     * set matching none of them yields null.
     */
    private ItemStack choosePiece(ArmorSet armorSet) {
        if (!(armorSet instanceof Weapon)) {
            return armorSet.applyData(armorSet.getArmorSet().get(ThreadLocalRandom.current().nextInt(4)));
        }

        if (armorSet instanceof Sword) {
            return armorSet.tryBuildSword();
        }

        if (armorSet instanceof Axe) {
            return armorSet.tryBuildAxe();
        }

        if (armorSet instanceof Bow) {
            return armorSet.tryBuildBow();
        }

        return null;
    }

    /**
     * The label reads Randomised or Premade depending on the 'random' tag, framed by the set's
     * color and ✧ marks. The whole string carries '&' codes and goes through colorize before
     * build.
     */
    private ItemStack getItemWithEditedName(NBTItem nbtItem, ArmorSet armorSet, ItemStack itemStack) {

        // The piece word is the material name after its first underscore, or the whole name when
        // it has none; for example, DIAMOND_HELMET gives "Helmet" and BOW gives "Bow".
        String editName = nbtItem.getBoolean("random") ?
                "&f&ki&r" + armorSet.getColorAsString() + "✧" +
                        "&f&ki&r &f&l&nRandomised&r " + armorSet.getDisplayName() + " " + armorSet.getColorAsString()
                        + "&l" + StringUtils.getProperCase(itemStack.getType().name().replaceFirst("^[^_]*_", "")) + "&r &f&ki&r" +
                        armorSet.getColorAsString() + "✧" + "&f&ki&r"
                :
                "&f&ki&r" + armorSet.getColorAsString() + "✧" +
                        "&f&ki&r &f&l&nPremade&r " + armorSet.getDisplayName() + " " + armorSet.getColorAsString()
                        + "&l" + StringUtils.getProperCase(itemStack.getType().name().replaceFirst("^[^_]*_", "")) + "&r &f&ki&r" +
                        armorSet.getColorAsString() + "✧" + "&f&ki&r";

        ItemBuilder itemBuilder = new ItemBuilder(itemStack);
        itemBuilder.setName(editName);

        return itemBuilder.colorize().build();
    }

    private boolean hasSlots(NBTItem nbtItem, Player player) {
        // Bundles reserve four slots and lootboxes one. Returning false makes the caller return
        // before anything is consumed.
        int slotsNeeded = nbtItem.getString("crankedCustomItem").equals("armorSetBundle") ? 4 : 1;

        if (!InventoryUtils.hasAvaliableSlot(player, slotsNeeded)) {
            player.sendMessage(CC.translate("&cYour inventory does not have enough open slots to open this"));
            player.playSound(player.getLocation(), Sound.LAVA_POP, 1, 1);
            return false;
        }

        return true;
    }

    /**
     * True only for items with NBT data, a crankedCustomItem value of armorSetLootbox or
     * armorSetBundle, and either set-type key. The key need not match the kind, so a lootbox with
     * only armorSetBundleType still opens.
     */
    private boolean hasChecks(NBTItem nbtItem) {
        return nbtItem.hasNBTData() && nbtItem.hasKey("crankedCustomItem") &&
                (nbtItem.getString("crankedCustomItem").equals("armorSetLootbox") || nbtItem.getString("crankedCustomItem").equals("armorSetBundle")) &&
                (nbtItem.hasKey("armorSetLootboxType") || nbtItem.hasKey("armorSetBundleType"));
    }

    /**
     * Premade enchanting: gives the builder 10 slots, adds every enchant listed for the piece word
     * at its maximum level, then sorts the enchant lore.
     */
    private ItemStack applyEnchants(ItemStack itemStack) {

        EnchantRegister enchantRegister = CrankedEnchants.getInstance().getEnchantRegister();
        EnchantedItemBuilder enchantedItemBuilder = new EnchantedItemBuilder(itemStack);
        enchantedItemBuilder.setSlots(10);
        enchantedItemBuilder.updateSlotsLore(10);

        // The enchant list is keyed by the lowercased piece word; for example, DIAMOND_SWORD looks
        // up "sword" and BOW looks up "bow".
        for (String enchantName : GodsetUtils.enchantments.get(itemStack.getType().name().replaceFirst("^[^_]*_", "").toLowerCase())) {
            Enchantment enchantment = enchantRegister.getEnchantmentFromID(enchantName);
            enchantedItemBuilder.addEnchantment(enchantment, enchantment.getMax());
        }

        enchantedItemBuilder.sortEnchantLore();

        return enchantedItemBuilder.build();
    }

    /**
     * Random enchanting walks the same list as the premade version but drops entries, uses random
     * levels, and may add protection or 10 slots.
     */
    private ItemStack applyRandomEnchants(ItemStack itemStack) {

        EnchantRegister enchantRegister = CrankedEnchants.getInstance().getEnchantRegister();
        EnchantedItemBuilder enchantedItemBuilder = new EnchantedItemBuilder(itemStack);

        for (String enchantName : GodsetUtils.enchantments.get(itemStack.getType().name().replaceFirst("^[^_]*_", "").toLowerCase())) {
            // Each listed enchant is skipped with a 33% chance, so about two in three are kept; an
            // item can end up with none.
            if(chanceOf(0.33)) continue;
            Enchantment enchantment = enchantRegister.getEnchantmentFromID(enchantName);
            enchantedItemBuilder.addEnchantment(enchantment, enchantment.getRandomLevel());
        }

        enchantedItemBuilder.sortEnchantLore();

        // The protection roll (30%) and the slots roll (20%) are independent, so an item may get
        // both, either or neither.
        if(chanceOf(0.30)) {
            enchantedItemBuilder.setProtected(true);
        }

        if(chanceOf(0.20)) {
            enchantedItemBuilder.updateSlotsLore(10);
            enchantedItemBuilder.setSlots(10);
        }

        return enchantedItemBuilder.build();
    }

    /**
     * Math.random() is uniform over [0, 1), so chanceOf(0.33) is true about 33% of the time,
     * chanceOf(0) is never true and chanceOf(1) always is.
     */
    private static boolean chanceOf(double chance) {
        return Math.random() < chance;
    }

}

/*
 * Tests the static CrankedArmorAPI helpers against items that real commands put into a player's
 * inventory. The tests depend on the order in which commands fill slots. A set fills slots 0 to 3
 * (helmet, chestplate, leggings, boots), and each later weapon, hook or upgrade takes the next
 * free slot. Other tests check tag lookups, heroic conversion, armor points, bard and mage
 * permission, register fallbacks and per-player set cooldowns.
 */
package net.selvalor.crankedarmor;

import static net.selvalor.crankedarmor.CrankedArmorAPI.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.tr7zw.nbtapi.NBTItem;

import java.util.List;

import net.minecraft.server.v1_8_R3.NBTTagCompound;
import net.selvalor.crankedarmor.bard.BardEffectRegister;
import net.selvalor.crankedarmor.struct.ArmorSetRegister;
import net.selvalor.crankedutils.utils.PotionEffectUtils;
import net.selvalor.staritems.StarItemsAPI;

import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftItemStack;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.Test;

class ApiTest extends PluginTest {

    @Test
    void upgradeItemsAreRecognisedByKindAndLeadToTheSpectreOrFallbackSet() {
        CraftPlayer admin = join(true);
        // The three upgrade commands land in slots 0, 1 and 2 in the order they are run.
        command(admin, "hca au");
        command(admin, "hca weaponupgrade");
        command(admin, "hca hookupgrade");
        ItemStack armor = item(admin, 0), weapon = item(admin, 1), hook = item(admin, 2);

        assertTrue(isHeroicArmorUpgrade(armor));
        assertTrue(isHeroicWeaponUpgrade(weapon));
        assertTrue(isHeroicHookUpgrade(hook));
        // Each upgrade check matches only its own kind, so a wrong pairing gives false.
        assertFalse(isHeroicWeaponUpgrade(armor) || isHeroicHookUpgrade(weapon) || isHeroicArmorUpgrade(hook));
        assertEquals(set("phantom"), getArmorSetFromHeroicArmorUpgrade(armor));
        assertEquals(set("phantom"), getArmorSetFromHeroicWeaponUpgrade(weapon));
        assertEquals(set("phantom"), getArmorSetFromHeroicHookUpgrade(hook));
        // An armor upgrade read as a hook upgrade gives no set rather than the fallback.
        assertNull(getArmorSetFromHeroicHookUpgrade(armor));
        // Null and air are both "not an upgrade", not an error.
        assertFalse(isHeroicArmorUpgrade(null) || isHeroicArmorUpgrade(new ItemStack(Material.AIR)));
    }

    @Test
    void heroicStateIsTheHeroicTagOnASetPieceOrWeapon() {
        CraftPlayer admin = join(true);
        // The heroic set fills slots 0 to 3 and the plain set fills 4 to 7. The heroic weapon then
        // goes to slot 8 and the plain weapon to slot 9.
        command(admin, "hca set goblin");
        command(admin, "ca set goblin");
        command(admin, "hca weapon phantom");
        command(admin, "ca weapon phantom");
        NBTItem plainHelmet = nbt(new ItemStack(Material.LEATHER_HELMET));
        // A heroic tag alone on a vanilla helmet is not enough, because the item is not a set
        // piece.
        plainHelmet.setBoolean("heroic", true);

        assertTrue(isArmorHeroic(item(admin, 0)));
        assertFalse(isArmorHeroic(item(admin, 4)));
        assertTrue(isWeaponHeroic(item(admin, 8)));
        assertFalse(isWeaponHeroic(item(admin, 9)));
        assertFalse(isArmorHeroic(plainHelmet.getItem()));
    }

    @Test
    void setAndWeaponTypesAreReadFromItemTags() {
        CraftPlayer admin = join(true);
        command(admin, "ca set goblin");
        command(admin, "ca weapon phantom");
        ItemStack helmet = item(admin, 0), sword = item(admin, 4), stone = new ItemStack(Material.STONE);
        NBTItem unknown = nbt(stone);
        // A tag that names an unknown set, "nope", on an ordinary stone.
        unknown.getOrCreateCompound("cosmicData").setString("armorSetType", "nope");

        assertTrue(isArmorSet(helmet) && hasSetTypeOnItem(helmet));
        assertEquals(set("goblin"), getSetTypeOnItem(helmet));
        assertTrue(isWeapon(sword));
        assertFalse(isWeapon(helmet) || isArmorSet(sword));
        assertEquals(set("phantom"), getArmorSetFromWeaponTypeOfItem(sword));
        assertFalse(isArmorSet(stone) || hasSetTypeOnItem(stone) || isWeapon(stone));
        assertNull(getSetTypeOnItem(stone));
        assertNull(getArmorSetFromWeaponTypeOfItem(stone));
        // The stone is not counted as set armor, yet reading its set type gives phantom, the same
        // fallback getArmorSetFromID uses for unknown IDs below.
        assertFalse(isArmorSet(unknown.getItem()));
        assertEquals(set("phantom"), getSetTypeOnItem(unknown.getItem()));
    }

    @Test
    void refreshArmorSetsFollowsTheWornPiecesAndTheWeaponMustMatchTheCurrentSet() {
        CraftPlayer admin = join(true);
        command(admin, "ca set bard");
        command(admin, "ca weapon bard");
        command(admin, "ca weapon phantom");
        // Bukkit armor arrays run boots, leggings, chestplate, helmet. That is why the slots are
        // reversed: slot 0, the helmet, goes last. Slot 4 is the bard weapon and slot 5 is the
        // phantom weapon.
        admin.getInventory().setArmorContents(new ItemStack[]{item(admin, 3), item(admin, 2), item(admin, 1), item(admin, 0)});
        admin.getInventory().setHeldItemSlot(4);

        // Setting armor contents directly does not update the cache, so nothing is current until
        // refreshArmorSets runs.
        assertNull(getCurrentArmorSet(admin));
        refreshArmorSets(admin);
        assertEquals(set("bard"), getCurrentArmorSet(admin));
        // The bard set's onEquip, run as it becomes current, gives Speed at level 4.
        assertEquals(4, PotionEffectUtils.getPlayerEffectLevel(admin, PotionEffectType.SPEED));
        assertEquals(set("bard"), getArmorSetFromWeaponInHand(admin));
        assertTrue(isPlayersWeaponSameAsSet(admin));

        // No refresh is needed here, because the weapon is read from the hand on every call.
        admin.getInventory().setHeldItemSlot(5);
        assertEquals(set("phantom"), getArmorSetFromWeaponInHand(admin));
        assertFalse(isPlayersWeaponSameAsSet(admin));

        // Three pieces are now left, so after the refresh no set reaches four pieces. The current
        // set is cleared and its Speed goes.
        admin.getInventory().setHelmet(null);
        refreshArmorSets(admin);
        assertNull(getCurrentArmorSet(admin));
        assertEquals(0, PotionEffectUtils.getPlayerEffectLevel(admin, PotionEffectType.SPEED));
        // A null player gives null instead of throwing.
        assertNull(getArmorSetFromWeaponInHand(null));
    }

    @Test
    void armorPointsByMaterialAndTheWineOverrideOnACopy() {
        ItemStack helmet = new ItemStack(Material.IRON_HELMET);
        // The override is written to a returned copy, as the last assertion shows, so the original
        // helmet keeps no tag.
        ItemStack copy = addWineArmorOverride(helmet, 5);

        assertEquals(8, getArmorStrengthFromItem(Material.DIAMOND_CHESTPLATE));
        assertEquals(6, getArmorStrengthFromItem(Material.CHAINMAIL_LEGGINGS));
        assertEquals(3, getArmorStrengthFromItem(Material.GOLD_BOOTS));
        assertEquals(0, getArmorStrengthFromItem(Material.IRON_CHESTPLATE));
        assertEquals(5, nbt(copy).getInteger("wine-armor-override"));
        // Only the copy carries the tag.
        assertFalse(nbt(helmet).hasKey("wine-armor-override"));
    }

    @Test
    void heroifyTurnsArmorIntoColouredLeatherAndWeaponsAndHooksIntoGold() {
        CraftPlayer admin = join(true);
        command(admin, "ca set goblin");
        command(admin, "ca weapon phantom");
        command(admin, "ca hook phantom");
        ItemStack chestplate = item(admin, 1);

        // Slot 1 holds the goblin chestplate.
        ItemStack armor = heroifyArmor(chestplate, set("goblin"));
        // The chestplate that was passed in stays diamond, so heroifyArmor builds a new item.
        assertEquals(Material.DIAMOND_CHESTPLATE, chestplate.getType());
        assertEquals(Material.LEATHER_CHESTPLATE, armor.getType());
        assertEquals(Color.fromRGB(255, 136, 18), ((LeatherArmorMeta) armor.getItemMeta()).getColor());
        assertTrue(armor.getItemMeta().spigot().isUnbreakable());
        // 8 is the diamond chestplate's armor strength from the previous test, so the leather item
        // keeps its diamond protection.
        assertEquals(8, nbt(armor).getInteger("wine-armor-override"));
        assertTrue(isArmorHeroic(armor));
        assertEquals(set("goblin"), getSetTypeOnItem(armor));
        assertEquals("§4This item is stronger than diamond.", last(armor.getItemMeta().getLore()));

        ItemStack sword = heroifyWeapon(item(admin, 4), set("phantom"));
        assertEquals(Material.GOLD_SWORD, sword.getType());
        assertTrue(isWeaponHeroic(sword));
        // The first compound in AttributeModifiers (list type 10, NBT compounds) carries the
        // sword's damage amount.
        NBTTagCompound modifier = CraftItemStack.asNMSCopy(sword).getTag().getList("AttributeModifiers", 10).get(0);
        assertEquals(7.0, modifier.getDouble("Amount"));

        ItemStack hook = heroifyHook(item(admin, 5), set("phantom"));
        assertEquals(Material.GOLD_HOE, hook.getType());
        // The display name is passed as the failure message, so a failed run shows the actual
        // name.
        assertTrue(hook.getItemMeta().getDisplayName().contains("The Golden Hook"), hook.getItemMeta().getDisplayName());
        assertTrue(isWeaponHeroic(hook) && isWeapon(hook));
    }

    @Test
    void bardAndMageEffectsNeedTheirFullSetOrPortableStarItem() {
        CraftPlayer bard = wearing("bard");
        CraftPlayer goblin = wearing("goblin");

        assertTrue(canUseBardEffects(bard));
        assertFalse(canUseMageEffects(bard));
        assertTrue(canUseMageEffects(wearing("mage")));
        assertFalse(canUseBardEffects(goblin) || canUseMageEffects(goblin));

        // The portablemage star item grants mage effects without the set, but still not bard
        // effects.
        StarItemsAPI.giveStarItem(goblin, "portablemage");
        assertTrue(canUseMageEffects(goblin));
        assertFalse(canUseBardEffects(goblin));
    }

    @Test
    void registersFallBackToPhantomAndSugarForUnknownNamesButDoNotCountThemAsSets() {
        ArmorSetRegister register = CrankedArmor.getInstance().getArmorSetRegister();
        BardEffectRegister bardEffects = BardEffectRegister.getInstance();

        // Lookup ignores case, so "REAPER" finds reaper.
        assertEquals("reaper", register.getArmorSetFromID("REAPER").getID());
        assertEquals("phantom", register.getArmorSetFromID("nope").getID());
        // The fallback set is returned for lookups but is not reported as a real set.
        assertFalse(register.isArmorSet("nope"));
        assertTrue(register.isArmorSet("REAPER"));
        assertEquals("IRON_INGOT", bardEffects.getBardEffectFromName("iron_ingot").getName());
        // Names are normalised to upper case with underscores, so "Blaze Powder" becomes
        // BLAZE_POWDER.
        assertEquals("BLAZE_POWDER", bardEffects.getBardEffectFromName("Blaze Powder").getName());
        assertEquals("SUGAR", bardEffects.getBardEffectFromName("nope").getName());
    }

    @Test
    void setsBuildOnlyTheWeaponsTheyDeclare() {
        // Each tryBuild gives null for a weapon kind the set does not declare. A weapon that is
        // built carries the set's id in its weaponType tag.
        assertNull(set("goblin").tryBuildSword());
        assertNull(set("goblin").tryBuildHook());
        assertNull(set("yeti").tryBuildSword());
        assertEquals("yeti", nbt(set("yeti").tryBuildAxe()).getString("weaponType"));
        assertEquals("phantom", nbt(set("phantom").tryBuildSword()).getString("weaponType"));
        assertNull(set("phantom").tryBuildBow());
    }

    @Test
    void setCooldownsAreKeptPerSetAndPlayer() {
        CraftPlayer player = join(false);
        set("reaper").registerCooldown(player, 10);

        // Only the set that registered the cooldown is affected.
        assertTrue(set("reaper").isOnCooldown(player));
        assertFalse(set("phantom").isOnCooldown(player));
        // A second player joining fresh has no cooldown on the same set.
        assertFalse(set("reaper").isOnCooldown(join(false)));
    }

    /**
     * Reads a raw inventory slot; slot numbers follow the order in which the commands gave the
     * items.
     */
    private static ItemStack item(CraftPlayer player, int slot) {
        return player.getInventory().getItem(slot);
    }

    private static String last(List<String> lines) {
        return lines.get(lines.size() - 1);
    }

}

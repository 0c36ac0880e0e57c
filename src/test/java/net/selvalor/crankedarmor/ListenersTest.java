/*
 * Drives the plugin's event listeners through a simulated server and checks what they visibly do.
 * It covers which armor set counts as worn and the potion effects and messages that follow, and
 * how set, weapon, heroic, weighted, headless and setless-armor rules scale hit damage. It also
 * covers how lootboxes, bundles and upgrades turn into items on clicks, and which clicks get
 * cancelled. Each test builds its own players, items and regions, fires events with call, advances
 * time with server.tick where a listener acts later, then asserts on the returned event or on the
 * player's state. Damage expectations are written as products of factors so each bonus or penalty
 * can be read off on its own.
 */
package net.selvalor.crankedarmor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import net.selvalor.crankedarmor.language.Language;
import net.selvalor.crankedarmor.managers.HeadlessAbilityManager;
import net.selvalor.crankedmasks.CrankedMasks;
import net.selvalor.crankedmasks.CrankedMasksAPI;
import net.selvalor.crankedutils.events.ArmorEquipEvent;
import net.selvalor.crankedutils.utils.WorldGuardUtils;

import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_8_R3.CraftWorld;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType.SlotType;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.Test;

class ListenersTest extends PluginTest {

    /**
     * Tolerance for damage comparisons, since products such as 10 × 1.18 × 1.05 are not exact in
     * doubles.
     */
    private static final double EPSILON = 1e-9;
    /**
     * Four plain diamond pieces, used where a test needs full armor that forms no set.
     */
    private static List<ItemStack> plainDiamond() {
        return List.of(new ItemStack(Material.DIAMOND_HELMET), new ItemStack(Material.DIAMOND_CHESTPLATE),
                new ItemStack(Material.DIAMOND_LEGGINGS), new ItemStack(Material.DIAMOND_BOOTS));
    }

    private static Entity zombie(CraftPlayer near) {
        return near.getWorld().spawnEntity(near.getLocation(), EntityType.ZOMBIE);
    }

    /**
     * Returns the first active effect of the given type, or null, so callers can assert both an
     * amplifier and an absence.
     */
    private static PotionEffect effect(CraftPlayer player, PotionEffectType type) {
        return player.getActivePotionEffects().stream().filter(e -> e.getType().equals(type)).findFirst().orElse(null);
    }

    /**
     * Passes a null block face and returns the event after the listeners have seen it, so callers
     * can read isCancelled.
     */
    private static PlayerInteractEvent interact(CraftPlayer player, Action action, ItemStack item, Block block) {
        return call(new PlayerInteractEvent(player, action, item, block, null));
    }

    /** A left click on a slot of the player's own inventory (raw slots of the CRAFTING view). */
    private static InventoryClickEvent clickOwn(CraftPlayer player, int slot) {
        // Maps a PlayerInventory index to the raw slot of the crafting view. 39 (helmet) becomes
        // raw 5, hotbar 0–8 becomes 36–44, and main slots 9–35 keep their number; e.g. slot 3 →
        // 39, slot 20 → 20.
        int raw = slot == 39 ? 5 : slot < 9 ? 36 + slot : slot;
        return call(new InventoryClickEvent(player.getOpenInventory(), SlotType.CONTAINER, raw, ClickType.LEFT, InventoryAction.PICKUP_ALL));
    }

    private static InventoryClickEvent drop(CraftPlayer player, ItemStack upgrade, int slot) {
        // The upgrade goes on the cursor before the click, so the listener sees it as the item
        // being placed onto the target slot.
        player.setItemOnCursor(upgrade);
        return clickOwn(player, slot);
    }

    private static long count(CraftPlayer player) {
        // Null entries are empty slots, so this is the number of occupied slots.
        return Arrays.stream(player.getInventory().getContents()).filter(Objects::nonNull).count();
    }

    private static Sound lastSound(CraftPlayer player) {
        // Throws IndexOutOfBoundsException if the player has heard no sound yet.
        return player.getSounds().get(player.getSounds().size() - 1);
    }

    private static void setField(Object owner, String field, Object value) throws ReflectiveOperationException {
        // getDeclaredField looks only at the runtime class itself, so a field declared in a
        // superclass would raise NoSuchFieldException.
        Field f = owner.getClass().getDeclaredField(field);
        // Lifts access checks so a private field can be written.
        f.setAccessible(true);
        f.set(owner, value);
    }

    @Test
    void fourWornPiecesMakeTheSetCurrentAndTakingOneOffEndsIt() {
        // The asserts that follow expect the set, its effects and its message to be in place as
        // soon as the pieces are worn.
        CraftPlayer player = wearing("goblin");

        assertSame(set("goblin"), CrankedArmorAPI.getCurrentArmorSet(player));
        assertEquals(2, effect(player, PotionEffectType.FAST_DIGGING).getAmplifier());
        assertEquals(3, effect(player, PotionEffectType.SPEED).getAmplifier());
        assertTrue(player.getMessages().contains("§6§lGoblin Effects"));

        player.getInventory().setHelmet(null);
        // Clearing the helmet through the inventory fires no event by itself, so the equip event
        // is raised by hand. The asserts expect the change only after the following tick.
        call(new ArmorEquipEvent(player));
        server.tick();
        assertNull(CrankedArmorAPI.getCurrentArmorSet(player));
        assertNull(effect(player, PotionEffectType.FAST_DIGGING));
        assertNull(effect(player, PotionEffectType.SPEED));
    }

    @Test
    void joinAndDeathRefreshTheWornSetAfter30Ticks() {
        CraftPlayer player = server.join("Rejoiner");
        List<ItemStack> pieces = set("goblin").getSetItemsWithData();
        // Armor contents run from boots to helmet, so the set's list is passed in reverse: index 3
        // goes to the boots slot and index 0 to the helmet.
        player.getInventory().setArmorContents(new ItemStack[]{pieces.get(3), pieces.get(2), pieces.get(1), pieces.get(0)});
        // An armor change before the join refresh must not keep that refresh from counting the armor.
        call(new ArmorEquipEvent(player));
        assertNull(CrankedArmorAPI.getCurrentArmorSet(player));
        // Thirty ticks is the wait after which the join refresh counts the worn pieces.
        server.tick(30);
        assertSame(set("goblin"), CrankedArmorAPI.getCurrentArmorSet(player));

        // Death ends the set; after another 30 ticks neither the set nor its speed effect remains.
        player.setHealth(0);
        server.tick(30);
        assertNull(CrankedArmorAPI.getCurrentArmorSet(player));
        assertNull(effect(player, PotionEffectType.SPEED));
    }

    @Test
    void setAndWeaponHooksChangeTheDamageOfHits() {
        CraftPlayer attacker = wearing("phantom");
        CraftPlayer victim = join(false);
        command(attacker, "ca weapon phantom");
        command(attacker, "ca weapon yeti");

        // With the first weapon held: 10 × 1.18 × 1.05 = 12.39. After switching to slot 1 the 1.05
        // factor is gone and 10 × 1.18 = 11.8 remains.
        assertEquals(10 * 1.18 * 1.05, hit(attacker, victim, 10).getDamage(), EPSILON);
        attacker.getInventory().setHeldItemSlot(1);
        assertEquals(11.8, hit(attacker, victim, 10).getDamage(), EPSILON);

        CraftPlayer yeti = wearing("yeti");
        // The yeti wearer takes 9.2 instead of 10 from a mob, so set defence applies to non-player
        // attackers too.
        assertEquals(9.2, hit(zombie(yeti), yeti, 10).getDamage(), EPSILON);
    }

    @Test
    void noPvPRegionStopsSetHooksAndPenaltiesButNotWeaponHooks() {
        CraftWorld world = (CraftWorld) server.getWorld("world");
        // A no-PvP region far from spawn. Only the attacker and the yeti wearer are moved into it.
        WorldGuardUtils.addNoPvPRegion(new Location(world, 1000, 0, 1000), new Location(world, 1010, 255, 1010));
        Location inside = new Location(world, 1005.5, 64, 1005.5);
        CraftPlayer attacker = wearing("phantom");
        command(attacker, "ca weapon phantom");
        CraftPlayer victim = join(false);
        wear(victim, plainDiamond());
        CraftPlayer yeti = wearing("yeti");
        Entity zombie = zombie(victim);
        attacker.teleport(inside);
        yeti.teleport(inside);

        // Inside the region only the weapon factor is left: 10 × 1.05 = 10.5. Neither the 1.18 set
        // bonus nor the extra damage taken for four setless pieces applies.
        assertEquals(10.5, hit(attacker, victim, 10).getDamage(), EPSILON);
        // The yeti's 9.2 reduction is gone as well, so the zombie's hit stays at 10.
        assertEquals(10, hit(zombie, yeti, 10).getDamage(), EPSILON);
    }

    @Test
    void rightClickOpensALootboxIntoOnePieceUnlessTheInventoryIsFull() {
        CraftPlayer player = join(true);
        command(player, "ca lootbox goblin");
        ItemStack box = player.getItemInHand();

        // Only a right click with the lootbox itself is handled. A left click with it, or a right
        // click with a plain chest, passes through uncancelled.
        assertFalse(interact(player, Action.LEFT_CLICK_AIR, box, null).isCancelled());
        assertFalse(interact(player, Action.RIGHT_CLICK_AIR, new ItemStack(Material.CHEST), null).isCancelled());
        assertTrue(interact(player, Action.RIGHT_CLICK_AIR, box, null).isCancelled());
        // The box is consumed and replaced by exactly one piece tagged with the set id, followed
        // by a success sound.
        assertEquals(1, count(player));
        assertEquals("goblin", nbt(player.getItemInHand()).getString("armorSet"));
        assertEquals(Sound.SUCCESSFUL_HIT, lastSound(player));

        player.getInventory().setItem(0, null);
        set("goblin").givePlayerArmorSetLootbox(player, true, true);
        // A box given with both flags set opens into a piece whose name marks it as randomised.
        interact(player, Action.RIGHT_CLICK_AIR, player.getItemInHand(), null);
        assertTrue(player.getItemInHand().getItemMeta().getDisplayName().contains("Randomised"));

        player.getInventory().setItem(0, null);
        command(player, "ca lootbox goblin");
        // Slot 0 holds the box and slots 1–35 are filled, so no slot is free. The box stays, the
        // event is not cancelled, and the player gets the error message and sound.
        for (int slot = 1; slot < 36; slot++) player.getInventory().setItem(slot, new ItemStack(Material.STONE));
        PlayerInteractEvent full = interact(player, Action.RIGHT_CLICK_BLOCK, player.getItemInHand(), null);
        assertFalse(full.isCancelled());
        assertEquals(Material.ENDER_CHEST, player.getItemInHand().getType());
        assertEquals("§cYour inventory does not have enough open slots to open this", lastMessage(player));
        assertEquals(Sound.LAVA_POP, lastSound(player));
    }

    @Test
    void rightClickOpensABundleIntoTheWholeSetWhenFourSlotsAreFree() {
        CraftPlayer player = join(true);
        command(player, "ca ebundle reaper");
        // Filling slots 1–32 leaves only 33–35 free. That is three slots, one short, so the bundle
        // stays unopened.
        for (int slot = 1; slot < 33; slot++) player.getInventory().setItem(slot, new ItemStack(Material.STONE));
        interact(player, Action.RIGHT_CLICK_AIR, player.getItemInHand(), null);
        assertEquals(Material.ENDER_PORTAL_FRAME, player.getItemInHand().getType());

        // Freeing slot 32 gives four free slots. The bundle's own slot 0 is reused, so the pieces
        // land in 0, 32, 33 and 34.
        player.getInventory().setItem(32, null);
        interact(player, Action.RIGHT_CLICK_AIR, player.getItemInHand(), null);
        for (int slot : new int[]{0, 32, 33, 34}) {
            ItemStack piece = player.getInventory().getItem(slot);
            assertEquals("reaper", nbt(piece).getString("armorSet"));
            assertTrue(piece.getItemMeta().getDisplayName().contains("Premade"));
        }
    }

    @Test
    void armorUpgradeOnASetPieceMakesItHeroicOnce() {
        CraftPlayer player = join(true);
        command(player, "ca set goblin");
        // The set occupies slots 0–3 and the upgrade lands in slot 4. It is read and then cleared,
        // so the drop comes from the cursor alone.
        command(player, "hca au");
        ItemStack upgrade = player.getInventory().getItem(4);
        player.getInventory().setItem(4, null);
        // A plain chestplate in slot 9 is the non-set control case.
        player.getInventory().setItem(9, new ItemStack(Material.DIAMOND_CHESTPLATE));

        // Dropping onto the set chestplate in slot 1 cancels the click, uses up the cursor item
        // and replaces the piece with a heroic leather chestplate carrying an armor override of 8.
        InventoryClickEvent event = drop(player, upgrade, 1);
        assertTrue(event.isCancelled());
        assertEquals(Material.AIR, player.getItemOnCursor().getType());
        ItemStack heroic = player.getInventory().getItem(1);
        assertEquals(Material.LEATHER_CHESTPLATE, heroic.getType());
        assertEquals(Color.fromRGB(255, 136, 18), ((LeatherArmorMeta) heroic.getItemMeta()).getColor());
        assertTrue(nbt(heroic).getBoolean("heroic"));
        assertEquals(8, nbt(heroic).getInteger("wine-armor-override"));

        // A second drop on the already heroic piece is left alone, and so is a drop on the plain
        // chestplate, which stays diamond.
        assertFalse(drop(player, upgrade, 1).isCancelled());
        assertFalse(drop(player, upgrade, 9).isCancelled());
        assertEquals(Material.DIAMOND_CHESTPLATE, player.getInventory().getItem(9).getType());
    }

    @Test
    void weaponAndHookUpgradesApplyOnlyToTheirOwnKind() {
        CraftPlayer player = join(true);
        command(player, "ca weapon phantom");
        command(player, "ca hook phantom");
        command(player, "hca weaponupgrade");
        command(player, "hca hookupgrade");
        // The weapon sits in slot 0, the hook in 1, and the two upgrades in 2 and 3, in the order
        // the commands gave them.
        ItemStack weaponUpgrade = player.getInventory().getItem(2);
        ItemStack hookUpgrade = player.getInventory().getItem(3);

        // Mismatched pairings pass through uncancelled; the matching pairings are cancelled and
        // applied.
        assertFalse(drop(player, weaponUpgrade, 1).isCancelled());
        assertFalse(drop(player, hookUpgrade, 0).isCancelled());
        assertTrue(drop(player, weaponUpgrade, 0).isCancelled());
        assertTrue(drop(player, hookUpgrade, 1).isCancelled());

        ItemStack sword = player.getInventory().getItem(0);
        assertEquals(Material.GOLD_SWORD, sword.getType());
        assertTrue(nbt(sword).getBoolean("heroic"));
        assertTrue(sword.getItemMeta().getLore().contains("§4This item is stronger than diamond."));
        ItemStack hook = player.getInventory().getItem(1);
        assertEquals(Material.GOLD_HOE, hook.getType());
        assertTrue(hook.getItemMeta().getDisplayName().contains("The Golden Hook"));
        assertEquals("phantom", nbt(hook).getString("weaponType"));
    }

    @Test
    void heroicArmorLowersAndHeroicWeaponsRaiseDamage() {
        CraftPlayer victim = join(true);
        command(victim, "hca set goblin");
        // The first four slots hold the heroic goblin pieces and are worn, so a zombie's 10 lands
        // as 9.0.
        wear(victim, Arrays.asList(victim.getInventory().getContents()).subList(0, 4));
        assertEquals(9.0, hit(zombie(victim), victim, 10).getDamage(), EPSILON);

        CraftPlayer attacker = join(true);
        command(attacker, "hca weapon phantom");
        // With no armor on either side, the heroic phantom weapon turns 10 into 11.0.
        assertEquals(11.0, hit(attacker, zombie(attacker), 10).getDamage(), EPSILON);
    }

    @Test
    void setHoesCannotWorkOrTillBlocksButMayRightClickOthers() {
        CraftPlayer player = join(true);
        command(player, "ca hook phantom");
        ItemStack hook = player.getItemInHand();
        CraftWorld world = (CraftWorld) player.getWorld();
        // A grass block at a far position serves as the tillable target, while the block at the
        // origin is a non-grass one.
        world.setBlock(2000, 63, 2000, Material.GRASS, (byte) 0);
        Block stone = world.getBlockAt(0, 63, 0);
        Block grass = world.getBlockAt(2000, 63, 2000);

        // A set hoe cancels every left click on a block and a right click on grass. Right clicks
        // on other blocks or on air pass, and a plain diamond hoe is not stopped in either case.
        assertTrue(interact(player, Action.LEFT_CLICK_BLOCK, hook, stone).isCancelled());
        assertTrue(interact(player, Action.LEFT_CLICK_BLOCK, hook, grass).isCancelled());
        assertTrue(interact(player, Action.RIGHT_CLICK_BLOCK, hook, grass).isCancelled());
        assertFalse(interact(player, Action.RIGHT_CLICK_BLOCK, hook, stone).isCancelled());
        assertFalse(interact(player, Action.RIGHT_CLICK_BLOCK, new ItemStack(Material.DIAMOND_HOE), grass).isCancelled());
        assertFalse(interact(player, Action.RIGHT_CLICK_AIR, hook, null).isCancelled());
        assertFalse(interact(player, Action.LEFT_CLICK_BLOCK, new ItemStack(Material.DIAMOND_HOE), stone).isCancelled());
    }

    @Test
    void nightmareProcPutsAPumpkinOnTheVictimUnlessHeWearsTheDreamMask() throws ReflectiveOperationException {
        CraftPlayer attacker = wearing("nightmare");
        CraftPlayer victim = join(false);
        CraftPlayer dreamer = join(false);
        victim.getInventory().setHelmet(new ItemStack(Material.DIAMOND_HELMET));
        CrankedMasksAPI.setEquippedMask(dreamer, CrankedMasks.getInstance().getMasksRegister().getMaskFromID("dream"));
        // The raised chance makes the proc land on both hits below. The finally block puts 0.5
        // back so later tests are not affected.
        setField(set("nightmare"), "headlessAbilityChance", 101.0);
        try {
            // The dream mask blocks the pumpkin: the dreamer still has no helmet and takes only 10
            // × 1.15 = 11.5.
            assertEquals(11.5, hit(attacker, dreamer, 10).getDamage(), EPSILON);
            assertNull(dreamer.getInventory().getHelmet());
            // The pumpkin lands within the hit, so the headless bonus already counts for it.
            assertEquals(10 * 1.15 * 1.3, hit(attacker, victim, 10).getDamage(), EPSILON);
        } finally {
            setField(set("nightmare"), "headlessAbilityChance", 0.5);
        }
        // Both players get a message naming the other; only the victim's copy colours the
        // attacker's name.
        assertEquals(Material.JACK_O_LANTERN, victim.getInventory().getHelmet().getType());
        assertEquals("§6§l** HEADLESS ABILITY §7[§c" + attacker.getName() + "§7] §6§l**", lastMessage(victim));
        assertEquals("§6§l** HEADLESS ABILITY §7[" + victim.getName() + "] §6§l**", lastMessage(attacker));
    }

    @Test
    void headlessVictimTakesMoreDamageCannotSwapThePumpkinAndGetsTheHelmetBack() {
        HeadlessAbilityManager manager = CrankedArmor.getInstance().getHeadlessAbilityManager();
        CraftPlayer attacker = join(false);
        CraftPlayer victim = join(false);
        victim.getInventory().setHelmet(new ItemStack(Material.DIAMOND_HELMET));
        // Activated directly, without a hit, so no set hooks take part.
        manager.activateAbility(attacker, victim);

        ItemStack pumpkin = victim.getInventory().getHelmet();
        assertEquals("§6§lHeadless Ability", pumpkin.getItemMeta().getDisplayName());
        // The pumpkin replaces the diamond helmet with an armor override of 3, and hits on the
        // victim grow by 1.3: 10 → 13.0.
        assertEquals(3, nbt(pumpkin).getInteger("wine-armor-override"));
        assertEquals(13.0, hit(zombie(victim), victim, 10).getDamage(), EPSILON);
        // The helmet slot (raw 5) is locked while slot 9 is not. Right-clicking a helmet in hand
        // is also cancelled, so it cannot be put on that way.
        assertTrue(clickOwn(victim, 39).isCancelled());
        assertFalse(clickOwn(victim, 9).isCancelled());
        assertTrue(interact(victim, Action.RIGHT_CLICK_AIR, new ItemStack(Material.IRON_HELMET), null).isCancelled());

        // After 100 ticks the ability has expired: the diamond helmet is back, the expiry message
        // is sent and damage returns to 10.
        server.tick(100);
        assertEquals(Material.DIAMOND_HELMET, victim.getInventory().getHelmet().getType());
        assertEquals("§6§l** HEADLESS ABILITY §7(Expired) §6§l**", lastMessage(victim));
        assertEquals(10, hit(zombie(victim), victim, 10).getDamage(), EPSILON);
        // Activating again straight away leaves the diamond helmet in place.
        manager.activateAbility(attacker, victim);
        assertEquals(Material.DIAMOND_HELMET, victim.getInventory().getHelmet().getType());
    }

    @Test
    void headlessEndsOnDeathQuitAndKickWithTheOriginalHelmet() {
        HeadlessAbilityManager manager = CrankedArmor.getInstance().getHeadlessAbilityManager();
        CraftPlayer attacker = join(false);
        CraftPlayer dying = join(false);
        CraftPlayer quitting = join(false);
        CraftPlayer kicked = join(false);
        // The dying and quitting players wear a gold helmet; the kicked one wears none, so it has
        // nothing to get back.
        for (CraftPlayer victim : List.of(dying, quitting)) {
            victim.getInventory().setHelmet(new ItemStack(Material.GOLD_HELMET));
            manager.activateAbility(attacker, victim);
        }
        manager.activateAbility(attacker, kicked);

        // The drops list must be mutable because the listener rewrites it, swapping the pumpkin
        // for the gold helmet.
        List<ItemStack> drops = new ArrayList<>(List.of(dying.getInventory().getHelmet()));
        call(new PlayerDeathEvent(dying, drops, 0, "died"));
        assertEquals(List.of(Material.GOLD_HELMET), drops.stream().map(ItemStack::getType).toList());
        // The helmet slot is emptied on death, so the gold helmet exists only among the drops.
        assertNull(dying.getInventory().getHelmet());
        server.quit(quitting);
        assertEquals(Material.GOLD_HELMET, quitting.getInventory().getHelmet().getType());
        call(new PlayerKickEvent(kicked, "kicked", "left"));
        assertNull(kicked.getInventory().getHelmet());

        // Once the expiry time passes, nothing is put back on the dead player and hits on them are
        // no longer raised.
        server.tick(100);
        assertNull(dying.getInventory().getHelmet());
        assertEquals(10, hit(attacker, dying, 10).getDamage(), EPSILON);
    }

    @Test
    void weightedPvPRaisesDamageByTheWeightLeadOnly() throws ReflectiveOperationException {
        CraftPlayer demon = wearing("demon");
        CraftPlayer goblin = wearing("goblin");
        CraftPlayer koth = wearing("koth");

        // The demon attacker gains a 1.045 lead factor on top of 1.4: 10 × 1.4 × 1.045 = 14.63.
        assertEquals(10 * 1.4 * 1.045, hit(demon, goblin, 10).getDamage(), EPSILON);
        // While the setting is false the lighter attacker gets no matching cut, so the goblin's
        // 6.0 stands.
        assertEquals(6.0, hit(goblin, demon, 10).getDamage(), EPSILON);
        // A koth attacker leaves the goblin's incoming hit at 10.
        assertEquals(10, hit(koth, goblin, 10).getDamage(), EPSILON);
        // The Language constant's value is changed through reflection for one hit and set back to
        // false in finally, so later tests see false again.
        Field value = Language.class.getDeclaredField("value");
        value.setAccessible(true);
        value.set(Language.WEIGHTED_PVP_GO_BELOW_0, "true");
        try {
            // With going below allowed, the lighter attacker also loses 0.045: 6.0 × 0.955 = 5.73.
            assertEquals(6.0 * 0.955, hit(goblin, demon, 10).getDamage(), EPSILON);
        } finally {
            value.set(Language.WEIGHTED_PVP_GO_BELOW_0, "false");
        }
    }

    @Test
    void fourArmorPiecesWithoutASetLowerDealtAndRaiseTakenDamage() {
        CraftPlayer plain = join(false);
        wear(plain, plainDiamond());
        CraftPlayer goblin = wearing("goblin");

        // With four plain pieces and no set, the wearer deals 10 × 0.85 = 8.5 and takes 10 × 1.15
        // = 11.5.
        assertEquals(8.5, hit(plain, goblin, 10).getDamage(), EPSILON);
        assertEquals(11.5, hit(goblin, plain, 10).getDamage(), EPSILON);
        // With only three pieces on, neither change applies and the hit stays at 10.
        plain.getInventory().setBoots(null);
        assertEquals(10, hit(plain, goblin, 10).getDamage(), EPSILON);
    }
}

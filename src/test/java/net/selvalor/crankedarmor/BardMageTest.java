/*
 * Drives the bard and mage effect items through real Bukkit events on the test server and checks
 * the potion effects, caches, cooldowns and messages that follow. Each test builds its own scene
 * at a fresh spot from area(). player() places players along the x axis at given offsets and
 * factions, and classPlayer() or buy() equips the caster. hold() fires a held-item event and
 * click() fires a right-click interact event, so a test can separate the passive held path from
 * the consuming click path. actionBar() reads the newest action-bar packet a player was sent.
 */
package net.selvalor.crankedarmor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.server.v1_8_R3.Packet;
import net.minecraft.server.v1_8_R3.PacketPlayOutChat;
import net.selvalor.crankedarmor.bard.cache.BardResistanceCache;
import net.selvalor.crankedarmor.bard.cache.BardStrengthCache;
import net.selvalor.crankedutils.utils.EconomyUtils;
import net.selvalor.crankedutils.utils.FactionUtils;
import net.selvalor.crankedutils.utils.WorldGuardUtils;
import net.selvalor.staritems.StarItemsAPI;
import net.selvalor.wildpvp.CagePvPPlugin;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.Test;

class BardMageTest extends PluginTest {

    /**
     * Bumped by area() before each use, so the first scene sits at x 1000.5, the second at 2000.5
     * and so on. It is static and never reset, so scenes keep moving outward across every test in
     * the class.
     */
    private static int areas;

    @Test
    void heldSugarGivesSpeedFourToSameFactionPlayersWithinTenOfAFullBard() {
        Location area = area();
        CraftPlayer bard = classPlayer("bard", area, "red");
        CraftPlayer ally = player(area, 5, "red");
        // Offset 15 on x is past the range of ten in the test name, so this same-faction player
        // must get nothing.
        CraftPlayer farAlly = player(area, 15, "red");
        CraftPlayer wildAlly = player(area, -5, "red");
        CraftPlayer enemy = player(area, 3, "blue");
        // Puts the ally at -5 in wild PvP, which must keep them out of the bard's effects although
        // they are in range and in the faction.
        CagePvPPlugin.getInstance().getWildPvPManager().setWildPvP(wildAlly, true);

        hold(bard, Material.SUGAR);

        assertEquals(4, level(ally, PotionEffectType.SPEED));
        // 140 ticks is seven seconds at twenty ticks a second.
        assertEquals(140, duration(ally, PotionEffectType.SPEED));
        assertEquals(0, level(farAlly, PotionEffectType.SPEED));
        assertEquals(0, level(wildAlly, PotionEffectType.SPEED));
        assertEquals(0, level(enemy, PotionEffectType.SPEED));
    }

    @Test
    void clickedSugarSpeedsUpBardAndAlliesThenTheSharedCooldownBlocksEveryBardItem() {
        Location area = area();
        CraftPlayer bard = player(area, 0, "red");
        // No armor set is worn here. The portablebard star item alone must let clicks work, and
        // the purchase supplies the sugar and feather stacks.
        StarItemsAPI.giveStarItem(bard, "portablebard");
        buy(bard, "bard");
        CraftPlayer ally = player(area, 5, "red");
        CraftPlayer wildAlly = player(area, -5, "red");
        CraftPlayer enemy = player(area, 3, "blue");
        CagePvPPlugin.getInstance().getWildPvPManager().setWildPvP(wildAlly, true);

        // A right click uses one sugar, leaving 63, and gives speed level 5 to the bard and the
        // in-range ally.
        click(bard, Material.SUGAR);

        assertEquals(5, level(bard, PotionEffectType.SPEED));
        assertEquals(5, level(ally, PotionEffectType.SPEED));
        assertEquals(0, level(wildAlly, PotionEffectType.SPEED));
        assertEquals(0, level(enemy, PotionEffectType.SPEED));
        assertTrue(actionBar(ally).contains("Speed V §7(7s)"), actionBar(ally));
        assertTrue(actionBar(ally).endsWith("From: §f" + bard.getName()));
        assertEquals(63, amount(bard, Material.SUGAR));

        // This click comes while the cooldown from the sugar click is running, and that cooldown
        // covers every bard item. The feather stays at 64, nobody gets jump, and the bard hears
        // the anvil sound and gets the cooldown line on the action bar and in chat.
        click(bard, Material.FEATHER);

        assertEquals(64, amount(bard, Material.FEATHER));
        assertEquals(0, level(ally, PotionEffectType.JUMP));
        assertEquals(Sound.ANVIL_LAND, bard.getSounds().get(bard.getSounds().size() - 1));
        assertEquals("§6Bard: §cCooldown: §f20s", actionBar(bard));
        assertEquals("§6§lBard §8»§cYou are still on cooldown for 20s", lastMessage(bard));
    }

    @Test
    void heldStrengthRaisesTheAlliesHitsAndHeldResistanceLowersHitsOnThem() {
        Location area = area();
        CraftPlayer bard = classPlayer("bard", area, "red");
        CraftPlayer ally = player(area, 5, "red");
        CraftPlayer ally2 = player(area, -5, "red");
        CraftPlayer enemy = player(area, 3, "blue");

        hold(bard, Material.BLAZE_POWDER);
        // Both holds happen before any hit, and the assertions expect both boosts at once.
        // Switching from blaze powder to iron must therefore leave the strength boost in place.
        hold(bard, Material.IRON_INGOT);

        // The ally hits for 10 and deals 12, a 20% raise from strength.
        assertEquals(12.0, hit(ally, enemy, 10).getDamage(), 1e-9);
        // The enemy hits the ally for 10 and deals 8, a 20% cut from resistance.
        assertEquals(8.0, hit(enemy, ally, 10).getDamage(), 1e-9);
        // Both allies are boosted, so one hit gets both factors: 10 × 1.2 = 12, then × 0.8 = 9.6.
        assertEquals(9.6, hit(ally, ally2, 10).getDamage(), 1e-9);
    }

    @Test
    void checkCachesTaskDropsExpiredPlayersOnly() {
        CraftPlayer expired = join(false);
        CraftPlayer kept = join(false);
        CraftPlayer victim = join(false);
        BardStrengthCache strength = CrankedArmor.getInstance().getBardStrengthCache();
        BardResistanceCache resistance = CrankedArmor.getInstance().getBardResistanceCache();
        // A value of -1 makes the entry already past its time when the check runs. 60_000 outlasts
        // the 100 ticks below.
        strength.addPlayerToCache(expired, -1);
        resistance.addPlayerToCache(expired, -1);
        strength.addPlayerToCache(kept, 60_000);
        resistance.addPlayerToCache(kept, 60_000);

        // Runs 100 ticks so the periodic cache check fires at least once.
        server.tick(100);

        assertFalse(strength.isInCache(expired));
        assertFalse(resistance.isInCache(expired));
        // With no strength entry left, a hit by the expired player stays at its base 10.
        assertEquals(10.0, hit(expired, victim, 10).getDamage(), 1e-9);
        assertTrue(strength.isInCache(kept));
        assertTrue(resistance.isInCache(kept));
    }

    @Test
    void heldEffectsSkipPlayersWhoHaveTheClickedEffect() {
        Location area = area();
        CraftPlayer bard = classPlayer("bard", area, "red");
        CraftPlayer ally = player(area, 5, "red");

        // The click gives the ally strength level 5 directly. The hold that follows must then
        // leave the ally out of the strength cache, because they already carry the clicked effect.
        click(bard, Material.BLAZE_POWDER);
        hold(bard, Material.BLAZE_POWDER);

        assertEquals(5, level(ally, PotionEffectType.INCREASE_DAMAGE));
        assertFalse(CrankedArmor.getInstance().getBardStrengthCache().isInCache(ally));
    }

    @Test
    void bardItemsDoNothingWithoutTheSetOrStarItemOrOnALeftClick() {
        Location area = area();
        // Wears the goblin set, not bard, while holding the bard items bought on the next line.
        CraftPlayer bard = classPlayer("goblin", area, "red");
        buy(bard, "bard");
        CraftPlayer ally = player(area, 5, "red");

        hold(bard, Material.SUGAR);
        click(bard, Material.SUGAR);

        assertEquals(64, amount(bard, Material.SUGAR));
        assertEquals(0, level(ally, PotionEffectType.SPEED));

        StarItemsAPI.giveStarItem(bard, "portablebard");
        // The star item is present now, but a left click must not use the item. The stack stays at
        // 64 and no speed is given.
        call(new PlayerInteractEvent(bard, Action.LEFT_CLICK_AIR, bard.getItemInHand(), null, null));

        assertEquals(64, amount(bard, Material.SUGAR));
        assertEquals(0, level(ally, PotionEffectType.SPEED));
    }

    @Test
    void bardClickInANoPvPRegionDoesNothingWhileHoldingStillWorks() {
        Location area = area();
        // A region 40 wide and 10 high centred on the scene, covering both players.
        WorldGuardUtils.addNoPvPRegion(area.clone().add(-20, -5, -20), area.clone().add(20, 5, 20));
        CraftPlayer bard = classPlayer("bard", area, "red");
        CraftPlayer ally = player(area, 5, "red");

        // Clicking inside the no-PvP region must neither use the iron nor give resistance.
        click(bard, Material.IRON_INGOT);

        assertEquals(64, amount(bard, Material.IRON_INGOT));
        assertEquals(0, level(ally, PotionEffectType.DAMAGE_RESISTANCE));

        // The held path ignores the region, so the ally still enters the resistance cache.
        hold(bard, Material.IRON_INGOT);

        assertTrue(CrankedArmor.getInstance().getBardResistanceCache().isInCache(ally));
    }

    @Test
    void clickedCoalWeakensNonFactionPlayersWithinTenInPvPRegionsThenTheCooldownBlocks() {
        Location area = area();
        // One block six blocks along z from the mage. It is within range of ten but has PvP off.
        Location safe = area.clone().add(0, 0, 6);
        WorldGuardUtils.addNoPvPRegion(safe, safe);
        CraftPlayer mage = classPlayer("mage", area, "red");
        // A player with no faction counts as non-faction and should be weakened.
        CraftPlayer enemy = player(area, 5, null);
        CraftPlayer ally = player(area, -5, "red");
        CraftPlayer far = player(area, 15, "blue");
        CraftPlayer sheltered = player(area, 0, "blue");
        // Starts at the mage's own spot, then moves into the safe block.
        sheltered.teleport(safe);

        click(mage, Material.COAL);

        assertEquals(2, level(enemy, PotionEffectType.WEAKNESS));
        assertEquals(140, duration(enemy, PotionEffectType.WEAKNESS));
        assertTrue(actionBar(enemy).contains("Weakness II §7(7s)"), actionBar(enemy));
        assertEquals(0, level(ally, PotionEffectType.WEAKNESS));
        assertEquals(0, level(far, PotionEffectType.WEAKNESS));
        assertEquals(0, level(sheltered, PotionEffectType.WEAKNESS));
        assertEquals(0, level(mage, PotionEffectType.WEAKNESS));
        assertEquals(63, amount(mage, Material.COAL));

        // The mage cooldown is shared in the same way as the bard's. The spider eye stays at 64,
        // no wither is given, and the mage gets the cooldown text.
        click(mage, Material.SPIDER_EYE);

        assertEquals(64, amount(mage, Material.SPIDER_EYE));
        assertEquals(0, level(enemy, PotionEffectType.WITHER));
        assertEquals("§2Mage: §cCooldown: §f20s", actionBar(mage));
        assertEquals("§2§lMage §8»§cYou are still on cooldown for 20s", lastMessage(mage));
    }

    @Test
    void mageItemsNeedTheMageSetOrThePortableMageItem() {
        Location area = area();
        CraftPlayer mage = player(area, 0, "red");
        // Has bought the mage items but wears no set and has no star item, so the first click must
        // do nothing.
        buy(mage, "mage");
        CraftPlayer enemy = player(area, 5, null);

        click(mage, Material.INK_SACK);

        assertEquals(64, amount(mage, Material.INK_SACK));
        assertEquals(0, level(enemy, PotionEffectType.POISON));

        StarItemsAPI.giveStarItem(mage, "portablemage");
        click(mage, Material.INK_SACK);

        assertEquals(63, amount(mage, Material.INK_SACK));
        assertEquals(1, level(enemy, PotionEffectType.POISON));
    }

    /** A spot far from spawn and from other tests' players. */
    private static Location area() {
        // The pre-increment bumps areas before use. The .5 offsets on x and z put players at block
        // centres.
        return new Location(server.getWorld("world"), 1000 * ++areas + 0.5, 64, -7000.5);
    }

    /**
     * Joins a non-admin player and places them dx blocks along x from the area. A null faction is
     * passed through unchanged and stands for a player with no faction.
     */
    private static CraftPlayer player(Location area, double dx, String faction) {
        CraftPlayer player = join(false);
        player.teleport(area.clone().add(dx, 0, 0));
        FactionUtils.setFaction(player, faction);
        return player;
    }

    /** A player wearing the full set (given by /ca set) who bought its effect items. */
    private static CraftPlayer classPlayer(String set, Location area, String faction) {
        CraftPlayer player = player(area, 0, faction);
        // Op status comes before dress(). The javadoc ties dress() to /ca set, which is an admin
        // command.
        player.setOp(true);
        dress(player, set);
        // Any set other than mage buys the bard items. That includes goblin, which the test about
        // a wrong set relies on.
        buy(player, set.equals("mage") ? "mage" : "bard");
        return player;
    }

    private static void buy(CraftPlayer player, String command) {
        // 20_000 covers either purchase: CommandsTest shows bard costs 17,200 and mage 15,000.
        EconomyUtils.setBalance(player, 20_000);
        command(player, command);
    }

    private static int slot(CraftPlayer player, Material material) {
        // Scans the 36 main inventory slots, hotbar included; armor slots are not searched. A
        // missing item fails the test instead of returning a slot.
        for (int slot = 0; slot < 36; slot++) {
            ItemStack item = player.getInventory().getItem(slot);
            if (item != null && item.getType() == material) return slot;
        }
        throw new AssertionError("no " + material);
    }

    private static int amount(CraftPlayer player, Material material) {
        return player.getInventory().getItem(slot(player, material)).getAmount();
    }

    private static void hold(CraftPlayer player, Material material) {
        int slot = slot(player, material);
        // The event fires before the held slot changes. Listeners still see the old slot as held
        // and take the new item from the event.
        call(new PlayerItemHeldEvent(player, player.getInventory().getHeldItemSlot(), slot));
        player.getInventory().setHeldItemSlot(slot);
    }

    private static void click(CraftPlayer player, Material material) {
        // Unlike hold(), no held-item event fires, so only the click path runs. The interact event
        // takes the item from the slot just selected.
        player.getInventory().setHeldItemSlot(slot(player, material));
        // Block and face are null because a click in the air has neither.
        call(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR, player.getItemInHand(), null, null));
    }

    private static int duration(CraftPlayer player, PotionEffectType type) {
        // Throws if the effect is absent, so callers ask only for effects they expect to be
        // active.
        return player.getActivePotionEffects().stream().filter(effect -> effect.getType().equals(type))
                .findFirst().orElseThrow().getDuration();
    }

    private static String actionBar(CraftPlayer player) {
        // Walks from the newest packet backward so the latest action bar wins. Chat position 2 is
        // the action-bar slot. Returns an empty string when none was sent.
        List<Packet> sent = player.getHandle().playerConnection.sent;
        for (int i = sent.size() - 1; i >= 0; i--) {
            if (sent.get(i) instanceof PacketPlayOutChat chat && chat.position == 2) return chat.message;
        }
        return "";
    }
}

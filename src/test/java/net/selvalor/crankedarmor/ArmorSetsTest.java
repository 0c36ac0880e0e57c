/*
 * Runs every registered armor set end to end on a test server. A set is put on through /ca set and
 * its weapon given with /ca weapon, hits of 10 go through all listeners, and potion effects are
 * read back. Random abilities are forced on or off by writing the set's chance field through
 * reflection, and the old values are restored after each test. Expected damage values often follow
 * from others: a value is shown with the factor that links it to the plain hit.
 */
package net.selvalor.crankedarmor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.server.v1_8_R3.PacketPlayOutTitle;
import net.selvalor.crankedarmor.struct.ArmorSet;
import net.selvalor.crankedarmor.struct.ArmorSetRegister;
import net.selvalor.crankedmasks.CrankedMasks;
import net.selvalor.crankedmasks.CrankedMasksAPI;
import net.selvalor.crankedutils.events.ArmorEquipEvent;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Zombie;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * The registered armor sets as the server drives them: a full set given with /ca set and worn,
 * hits of 10 through every listener (victims and attackers wear nothing, so only the set's own
 * hooks change the damage), the set's weapon given with /ca weapon and held, potion effects.
 */
class ArmorSetsTest extends PluginTest {

    /**
     * Maps each set id to the name of its chance field. Yijki and draco share a field name but
     * live on different set classes.
     */
    private static final Map<String, String> CHANCES = Map.of("yijki", "abilityChance",
            "nightmare", "headlessAbilityChance", "wraith", "wraithAbilityChance", "draco", "abilityChance",
            "reaper", "hellTrapAbilityChance");

    /**
     * JUnit makes a fresh test instance per method, so this map only ever holds the chances the
     * current test changed.
     */
    private final Map<String, Double> savedChances = new HashMap<>();

    @AfterEach
    void restoreChances() {
        // Writing back through chance() is harmless, because putIfAbsent finds the key and the
        // stored original is not replaced.
        savedChances.forEach(this::chance);
    }

    @Test
    void goblinGivesHasteAndSpeedWhileAllFourPiecesAreWorn() {
        CraftPlayer goblin = dressed("goblin");
        // The equip message is sent when the fourth piece makes the set current.
        assertTrue(goblin.getMessages().contains("§6§lGoblin Effects"));
        assertEquals(3, level(goblin, PotionEffectType.FAST_DIGGING));
        assertEquals(4, level(goblin, PotionEffectType.SPEED));

        // With three pieces left, the set is dropped and both effects are removed.
        takeOffBoots(goblin);
        assertNull(CrankedArmorAPI.getCurrentArmorSet(goblin));
        assertEquals(0, level(goblin, PotionEffectType.FAST_DIGGING));
        assertEquals(0, level(goblin, PotionEffectType.SPEED));
    }

    @Test
    void phantomRaisesHitsOnPlayersAndItsScytheRaisesThemMore() {
        CraftPlayer phantom = dressed("phantom");
        CraftPlayer victim = bare();
        // A plain hit of 10 on a player becomes 11.8 with the armor alone.
        assertEquals(11.8, dealt(phantom, victim), 1e-9);

        command(phantom, "ca weapon phantom");
        // 12.39 is 11.8 times 1.05, so the scythe adds on top of the armor's rise.
        assertEquals(12.39, dealt(phantom, victim), 1e-9);
    }

    @Test
    void yetiWithItsMaulRaisesHitsOnPlayersAndLowersHitsFromAnyone() {
        CraftPlayer yeti = dressed("yeti");
        command(yeti, "ca weapon yeti");
        // Yeti's own hit on a player is 11.34. A zombie's hit of 10 on the yeti drops to 9.2.
        assertEquals(11.34, dealt(yeti, bare()), 1e-9);
        assertEquals(9.2, dealt(zombie(), yeti), 1e-9);
    }

    @Test
    void yijkiLowersHitsAndItsRevengeHalvesThemOnceWithLightningThenCoolsDown() {
        CraftPlayer yijki = dressed("yijki");
        CraftPlayer other = bare();
        command(yijki, "ca weapon yijki");
        assertEquals(10.5, dealt(yijki, other), 1e-9);

        // 101 makes every revenge roll pass.
        chance("yijki", 101);
        // 3.75 is half of the 7.5 the next hit gets. The revenge halves only the hit that triggers
        // it.
        assertEquals(3.75, dealt(other, yijki), 1e-9);
        // The revenge strikes eight lightning bolts around the yijki.
        assertEquals(8, yijki.getNearbyEntities(4, 1, 4).stream().filter(e -> e.getType() == EntityType.LIGHTNING).count());
        // The revenge is now on cooldown, so only the set's plain cut applies.
        assertEquals(7.5, dealt(other, yijki), 1e-9);
    }

    @Test
    void dragonChangesPlayerHitsAndCancelsDebuffsButNotSpeed() {
        CraftPlayer dragon = dressed("dragon");
        CraftPlayer other = bare();
        command(dragon, "ca weapon dragon");
        // Dragon's hits on a player rise to 12.65, and a player's hits on it fall to 8.
        assertEquals(12.65, dealt(dragon, other), 1e-9);
        assertEquals(8, dealt(other, dragon), 1e-9);

        dragon.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 200, 0));
        dragon.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 200, 0));
        other.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 200, 0));
        // Slowness on the dragon is cancelled while its Speed stays. Slowness on the bare player
        // is untouched.
        assertEquals(0, level(dragon, PotionEffectType.SLOW));
        assertEquals(1, level(dragon, PotionEffectType.SPEED));
        assertEquals(1, level(other, PotionEffectType.SLOW));
    }

    @Test
    void kothGivesSpeedCancelsAboutHalfOfMonsterHitsAndLowersEveryHit() {
        CraftPlayer koth = dressed("koth");
        assertEquals(3, level(koth, PotionEffectType.SPEED));
        Zombie zombie = zombie();
        int cancelled = 0;
        // Every hit is lowered to 9 whether or not it is cancelled. The count only has to fall
        // strictly between 0 and 40, which shows the cancel is random and not always or never.
        for (int i = 0; i < 40; i++) {
            EntityDamageByEntityEvent event = hit(zombie, koth, 10);
            assertEquals(9, event.getDamage(), 1e-9);
            if (event.isCancelled()) cancelled++;
        }
        assertTrue(cancelled > 0 && cancelled < 40, "cancelled " + cancelled + " of 40");
        CraftPlayer other = bare();
        EntityDamageByEntityEvent fromPlayer = hit(other, koth, 10);
        assertFalse(fromPlayer.isCancelled());
        // A player's hit is never cancelled, only lowered.
        assertEquals(9, fromPlayer.getDamage(), 1e-9);

        command(koth, "ca weapon koth");
        // Unlike the sets in the player-only test, koth's weapon also raises hits on a zombie: 12
        // against 11.5 on a player.
        assertEquals(11.5, dealt(koth, other), 1e-9);
        assertEquals(12, dealt(koth, zombie), 1e-9);

        takeOffBoots(koth);
        assertEquals(0, level(koth, PotionEffectType.SPEED));
    }

    @Test
    void assassinBlessesGivesSpeedHitsHarderFromBehindAndTakesLessFromPlayers() {
        CraftPlayer assassin = join(true);
        // Slowness II is given before the set is put on, so the test can see the set remove it.
        assassin.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 600, 1));
        assassin.teleport(spot());
        dress(assassin, "assassin");
        assertEquals(0, level(assassin, PotionEffectType.SLOW));
        assertEquals(4, level(assassin, PotionEffectType.SPEED));

        CraftPlayer victim = bare(); // faces +z (yaw 0)
        command(assassin, "ca weapon assassin");
        assassin.teleport(spot().add(0, 0, 2));
        assertEquals(12.6, dealt(assassin, victim), 1e-9);
        assassin.teleport(spot().add(0, 0, -2));
        // From behind the victim's facing, the hit is 18.018, which is 12.6 times 1.43.
        assertEquals(18.018, dealt(assassin, victim), 1e-9);
        // A player's hit on the assassin drops to 9.
        assertEquals(9, dealt(victim, assassin), 1e-9);

        takeOffBoots(assassin);
        assertEquals(0, level(assassin, PotionEffectType.SPEED));
    }

    @Test
    void nightmareChangesPlayerHitsAndItsHeadlessProcSparesDreamMaskWearers() {
        // A chance of 0 keeps the headless ability from firing while the plain values are
        // measured.
        chance("nightmare", 0);
        CraftPlayer nightmare = dressed("nightmare");
        CraftPlayer victim = bare();
        command(nightmare, "ca weapon nightmare");
        assertEquals(12.65, dealt(nightmare, victim), 1e-9);
        assertEquals(8.5, dealt(victim, nightmare), 1e-9);

        chance("nightmare", 101);
        CraftPlayer dreamer = bare();
        CrankedMasksAPI.setEquippedMask(dreamer, CrankedMasks.getInstance().getMasksRegister().getMaskFromID("dream"));
        // A dream mask wearer gets the plain 12.65 and no helmet, so the ability leaves them
        // alone.
        assertEquals(12.65, dealt(nightmare, dreamer), 1e-9);
        assertNull(dreamer.getInventory().getHelmet());
        // the victim is headless at once, so this hit already takes the headless +30%
        assertEquals(16.445, dealt(nightmare, victim), 1e-9);
        // The headless victim now wears a jack o'lantern.
        assertEquals(Material.JACK_O_LANTERN, victim.getInventory().getHelmet().getType());
    }

    @Test
    void wraithGivesSpeedAndItsRiftHidesItAndRaisesItsHitsUntilItEnds() {
        // A chance of 0 keeps the rift from opening while the plain values are measured.
        chance("wraith", 0);
        CraftPlayer wraith = dressed("wraith");
        assertEquals(4, level(wraith, PotionEffectType.SPEED));
        CraftPlayer other = bare();
        command(wraith, "ca weapon wraith");
        assertEquals(13.2, dealt(wraith, other), 1e-9);
        assertEquals(8, dealt(other, wraith), 1e-9);

        chance("wraith", 101);
        Zombie zombie = zombie();
        // The zombie's hit stays at 10, but it opens the rift: one title is sent and the bare
        // player can no longer see the wraith.
        assertEquals(10, dealt(zombie, wraith), 1e-9);
        assertEquals(1, riftTitles(wraith));
        assertFalse(other.canSee(wraith));
        // During the rift, wraith hits are 18.48, which is 1.4 times the plain 13.2.
        assertEquals(18.48, dealt(wraith, other), 1e-9);
        dealt(zombie, wraith);
        // A second hit while the rift is open sends no new title.
        assertEquals(1, riftTitles(wraith));

        // After 100 ticks the rift has ended, the wraith is visible again and hits are back to
        // 13.2.
        server.tick(100);
        assertTrue(other.canSee(wraith));
        assertEquals(13.2, dealt(wraith, other), 1e-9);
        takeOffBoots(wraith);
        assertEquals(0, level(wraith, PotionEffectType.SPEED));
    }

    @Test
    void dracoCritsHarderAndItsWebSticklerWebsBlindsAndHurtsOnceThenCoolsDown() {
        chance("draco", 0);
        CraftPlayer draco = dressed("draco");
        CraftPlayer victim = bare();
        command(draco, "ca weapon draco");
        // With chance 0, 14.375 is the plain draco hit with its weapon.
        assertEquals(14.375, dealt(draco, victim), 1e-9);
        assertEquals(8, dealt(victim, draco), 1e-9);
        draco.teleport(spot().add(0, 0.5, 0));
        draco.setFallDistance(1);
        // Lifted half a block with a fall distance of 1 the hit counts as a critical: 15.09375,
        // which is 14.375 times 1.05.
        assertEquals(15.09375, dealt(draco, victim), 1e-9);
        assertEquals("§c* CRITICAL HIT *", lastMessage(draco));
        // Back on the ground, so the later hits are not critical.
        draco.teleport(spot());

        chance("draco", 101);
        hit(draco, victim, 10);
        Block feet = victim.getLocation().getBlock();
        assertEquals(Material.WEB, feet.getType());
        // The proc puts a web on the victim's feet block and gives Blindness at level 5.
        assertEquals(5, level(victim, PotionEffectType.BLINDNESS));
        double health = victim.getHealth();
        assertTrue(health < 20 && health > 5, "health " + health);
        hit(draco, victim, 10);
        // The health stays exactly where the first proc left it, so inside the cooldown a second
        // hit changes nothing here.
        assertEquals(health, victim.getHealth());

        CraftPlayer onLog = bare();
        Block logFeet = spot().add(0, 0, 5).getBlock();
        logFeet.setType(Material.LOG);
        onLog.teleport(logFeet.getLocation());
        // A fresh draco, not on cooldown, hits a victim standing in a log. The log is not replaced
        // by a web, but the victim is still hurt.
        hit(dressed("draco"), onLog, 10);
        assertEquals(Material.LOG, logFeet.getType());
        assertTrue(onLog.getHealth() < 20);
        logFeet.setType(Material.AIR);

        // After 100 ticks the web that was placed has turned back into air.
        server.tick(100);
        assertEquals(Material.AIR, feet.getType());
    }

    @Test
    void reaperHellTrapFreezesWithersAndRaisesHitsOnPlayersNearItUntilItEnds() {
        chance("reaper", 0);
        CraftPlayer reaper = dressed("reaper");
        CraftPlayer victim = bare();
        // Eight blocks away from the trap, this player is used to check that the bonus reaches
        // only players near it.
        CraftPlayer far = bare();
        far.teleport(spot().add(8, 0, 0));
        command(reaper, "ca weapon reaper");
        assertEquals(14.375, dealt(reaper, victim), 1e-9);
        assertEquals(8, dealt(victim, reaper), 1e-9);

        chance("reaper", 101);
        // The hit that sets the trap keeps the plain 14.375. The trap then freezes the victim and
        // gives Wither at level 3.
        assertEquals(14.375, dealt(reaper, victim), 1e-9);
        assertEquals(0f, victim.getWalkSpeed());
        assertEquals(3, level(victim, PotionEffectType.WITHER));
        assertTrue(victim.getMessages().stream().anyMatch(m -> m.contains("HELL TRAP ABILITY")));
        // Later hits on the trapped victim are 17.25, which is 14.375 times 1.2.
        assertEquals(17.25, dealt(reaper, victim), 1e-9);
        assertEquals("§4§l[HELL TRAP] +25% DAMAGE", lastMessage(reaper));
        // a second trap inside the cooldown would add its 20% as well
        assertEquals(17.25, dealt(reaper, victim), 1e-9);
        // The player outside the trap gets no bonus.
        assertEquals(14.375, dealt(reaper, far), 1e-9);

        server.tick(60);
        // After 60 ticks the walk speed is back to the default 0.2.
        assertEquals(0.2f, victim.getWalkSpeed());
        server.tick(80);
        // After 140 ticks in all the trap is gone and hits are plain again.
        assertEquals(14.375, dealt(reaper, victim), 1e-9);
    }

    @Test
    void reaperHellTrapCooldownIsReadFromTheSetFile() throws Exception {
        Path file = CrankedArmor.getInstance().getDataFolder().toPath().resolve("sets/reaper.yml");
        String text = Files.readString(file);
        CraftPlayer reaper = dressed("reaper");
        try {
            // The cooldown is set to 0 and reloaded, so two hits in a row both set a trap.
            Files.writeString(file, text.replace("hellTrapCooldown: 60", "hellTrapCooldown: 0"));
            command(reaper, "ca reload");
            chance("reaper", 101);
            CraftPlayer victim = bare();
            dealt(reaper, victim);
            dealt(reaper, victim);
            assertEquals(2, victim.getMessages().stream().filter(m -> m.contains("HELL TRAP ABILITY")).count());
        } finally {
            Files.writeString(file, text);
            command(reaper, "ca reload");
            // The file and the reload are restored first, then 140 ticks let the traps from this
            // test expire before the next test.
            server.tick(140);
        }
    }

    @Test
    void bardGivesSpeedAndTakesMoreFromPlayers() {
        CraftPlayer bard = dressed("bard");
        assertEquals(4, level(bard, PotionEffectType.SPEED));
        CraftPlayer other = bare();
        // A player's hit of 10 on the bard rises to 15.
        assertEquals(15, dealt(other, bard), 1e-9);
        command(bard, "ca weapon bard");
        assertEquals(11, dealt(bard, other), 1e-9);

        takeOffBoots(bard);
        assertEquals(0, level(bard, PotionEffectType.SPEED));
    }

    @Test
    void demonRaisesHitsOnPlayersAndLowersHitsFromThem() {
        CraftPlayer demon = dressed("demon");
        CraftPlayer other = bare();
        command(demon, "ca weapon demon");
        // Demon hits on a player rise to 16.1, and a player's hits on the demon fall to 6.
        assertEquals(16.1, dealt(demon, other), 1e-9);
        assertEquals(6, dealt(other, demon), 1e-9);
    }

    @Test
    void mageGivesRegenerationAndTakesMoreFromPlayers() {
        CraftPlayer mage = dressed("mage");
        assertEquals(1, level(mage, PotionEffectType.REGENERATION));
        CraftPlayer other = bare();
        // A player's hit of 10 on the mage rises to 12.5.
        assertEquals(12.5, dealt(other, mage), 1e-9);
        command(mage, "ca weapon mage");
        assertEquals(11, dealt(mage, other), 1e-9);

        takeOffBoots(mage);
        assertEquals(0, level(mage, PotionEffectType.REGENERATION));
    }

    @Test
    void playerOnlyHooksLeaveHitsOnAndFromMobsUnchanged() {
        Zombie zombie = zombie();
        // Goblin and koth are not listed, because koth's weapon also affects mobs.
        for (String id : List.of("phantom", "yeti", "yijki", "dragon", "assassin", "nightmare", "wraith", "draco",
                "reaper", "bard", "demon", "mage")) {
            // Chances are set to 0 so that no random ability changes a zombie hit.
            if (CHANCES.containsKey(id)) chance(id, 0);
            CraftPlayer wearer = dressed(id);
            command(wearer, "ca weapon " + id);
            assertEquals(10, dealt(wearer, zombie), 1e-9, id);
            // Yeti and Yijki lower hits from anyone
            if (!id.startsWith("y")) assertEquals(10, dealt(zombie, wearer), 1e-9, id);
        }
    }

    private static Location spot() {
        // The block centre at x 1000.5, z 0.5. Every player and zombie in these tests starts from
        // here.
        return new Location(server.getWorld("world"), 1000.5, 64, 0.5);
    }

    /** A player in no set, standing at the spot (away from spawn, where others may deny PvP). */
    private static CraftPlayer bare() {
        CraftPlayer player = join(false);
        player.teleport(spot());
        return player;
    }
    private static void takeOffBoots(CraftPlayer player) {
        player.getInventory().setBoots(null);
        // Firing ArmorEquipEvent makes the listeners re-check the armor, and the tick lets
        // deferred work finish before the assertions.
        call(new ArmorEquipEvent(player));
        server.tick();
    }

    /** A player at the spot wearing the full set, the hand left empty. */
    private static CraftPlayer dressed(String id) {
        CraftPlayer player = join(true);
        player.teleport(spot());
        return dress(player, id);
    }

    private static Zombie zombie() {
        return (Zombie) server.getWorld("world").spawnEntity(spot(), EntityType.ZOMBIE);
    }

    /** The damage a hit of 10 has after all listeners. */
    private static double dealt(Entity damager, Entity victim) {
        // Only the damage on the event is read, so the victim's health is not what these values
        // measure.
        return hit(damager, victim, 10).getDamage();
    }
    private static long riftTitles(CraftPlayer player) {
        // Counts the title packets sent to this player that carry the rift title.
        return player.getHandle().playerConnection.sent.stream()
                .filter(packet -> packet instanceof PacketPlayOutTitle title && title.title.equals("§d§lDimensional Rift")).count();
    }

    /** Sets the registered set's ability chance in percent (101 passes every roll); restored after the test. */
    private void chance(String id, double percent) {
        try {
            ArmorSet set = ArmorSetRegister.getInstance().getArmorSetFromID(id);
            Field field = set.getClass().getDeclaredField(CHANCES.get(id));
            field.setAccessible(true);
            // putIfAbsent keeps the very first value. A test that calls chance twice, such as 0
            // then 101, still has the registered value restored afterwards.
            savedChances.putIfAbsent(id, field.getDouble(set));
            field.setDouble(set, percent);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}

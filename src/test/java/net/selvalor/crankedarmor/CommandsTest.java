/*
 * Checks the /ca, /hca, /debugarmor, /bard and /mage commands from end to end. Each test runs
 * commands as an admin (join(true)) or a plain player (join(false)). It then inspects the items
 * handed out, their NBT tags and lore, the chat lines and sounds, the balances and the console
 * output. The private helpers at the bottom turn inventories and NBT into lists and grouped
 * assertions, so each expectation fits on one line. assertGodEnchants reads GodsetUtils and the
 * CrankedEnchants registry, so expected enchant levels follow the loaded configuration, not fixed
 * numbers.
 */
package net.selvalor.crankedarmor;

import static org.bukkit.Material.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.tr7zw.nbtapi.NBTCompound;
import de.tr7zw.nbtapi.NBTItem;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.selvalor.crankedenchants.CrankedEnchants;
import net.selvalor.crankedutils.utils.EconomyUtils;
import net.selvalor.crankedutils.utils.GodsetUtils;

import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftItemStack;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.junit.jupiter.api.Test;

class CommandsTest extends PluginTest {

    /**
     * Expected whenever a weapon, hook or heroic weapon command names a set with no weapon, as
     * goblin is here.
     */
    private static final String NO_WEAPON = "§3§lSets §8➥ §cThis armor set has no weapon(s) attached";
    /**
     * Lore line that assertHeroic requires on every heroic item.
     */
    private static final String HEROIC_LORE = "§4This item is stronger than diamond.";

    @Test
    void caAndHcaGiveAdminsTheHelpAndOthersTheArmorSetsMenu() {
        CraftPlayer admin = join(true), player = join(false);
        // Messages 0 to 12 are the /ca help and messages from 13 on are the /hca help, 22 lines in
        // all. No menu opens for the admin.
        command(admin, "ca");
        command(admin, "hca");
        assertEquals("§3§lSets §8➥ §bAdmin Commands", admin.getMessages().get(0));
        assertEquals("§b/ca debug §7- Print your equipped sets to the console", admin.getMessages().get(12));
        assertEquals("§3§lSets §8➥ §bHeroic Admin Commands", admin.getMessages().get(13));
        assertEquals(22, admin.getMessages().size());
        assertFalse(menuOpen(admin));

        // A player without admin rights gets the Armor Sets menu instead of help, for both
        // commands, and no chat at all.
        command(player, "ca");
        assertTrue(menuOpen(player));
        // Closed between the two commands so the second check cannot pass on the menu left open by
        // the first.
        player.closeInventory();
        command(player, "hca");
        assertTrue(menuOpen(player));
        // 36 slots means four rows of nine.
        assertEquals(36, player.getOpenInventory().getTopInventory().getSize());
        assertTrue(player.getMessages().isEmpty());
    }

    @Test
    void caSetsAndViewOpenTheMenuForAdminsToo() {
        CraftPlayer admin = join(true);
        // The sets and view subcommands open the menu even for admins, unlike bare /ca.
        command(admin, "ca sets");
        assertTrue(menuOpen(admin));
        admin.closeInventory();
        command(admin, "ca view");
        assertTrue(menuOpen(admin));
    }

    @Test
    void caSetGivesTheFourPiecesWithSetDataToSenderOrTarget() {
        CraftPlayer admin = join(true), other = join(false);
        command(admin, "ca set goblin");
        List<ItemStack> pieces = items(admin);
        assertPieces(pieces, "goblin", DIAMOND_HELMET, DIAMOND_CHESTPLATE, DIAMOND_LEGGINGS, DIAMOND_BOOTS);
        assertEquals(List.of("§6§lGoblin Hat", "§6§lGoblin Golden Chain", "§6§lGoblin Black Jeans", "§6§lGoblin Leather Boots"), names(pieces));
        for (ItemStack piece : pieces) {
            // Each piece carries the set id twice: lowercase under armorSet, checked in
            // assertPieces, and uppercase as cosmicData.armorSetType.
            assertEquals("GOBLIN", nbt(piece).getCompound("cosmicData").getString("armorSetType"));
            assertEquals(4, level(piece, Enchantment.PROTECTION_ENVIRONMENTAL));
            assertEquals(3, level(piece, Enchantment.DURABILITY));
            assertTrue(piece.getItemMeta().getLore().contains("§6§lGoblin Effects"));
        }
        // Only the boots, index 3, add depth strider.
        assertEquals(3, level(pieces.get(3), Enchantment.DEPTH_STRIDER));

        // With a target name the pieces go to that player only. The admin still holds just the
        // first four, and the target's pieces equal them exactly.
        command(admin, "ca set goblin " + other.getName());
        assertEquals(4, items(admin).size());
        assertEquals(pieces, items(other));
    }

    @Test
    void caEsetGivesPiecesWithEveryGodsetEnchantAtMaxAndProtected() {
        CraftPlayer admin = join(true), other = join(false);
        // The target argument sends everything to the other player, so the admin's inventory stays
        // empty.
        command(admin, "ca eset phantom " + other.getName());
        assertTrue(items(admin).isEmpty());
        assertPieces(items(other), "phantom", DIAMOND_HELMET, DIAMOND_CHESTPLATE, DIAMOND_LEGGINGS, DIAMOND_BOOTS);
        items(other).forEach(CommandsTest::assertGodEnchants);
        assertTrue(items(other).get(0).getItemMeta().getLore().contains("§7Implants III"));
    }

    @Test
    void caWeaponAndEweaponGiveTheSetsSwordOrAxe() {
        CraftPlayer admin = join(true);
        command(admin, "ca weapon phantom");
        // axe acts as weapon does and gives the yeti set a diamond axe. The e-prefixed forms below
        // are the enchanted versions.
        command(admin, "ca axe yeti");
        command(admin, "ca eweapon draco");
        command(admin, "ca eaxe yeti");
        List<ItemStack> items = items(admin);
        assertEquals(List.of(DIAMOND_SWORD, DIAMOND_AXE, DIAMOND_SWORD, DIAMOND_AXE), types(items));
        assertEquals(List.of("§c§lPhantom Scythe", "§b§lYeti Maul", "§c§lDraco Cutlass", "§b§lYeti Maul"), names(items));
        assertWeaponType(items.get(0), "phantom");
        // The plain weapon has sharpness 5 and unbreaking 3. The plain axe has no crankedEnchants
        // compound at all.
        assertEquals(5, level(items.get(0), Enchantment.DAMAGE_ALL));
        assertEquals(3, level(items.get(0), Enchantment.DURABILITY));
        assertWeaponType(items.get(1), "yeti");
        assertFalse(nbt(items.get(1)).hasKey("crankedEnchants"));
        assertWeaponType(items.get(2), "draco");
        assertGodEnchants(items.get(2));
        assertGodEnchants(items.get(3));
    }

    @Test
    void caHookAndEhookGiveTheSetsDiamondHook() {
        CraftPlayer admin = join(true), other = join(false);
        command(admin, "ca hook reaper");
        ItemStack hook = items(admin).get(0);
        assertEquals(DIAMOND_HOE, hook.getType());
        assertEquals("§8» §4§lThe Diamond Hook §8«", name(hook));
        // The hook gets sharpness 6. Besides the weaponType tags it carries hook set to true.
        assertEquals(6, level(hook, Enchantment.DAMAGE_ALL));
        assertWeaponType(hook, "reaper");
        assertTrue(nbt(hook).getBoolean("hook"));

        // ehook with a target gives the other player a single enchanted diamond hoe.
        command(admin, "ca ehook wraith " + other.getName());
        ItemStack ehook = items(other).get(0);
        assertEquals(List.of(DIAMOND_HOE), types(items(other)));
        assertWeaponType(ehook, "wraith");
        assertGodEnchants(ehook);
    }

    @Test
    void caLootboxAndElootboxGiveTaggedEnderChests() {
        CraftPlayer admin = join(true), other = join(false);
        command(admin, "ca lootbox draco");
        // A name that is not online still gives the box to the sender. Together with the previous
        // line, the admin ends with one stack of 2.
        command(admin, "ca lootbox draco Nobody");
        command(admin, "ca elootbox reaper " + other.getName());
        ItemStack box = items(admin).get(0);
        assertEquals(2, box.getAmount());
        assertEquals(ENDER_CHEST, box.getType());
        assertEquals("§f§ki§r§c✧§f§ki§r §c§lDraco Piece §f§l§nGenerator§r §f§ki§r§c✧§f§ki§r", name(box));
        assertTrue(box.getItemMeta().getLore().contains("§f§l * 1x §c§lDraco Cutlass"));
        // assertBox also requires random to be false, since neither command passed a random
        // argument.
        assertBox(box, "armorSetLootbox", "armorSetLootboxType", "draco", false);

        ItemStack enchanted = items(other).get(0);
        // The enchanted box adds a Premade marker to its name and enchanted true to its NBT.
        assertTrue(name(enchanted).contains(" §f§lPremade §4§lReaper Piece "));
        assertBox(enchanted, "armorSetLootbox", "armorSetLootboxType", "reaper", true);
    }

    @Test
    void caBundleAndEbundleGiveTaggedPortalFrames() {
        CraftPlayer admin = join(true);
        command(admin, "ca bundle wraith");
        command(admin, "ca ebundle goblin");
        ItemStack bundle = items(admin).get(0), enchanted = items(admin).get(1);
        assertEquals(List.of(ENDER_PORTAL_FRAME, ENDER_PORTAL_FRAME), types(items(admin)));
        assertEquals("§f§ki§r§d☣§f§ki§r §d§lWraith Set Bundle §f§ki§r§d☣§f§ki§r", name(bundle));
        // The bundle lore lists 4 bonus items.
        assertTrue(bundle.getItemMeta().getLore().contains("§f§lBonus Loot (§74 Items§f§l)"));
        assertBox(bundle, "armorSetBundle", "armorSetBundleType", "wraith", false);
        assertTrue(name(enchanted).contains(" §f§lPremade §6§lGoblin Godset "));
        assertBox(enchanted, "armorSetBundle", "armorSetBundleType", "goblin", true);
    }

    @Test
    void caReloadRereadsTheLanguageFileAndTheSetFiles() throws Exception {
        CraftPlayer admin = join(true), victim = join(false);
        command(admin, "ca set phantom");
        // Wearing phantom raises damage: with the shipped file a hit of 10 lands at 11.8, an 18%
        // raise.
        wear(admin, items(admin));
        Path folder = CrankedArmor.getInstance().getDataFolder().toPath();
        Path language = folder.resolve("language.yml"), phantom = folder.resolve("sets/phantom.yml");
        // The original texts are kept so the finally block can write them back and reload. Later
        // tests then see the shipped configuration even if an assertion here fails.
        String languageText = Files.readString(language), phantomText = Files.readString(phantom);
        try {
            command(admin, "ca reload");
            assertTrue(lastMessage(admin).matches("§3§lSets §8➥ §aReloaded in §f\\d+ms"), lastMessage(admin));
            assertEquals(11.8, hit(admin, victim, 10).getDamage(), 1e-9);

            // The %took% placeholder is filled with the reload time, which the regex below checks.
            edit(language.toFile(), "ADMIN_RELOADED", "&aDone after %took% ms");
            // A 30% raise makes the same hit of 10 deal 13.0 after the reload, which shows the set
            // files are read again.
            edit(phantom.toFile(), "set.damagePercentIncreaseToPlayers", 30);
            command(admin, "ca reload");
            List<String> messages = admin.getMessages();
            // A reload sends a progress line first, then the done line.
            assertEquals("§3§lSets §8➥ §7Reloading the language and set files...", messages.get(messages.size() - 2));
            assertTrue(lastMessage(admin).matches("§aDone after \\d+ ms"), lastMessage(admin));
            assertEquals(13.0, hit(admin, victim, 10).getDamage(), 1e-9);
        } finally {
            Files.writeString(language, languageText);
            Files.writeString(phantom, phantomText);
            // Reloads once more so the plugin's in-memory state matches the restored files.
            command(admin, "ca reload");
        }
    }

    @Test
    void caDebugPrintsTheWornSetsToTheConsole() {
        CraftPlayer goblin = join(true), bare = join(true);
        command(goblin, "ca set goblin");
        wear(goblin, items(goblin));
        int before = goblin.getMessages().size();
        // Console output is captured through stdout(), which swaps System.out for the duration.
        String out = stdout(() -> {
            command(goblin, "ca debug");
            command(bare, "ca debug");
        });
        // The goblin wearer prints the set with its worn piece count, 4, and then the set name. A
        // player with nothing worn prints No Armor Set.
        assertEquals(List.of("goblin -> 4", "goblin", "No Armor Set"), out.lines().collect(Collectors.toList()));
        // Neither player gets anything in chat.
        assertEquals(before, goblin.getMessages().size());
        assertTrue(bare.getMessages().isEmpty());
    }

    @Test
    void debugarmorReportsATargetsSetsOrTheSendersOwn() {
        CraftPlayer admin = join(true), reaper = join(false);
        command(admin, "ca set reaper " + reaper.getName());
        wear(reaper, items(reaper));
        command(admin, "debugarmor " + reaper.getName());
        assertEquals(List.of("§aChecking armorsets for: " + reaper.getName(), "§aCurrent ArmorSet: §fREAPER",
                "§dArmorSets Equipped: §f", "§d * §fREAPER §8: §74", ""), admin.getMessages());

        // An unknown target falls back to the sender. subList(5, 9) skips the first report's five
        // lines, and the bare admin's report has no entry line between the header and the blank
        // line.
        command(admin, "debugarmor Nobody");
        assertEquals(List.of("§aChecking armorsets for: " + admin.getName(), "§aCurrent ArmorSet: §fnone",
                "§dArmorSets Equipped: §f", ""), admin.getMessages().subList(5, 9));
    }

    @Test
    void hcaUpgradesGiveThePhantomUpgradeItemsWithSoundAndMessage() {
        CraftPlayer admin = join(true), other = join(false);
        // au is the short form: the usage test below shows it reporting /hca armorupgrade.
        command(admin, "hca au");
        command(admin, "hca weaponupgrade");
        command(admin, "hca hookupgrade " + other.getName());
        List<ItemStack> items = items(admin);
        assertEquals(List.of(INK_SACK, INK_SACK), types(items));
        // The three upgrades are ink sacks with durability 12, 1 and 14, each with its own
        // crankedCustomItem tag.
        assertEquals(12, items.get(0).getDurability());
        assertEquals("§b§lHeroic (§3§lArmor§b§l) Upgrade", name(items.get(0)));
        assertEquals("heroicArmorUpgrade", nbt(items.get(0)).getString("crankedCustomItem"));
        assertEquals(1, items.get(1).getDurability());
        assertEquals("§c§lHeroic (§4§lWeapon§c§l) Upgrade", name(items.get(1)));
        assertEquals("heroicWeaponUpgrade", nbt(items.get(1)).getString("crankedCustomItem"));
        // Each give sends the receiver a chat line and a lava pop. The hook upgrade goes to the
        // other player, so the admin has exactly two of each.
        assertEquals(List.of("§aReceived heroic upgrade for §cPhantom §aset", "§aReceived heroic upgrade for §cPhantom §aweapon"), admin.getMessages());
        assertEquals(List.of(Sound.LAVA_POP, Sound.LAVA_POP), admin.getSounds());

        ItemStack hook = items(other).get(0);
        assertEquals(14, hook.getDurability());
        assertEquals("§6§lHeroic (§e§lGold Hook§6§l) Upgrade", name(hook));
        assertEquals("heroicHookUpgrade", nbt(hook).getString("crankedCustomItem"));
        assertEquals(List.of("§aReceived heroic upgrade for §cPhantom §ahook"), other.getMessages());
        assertEquals(List.of(Sound.LAVA_POP), other.getSounds());
    }

    @Test
    void hcaHookAndWeaponGiveHeroicGoldItems() {
        CraftPlayer admin = join(true);
        // hook and ehook give gold hoes for phantom, and axe and esword give gold weapons. The e
        // forms add god enchants.
        command(admin, "hca hook phantom");
        command(admin, "hca ehook phantom");
        command(admin, "hca axe yeti");
        command(admin, "hca esword reaper");
        List<ItemStack> items = items(admin);
        assertEquals(List.of(GOLD_HOE, GOLD_HOE, GOLD_AXE, GOLD_SWORD), types(items));
        assertEquals(List.of("§8» §c§lThe Golden Hook §8«", "§8» §c§lThe Golden Hook §8«", "§b§lYeti Maul", "§4§lReaper's Sickle"), names(items));
        items.forEach(CommandsTest::assertHeroic);
        for (ItemStack item : items) {
            // Reads the raw NMS tag: the first entry of AttributeModifiers (list type 10,
            // compounds) must have amount 7.0 on every heroic item.
            assertEquals(7.0, CraftItemStack.asNMSCopy(item).getTag().getList("AttributeModifiers", 10).get(0).getDouble("Amount"));
        }
        assertWeaponType(items.get(0), "phantom");
        assertTrue(nbt(items.get(0)).getBoolean("hook"));
        assertFalse(nbt(items.get(0)).hasKey("crankedEnchants"));
        assertGodEnchants(items.get(1));
        assertWeaponType(items.get(2), "yeti");
        assertGodEnchants(items.get(3));
    }

    @Test
    void hcaSetAndEsetGiveDyedLeatherPiecesKeepingTheArmorPoints() {
        CraftPlayer admin = join(true), other = join(false);
        command(admin, "hca set goblin");
        command(admin, "hca eset goblin " + other.getName());
        for (List<ItemStack> pieces : List.of(items(admin), items(other))) {
            assertPieces(pieces, "goblin", LEATHER_HELMET, LEATHER_CHESTPLATE, LEATHER_LEGGINGS, LEATHER_BOOTS);
            // wine-armor-override holds 3, 8, 6 and 3, the armor points of diamond helmet,
            // chestplate, leggings and boots. The leather pieces keep diamond's protection that
            // way.
            assertEquals(List.of(3, 8, 6, 3), pieces.stream().map(p -> nbt(p).getInteger("wine-armor-override")).collect(Collectors.toList()));
            for (ItemStack piece : pieces) {
                assertHeroic(piece);
                // Every goblin heroic piece is dyed the same RGB colour, plain or enchanted.
                assertEquals(Color.fromRGB(255, 136, 18), ((LeatherArmorMeta) piece.getItemMeta()).getColor());
            }
        }
        assertFalse(nbt(items(admin).get(0)).hasKey("crankedEnchants"));
        items(other).forEach(CommandsTest::assertGodEnchants);
    }

    @Test
    void bardBuysTheFiveBardStacks() {
        CraftPlayer player = join(false);
        EconomyUtils.setBalance(player, 20_000);
        command(player, "bard");
        // 20,000 minus the 17,200 price leaves 2,800.
        assertEquals(2_800, EconomyUtils.getBalance(player));
        assertEquals("§6§lBard §8» §eYou have purchased §7bard effects §efor §a$17,200", lastMessage(player));
        assertEquals(List.of(Sound.LEVEL_UP), player.getSounds());
        assertStacks(player, Map.of(IRON_INGOT, "§7§lResistance", GHAST_TEAR, "§d§lRegeneration", BLAZE_POWDER, "§c§lStrength",
                SUGAR, "§a§lSpeed", FEATHER, "§b§lJump Boost"));
    }

    @Test
    void mageBuysTheSixMageStacks() {
        CraftPlayer player = join(false);
        EconomyUtils.setBalance(player, 15_000);
        command(player, "mage");
        // Mage costs exactly 15,000, so the balance drops to zero.
        assertEquals(0, EconomyUtils.getBalance(player));
        assertEquals("§2§lMage §8» §eYou have purchased §7mage effects §efor §a$15,000", lastMessage(player));
        assertEquals(List.of(Sound.LEVEL_UP), player.getSounds());
        assertStacks(player, Map.of(COAL, "§b§lWeakness II", GOLD_NUGGET, "§b§lSlowness II", INK_SACK, "§b§lPoison I",
                ROTTEN_FLESH, "§b§lHunger II", SEEDS, "§b§lNausea II", SPIDER_EYE, "§b§lWither II"));
        // The third stack is given durability 2.
        assertEquals(2, items(player).get(2).getDurability());
    }

    @Test
    void mageTwiceOnAPartialStackStillDeliversFullStacks() {
        CraftPlayer player = join(false);
        EconomyUtils.setBalance(player, 45_000);
        command(player, "mage");
        // Slot 0 holds the coal stack. Cutting it to 10 shows that later purchases add whole new
        // stacks and never top up a partial one.
        player.getInventory().getItem(0).setAmount(10);
        command(player, "mage");
        command(player, "mage");
        // Two more purchases add 128 coal to the 10 left, and spider eye ends at three full
        // stacks, 192. 45,000 pays for exactly three purchases.
        assertEquals(10 + 128, count(player, COAL));
        assertEquals(192, count(player, SPIDER_EYE));
        assertEquals(0, EconomyUtils.getBalance(player));
    }

    @Test
    void bardAndMageStacksThatDoNotFitAreDroppedAtTheBuyersFeet() {
        for (String command : List.of("bard", "mage")) {
            CraftPlayer player = join(false);
            // Each run stands at its own z, taken from the command's first letter, so drops from
            // one run never appear in the other's search.
            player.teleport(new Location(player.getWorld(), -3000.5, 64, command.charAt(0)));
            // Fills slots 2 to 35 with stone, leaving two free slots. Bard's five stacks leave 3
            // to drop, and mage's six leave 4.
            for (int slot = 2; slot < 36; slot++) player.getInventory().setItem(slot, new ItemStack(STONE, 64));
            EconomyUtils.setBalance(player, 20_000);
            command(player, command);
            // A zero-radius search finds only entities at the player's exact spot, where overflow
            // is dropped.
            List<Entity> dropped = player.getNearbyEntities(0, 0, 0);
            assertEquals(command.equals("bard") ? 3 : 4, dropped.size(), command);
            dropped.forEach(item -> assertEquals(64, ((Item) item).getItemStack().getAmount()));
            // 36 means 34 stone stacks plus the two bought stacks that fit.
            assertEquals(36, items(player).size());
        }
    }

    @Test
    void adminCommandsRefusePlayersWithoutCrankedAdmin() {
        CraftPlayer player = join(false);
        List<String> lines = List.of("ca set goblin", "ca eset goblin", "ca weapon phantom", "ca eweapon phantom", "ca hook phantom",
                "ca ehook phantom", "ca lootbox goblin", "ca elootbox goblin", "ca bundle goblin", "ca ebundle goblin", "ca reload",
                "ca debug", "debugarmor", "hca au", "hca weaponupgrade", "hca hookupgrade", "hca hook phantom", "hca ehook phantom",
                "hca weapon phantom", "hca eweapon phantom", "hca set goblin", "hca eset goblin");
        // Each of the 22 lines must give the same refusal and no item, including debugarmor with
        // no argument.
        lines.forEach(line -> command(player, line));
        assertEquals(Collections.nCopies(lines.size(), "§cYou don't have permission to execute this command!"), player.getMessages());
        assertTrue(items(player).isEmpty());
    }

    @Test
    void missingOrExtraArgumentsShowTheUsageText() {
        CraftPlayer admin = join(true);
        String name = admin.getName();
        // Covers too few arguments and one too many, such as a value after eset's optional random
        // slot. Aliases like sword and au report the usage of their long names.
        Map<String, String> usages = Map.of(
                "ca set", "/ca set <armorset> [player]",
                "ca eset phantom " + name + " true", "/ca eset <armorset> <player> [random]",
                "ca sword", "/ca weapon <type> [player]",
                "ca ehook", "/ca ehook <type> [player]",
                "ca elootbox reaper " + name + " true", "/ca elootbox <armorset> <player> [random]",
                "ca bundle", "/ca bundle <armorset> [player]",
                "ca reload now", "/ca reload",
                "hca au " + name + " x", "/hca armorupgrade [player]",
                "hca eset goblin " + name + " random", "/hca eset <armorset> <player> [random]");
        // Each wrong line must add exactly the two usage lines. The total below proves nothing
        // else was sent.
        usages.forEach((line, usage) -> {
            command(admin, line);
            List<String> messages = admin.getMessages();
            assertEquals(List.of("§cWrong usage for the command!", "§cUsage: " + usage), messages.subList(messages.size() - 2, messages.size()), line);
        });
        assertEquals(usages.size() * 2, admin.getMessages().size());
        assertTrue(items(admin).isEmpty());
    }

    @Test
    void weaponCommandsRefuseASetWithoutWeapons() {
        CraftPlayer admin = join(true);
        List<String> lines = List.of("ca weapon goblin", "ca eweapon goblin", "ca hook goblin", "ca ehook goblin",
                "hca hook goblin", "hca ehook goblin", "hca weapon goblin", "hca eweapon goblin");
        lines.forEach(line -> command(admin, line));
        assertEquals(Collections.nCopies(lines.size(), NO_WEAPON), admin.getMessages());
        assertTrue(items(admin).isEmpty());
    }

    @Test
    void purchasesShortOfMoneyNameTheShortfallAndChargeNothing() {
        CraftPlayer bard = join(false), mage = join(false);
        EconomyUtils.setBalance(bard, 5_000);
        EconomyUtils.setBalance(mage, 12_000);
        command(bard, "bard");
        command(mage, "mage");
        // Each shortfall is price minus balance: 17,200 − 5,000 = 12,200 and 15,000 − 12,000 =
        // 3,000.
        assertEquals(List.of("§6§lBard §8» §cYou need $12,200 more to buy bard effects"), bard.getMessages());
        assertEquals(List.of("§2§lMage §8» §cYou need $3,000 more to buy mage effects"), mage.getMessages());
        assertEquals(5_000, EconomyUtils.getBalance(bard));
        assertEquals(12_000, EconomyUtils.getBalance(mage));
        assertEquals(List.of(Sound.VILLAGER_NO), bard.getSounds());
        assertTrue(items(bard).isEmpty() && items(mage).isEmpty());
    }

    @Test
    void anUnknownSetNameFallsBackToPhantom() {
        CraftPlayer admin = join(true);
        // A misspelt name and unknown names give phantom items with no error message.
        command(admin, "ca set goblinn");
        command(admin, "ca lootbox nosuchset");
        command(admin, "hca weapon nosuchset");
        List<ItemStack> items = items(admin);
        assertPieces(items.subList(0, 4), "phantom", DIAMOND_HELMET, DIAMOND_CHESTPLATE, DIAMOND_LEGGINGS, DIAMOND_BOOTS);
        assertEquals("§c§lPhantom Hood", name(items.get(0)));
        assertEquals("phantom", nbt(items.get(4)).getString("armorSetLootboxType"));
        // hca weapon with an unknown set still gives phantom's heroic gold sword.
        assertEquals(GOLD_SWORD, items.get(5).getType());
        assertEquals("§c§lPhantom Scythe", name(items.get(5)));
        assertTrue(admin.getMessages().isEmpty());
    }

    private static boolean menuOpen(CraftPlayer player) {
        return "Armor Sets".equals(player.getOpenInventory().getTitle());
    }

    private static List<Material> types(List<ItemStack> items) {
        return items.stream().map(ItemStack::getType).collect(Collectors.toList());
    }

    private static List<String> names(List<ItemStack> items) {
        return items.stream().map(PluginTest::name).collect(Collectors.toList());
    }

    private static int level(ItemStack item, Enchantment enchantment) {
        // Gives 0 when the item does not have the enchantment.
        return item.getItemMeta().getEnchants().getOrDefault(enchantment, 0);
    }

    private static int count(CraftPlayer player, Material type) {
        // Sums amounts across every stack of the type, so split stacks count fully.
        return items(player).stream().filter(i -> i.getType() == type).mapToInt(ItemStack::getAmount).sum();
    }

    private static void assertPieces(List<ItemStack> pieces, String id, Material... types) {
        assertEquals(List.of(types), types(pieces));
        pieces.forEach(piece -> assertEquals(id, nbt(piece).getString("armorSet")));
    }

    private static void assertWeaponType(ItemStack item, String id) {
        assertEquals(id, nbt(item).getString("weaponType"));
        // weaponType must appear both at the top level and inside cosmicData.
        assertEquals(id, nbt(item).getCompound("cosmicData").getString("weaponType"));
    }

    private static void assertBox(ItemStack box, String kind, String typeKey, String id, boolean enchanted) {
        NBTItem tags = nbt(box);
        assertEquals(kind, tags.getString("crankedCustomItem"));
        assertEquals(id, tags.getString(typeKey));
        assertEquals(enchanted, tags.getBoolean("enchanted"));
        // random is always expected false, because no test here passes a random argument.
        assertFalse(tags.getBoolean("random"));
    }

    /** Every CrankedEnchants enchant GodsetUtils lists for the item's kind, at its max level, and protected. */
    private static void assertGodEnchants(ItemStack item) {
        NBTCompound enchants = nbt(item).getCompound("crankedEnchants");
        // The item kind is the part of the material name after the first underscore, so
        // DIAMOND_HELMET gives helmet and GOLD_HOE gives hoe. That kind is the key into
        // GodsetUtils.enchantments.
        for (String id : GodsetUtils.enchantments.get(item.getType().name().split("_")[1].toLowerCase())) {
            // The expected level is the registry's max for each id, so the check follows the
            // enchant configuration.
            int max = CrankedEnchants.getInstance().getEnchantRegister().getEnchantmentFromID(id).getMax();
            assertEquals(max, enchants.getInteger(id), id);
        }
        assertTrue(nbt(item).getBoolean("crankedEnchantsProtected"));
        assertTrue(item.getItemMeta().getLore().contains("§a§lPROTECTED"));
    }

    private static void assertHeroic(ItemStack item) {
        assertTrue(nbt(item).getBoolean("heroic"));
        assertTrue(item.getItemMeta().spigot().isUnbreakable());
        assertTrue(item.getItemMeta().hasItemFlag(ItemFlag.HIDE_ATTRIBUTES) && item.getItemMeta().hasItemFlag(ItemFlag.HIDE_UNBREAKABLE));
        assertTrue(item.getItemMeta().getLore().contains(HEROIC_LORE));
    }

    private static void assertStacks(CraftPlayer player, Map<Material, String> names) {
        // The stack count must equal the number of expected types. An unexpected type looks up
        // null and then fails the name check.
        assertEquals(names.size(), items(player).size());
        for (ItemStack item : items(player)) {
            assertEquals(names.get(item.getType()), name(item));
            assertEquals(64, item.getAmount());
        }
    }

    private static void edit(File file, String key, Object value) throws Exception {
        // Loads the file, sets one key and saves it back. The caller keeps the raw text to restore
        // the file exactly.
        YamlConfiguration yaml = YamlConfiguration.loadConfiguration(file);
        yaml.set(key, value);
        yaml.save(file);
    }

    private static String stdout(Runnable action) {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // Autoflush is on, so everything printed reaches the buffer before it is read.
        System.setOut(new PrintStream(buffer, true));
        try {
            action.run();
        } finally {
            // Restored in finally so a failing action cannot leave System.out redirected for later
            // tests.
            System.setOut(out);
        }
        // Decoded with the platform default charset, the same one the temporary PrintStream used
        // to encode.
        return buffer.toString();
    }
}

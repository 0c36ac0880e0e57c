/*
 * Handles the admin armor-set command and its aliases, where each subcommand method receives a set
 * and an optional player already resolved by the command framework. Most give commands share one
 * flow: a null set gets the invalid-set message, and the hook and weapon commands also refuse sets
 * that are not Weapons. The target is the named player, or else a player sender, and built items
 * are added to that inventory. Enchanted variants pass their items through applyEnchants at max
 * levels. Reload rereads the language and armor files and reports the elapsed milliseconds, and
 * debug prints the sender's armor-set counts to standard output.
 */
package net.selvalor.crankedarmor.commands;

import java.util.List;
import java.util.concurrent.ThreadLocalRandom;
import java.util.stream.Collectors;

import me.mattstudios.mf.annotations.Alias;
import me.mattstudios.mf.annotations.Command;
import me.mattstudios.mf.annotations.Completion;
import me.mattstudios.mf.annotations.Default;
import me.mattstudios.mf.annotations.Optional;
import me.mattstudios.mf.annotations.Permission;
import me.mattstudios.mf.annotations.SubCommand;
import me.mattstudios.mf.annotations.WrongUsage;
import me.mattstudios.mf.base.CommandBase;

import net.selvalor.crankedarmor.CrankedArmor;
import net.selvalor.crankedarmor.CrankedArmorAPI;
import net.selvalor.crankedarmor.inventory.ArmorSetsInventory;
import net.selvalor.crankedarmor.language.Language;
import net.selvalor.crankedarmor.language.LanguageHandler;
import net.selvalor.crankedarmor.struct.ArmorSet;
import net.selvalor.crankedarmor.struct.Axe;
import net.selvalor.crankedarmor.struct.Bow;
import net.selvalor.crankedarmor.struct.Sword;
import net.selvalor.crankedarmor.struct.Weapon;
import net.selvalor.crankedarmor.struct.cache.ArmorSetCache;
import net.selvalor.crankedarmor.struct.config.ArmorConfigManager;
import net.selvalor.crankedenchants.CrankedEnchants;
import net.selvalor.crankedenchants.struct.EnchantRegister;
import net.selvalor.crankedenchants.struct.enchantstruct.Enchantment;
import net.selvalor.crankedenchants.struct.items.EnchantedItemBuilder;
import net.selvalor.crankedutils.utils.CC;
import net.selvalor.crankedutils.utils.GodsetUtils;
import net.selvalor.crankedutils.utils.cache.CacheManager;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

@Command("ca")
@Alias({"sets", "na", "crankedarmor", "armorset", "armorsets"})
public class AdminArmorSetCommand extends CommandBase {

    // Both handlers are taken from the plugin once at construction and are used only by the reload
    // subcommand.
    private final ArmorConfigManager armorConfigManager;
    private final LanguageHandler languageHandler;

    public AdminArmorSetCommand(CrankedArmor plugin) {
        this.armorConfigManager = plugin.getArmorConfigManager();
        this.languageHandler = plugin.getLanguageHandler();
    }

    @Default
    public void mainCommand(CommandSender sender) {
        // Holders of cranked.admin get the help text; anyone else is treated as a player and shown
        // the armor-set browser, the same view the sets subcommand opens.
        if (sender.hasPermission("cranked.admin")) {
            Language.ADMIN_COMMAND_HELP.send(sender);
        } else {
            Player player = (Player) sender;
            ArmorSetsInventory armorSetsInventory = new ArmorSetsInventory(player);
            armorSetsInventory.getUI().open(player);
        }
    }

    @SubCommand("sets")
    @Alias("view")
    public void setsCommand(CommandSender sender) {
        // The browser needs a player to open for, so a console sender gets no reply at all.
        if (!(sender instanceof Player)) return;

        Player player = (Player) sender;
        ArmorSetsInventory armorSetsInventory = new ArmorSetsInventory(player);
        armorSetsInventory.getUI().open(player);
    }

    @SubCommand("hook")
    @WrongUsage("&cUsage: /ca hook <type> [player]")
    @Permission("cranked.admin")
    public void hookCommand(CommandSender commandSender, @Completion("#sets") ArmorSet armorSet, @Completion("#players") @Optional Player player) {
        // A null set means the first argument did not resolve to a set; the sender is told and
        // nothing is given.
        if (armorSet == null) {
            Language.INVALID_ARMOR_SET.send(commandSender);
            return;
        }

        // Hooks are built only for sets that also implement Weapon; a plain armor set is refused
        // with a fixed message rather than a language entry.
        if (!(armorSet instanceof Weapon)) {
            commandSender.sendMessage(CC.translate("&3&lSets &8➥ &cThis armor set has no weapon(s) attached"));
            return;
        }

        // Without a named target a player sender receives the hook; from the console with no
        // target the command ends silently after validation.
        if (player == null && commandSender instanceof Player) player = (Player) commandSender;

        if (player != null) {
            player.getInventory().addItem(armorSet.tryBuildHook());
        }
    }

    @SubCommand("ehook")
    @WrongUsage("&cUsage: /ca ehook <type> [player]")
    @Permission("cranked.admin")
    public void ehookCommand(CommandSender commandSender, @Completion("#sets") ArmorSet armorSet, @Completion("#players") @Optional Player player) {
        if (armorSet == null) {
            Language.INVALID_ARMOR_SET.send(commandSender);
            return;
        }

        if (!(armorSet instanceof Weapon)) {
            commandSender.sendMessage(CC.translate("&3&lSets &8➥ &cThis armor set has no weapon(s) attached"));
            return;
        }

        if (player == null && commandSender instanceof Player) player = (Player) commandSender;

        if (player != null) {
            // Same checks as hook, but the hook gets every enchantment listed for its kind at max
            // level, because random is false.
            player.getInventory().addItem(applyEnchants(armorSet.tryBuildHook(), false));
        }
    }

    @SubCommand("weapon")
    @Alias({"sword", "axe", "bow"})
    @WrongUsage("&cUsage: /ca weapon <type> [player]")
    @Permission("cranked.admin")
    public void weaponCommand(CommandSender commandSender, @Completion("#sets") ArmorSet armorSet, @Completion("#players") @Optional Player player) {
        if (armorSet == null) {
            Language.INVALID_ARMOR_SET.send(commandSender);
            return;
        }

        if (!(armorSet instanceof Weapon)) {
            commandSender.sendMessage(CC.translate("&3&lSets &8➥ &cThis armor set has no weapon(s) attached"));
            return;
        }

        if (player == null && commandSender instanceof Player) player = (Player) commandSender;

        if (player != null) {
            // The alias typed does not choose the weapon; the set's own type does, through
            // getWeaponFromSet, so sword, axe and bow all behave alike.
            player.getInventory().addItem(getWeaponFromSet(armorSet));
        }
    }

    @SubCommand("eweapon")
    @Alias({"esword", "eaxe", "ebow"})
    @WrongUsage("&cUsage: /ca eweapon <type> [player]")
    @Permission("cranked.admin")
    public void enchantedWeaponCommand(CommandSender commandSender, @Completion("#sets") ArmorSet armorSet, @Optional @Completion("#players") Player player) {
        // Here the target is resolved before validation, unlike hook and weapon; the outcome is
        // the same because an invalid set returns before anything is given.
        if (player == null && commandSender instanceof Player) player = (Player) commandSender;

        if (armorSet == null) {
            Language.INVALID_ARMOR_SET.send(commandSender);
            return;
        }

        if (!(armorSet instanceof Weapon)) {
            commandSender.sendMessage(CC.translate("&3&lSets &8➥ &cThis armor set has no weapon(s) attached"));
            return;
        }

        if (player != null) {
            player.getInventory().addItem(applyEnchants(getWeaponFromSet(armorSet), false));
        }
    }

    // Chooses the item by the set's runtime type, testing Sword, then Axe, then Bow, so a set
    // implementing several gets the first match; a Weapon set that is none of the three yields
    // null.
    private ItemStack getWeaponFromSet(ArmorSet armorSet) {
        // For a non-weapon set, nextInt(4) picks index 0 to 3 of the set's armor pieces, and that
        // piece is passed through applyData. Every caller here has already refused non-weapon sets
        // before calling.
        if (!(armorSet instanceof Weapon)) return armorSet.applyData(armorSet.getArmorSet().get(ThreadLocalRandom.current().nextInt(4)));
        else if (armorSet instanceof Sword) return armorSet.tryBuildSword();
        else if (armorSet instanceof Axe) return armorSet.tryBuildAxe();
        else if (armorSet instanceof Bow)  return armorSet.tryBuildBow();

        return null;
    }

    @SubCommand("set")
    @WrongUsage("&cUsage: /ca set <armorset> [player]")
    @Permission("cranked.admin")
    public void setCommand(CommandSender sender, @Completion("#sets") ArmorSet armorSet, @Completion("#players") @Optional Player player) {
        if (armorSet == null) {
            Language.INVALID_ARMOR_SET.send(sender);
            return;
        }

        // An explicit target wins; otherwise a player sender gets the set, and a console sender
        // with no target gets nothing.
        if (player != null) {
            armorSet.givePlayerArmorSet(player);
        } else if (sender instanceof Player) {
            armorSet.givePlayerArmorSet((Player) sender);
        }
    }

    @SubCommand("eset")
    @Alias("enchantedset")
    @WrongUsage("&cUsage: /ca eset <armorset> <player> [random]")
    @Permission("cranked.admin")
    public void enchantedSetCommand(CommandSender commandSender, @Completion("#sets") ArmorSet armorSet, @Optional @Completion("#players") Player player) {
        if (armorSet == null) {
            Language.INVALID_ARMOR_SET.send(commandSender);
            return;
        }

        // Each piece with its set data is enchanted at max levels before any is given, so the list
        // is built once and then handed to whichever inventory is chosen below.
        List<ItemStack> items = armorSet.getSetItemsWithData().stream().map(item -> applyEnchants(item, false)).collect(Collectors.toList());

        // player is never reassigned in this method, so the lambda can capture it; the sender
        // branch copies its cast into a final local for the same reason.
        if (player != null) {
            items.forEach(itemStack -> player.getInventory().addItem(itemStack));
        } else if (commandSender instanceof Player) {
            final Player sender = (Player) commandSender;
            items.forEach(itemStack -> sender.getInventory().addItem(itemStack));
        }
    }

    @SubCommand("lootbox")
    @WrongUsage("&cUsage: /ca lootbox <armorset> [player]")
    @Permission("cranked.admin")
    public void lootboxCommand(CommandSender sender, @Completion("#sets") ArmorSet armorSet, @Optional @Completion("#players") Player player) {
        // A missing target falls back to a player sender; the console with no target gives
        // nothing.
        if (player == null && sender instanceof Player) player = (Player) sender;

        if (armorSet == null) {
            Language.INVALID_ARMOR_SET.send(sender);
            return;
        }

        // Lootbox and elootbox differ only in the first boolean passed to
        // givePlayerArmorSetLootbox, false here and true there.
        if (player != null) armorSet.givePlayerArmorSetLootbox(player, false, false);
    }

    @SubCommand("elootbox")
    @Alias("enchantedlootbox")
    @WrongUsage("&cUsage: /ca elootbox <armorset> <player> [random]")
    @Permission("cranked.admin")
    public void elootboxCommand(CommandSender sender, @Completion("#sets") ArmorSet armorSet, @Optional @Completion("#players") Player player) {
        if (armorSet == null) {
            Language.INVALID_ARMOR_SET.send(sender);
            return;
        }

        if (player != null) {
            // Unlike lootbox, the fallback to a player sender lives in this else branch; the
            // result is the same.
            armorSet.givePlayerArmorSetLootbox(player, true, false);
        } else if (sender instanceof Player) {
            armorSet.givePlayerArmorSetLootbox((Player) sender, true, false);
        }
    }

    @SubCommand("bundle")
    @WrongUsage("&cUsage: /ca bundle <armorset> [player]")
    @Permission("cranked.admin")
    public void bundleCommand(CommandSender sender, @Completion("#sets") ArmorSet armorSet, @Optional @Completion("#players") Player player) {
        if (player == null && sender instanceof Player) player = (Player) sender;

        if (armorSet == null) {
            Language.INVALID_ARMOR_SET.send(sender);
            return;
        }

        // Bundle and ebundle mirror the lootbox pair, passing false or true as the first flag to
        // givePlayerArmorSetBundle.
        if (player != null) armorSet.givePlayerArmorSetBundle(player, false, false);
    }

    @SubCommand("ebundle")
    @Alias("enchantedbundle")
    @WrongUsage("&cUsage: /ca ebundle <armorset> <player> [random]")
    @Permission("cranked.admin")
    public void ebundleCommand(CommandSender sender, @Completion("#sets") ArmorSet armorSet, @Optional @Completion("#players") Player player) {
        if (armorSet == null) {
            Language.INVALID_ARMOR_SET.send(sender);
            return;
        }

        if (player != null) {
            armorSet.givePlayerArmorSetBundle(player, true, false);
        } else if (sender instanceof Player) {
            armorSet.givePlayerArmorSetBundle((Player) sender, true, false);
        }
    }

    @SubCommand("reload")
    @WrongUsage("&cUsage: /ca reload")
    @Permission("cranked.admin")
    public void reloadCommand(Player sender) {
        Language.ADMIN_RELOADING.send(sender);

        long then = System.currentTimeMillis();

        // Language is reloaded before the armor files, and the timer started just above spans both
        // loads.
        languageHandler.load();

        armorConfigManager.reloadFiles();

        // diff is final so the replacement lambda can capture it; a reload taking 45 ms turns
        // %took% into 45.
        final long diff = System.currentTimeMillis() - then;
        Language.ADMIN_RELOADED.send(sender, str -> str.replace("%took%", String.valueOf(diff)));
    }

    @SubCommand("debug")
    @WrongUsage("&cUsage: /ca debug")
    @Permission("cranked.admin")
    public void debugCommand(Player sender) {
        // Reads the sender's armor_set cache through the CacheManager singleton and prints each
        // set's ID and count to standard output, not to the player; the cast assumes that cache
        // was registered.
        ArmorSetCache armorSetCache = (ArmorSetCache) CacheManager.getInstance().getCachedPlayer(sender).getCache("armor_set");
        armorSetCache.getArmorSets().forEach((armorset, amount) -> System.out.println(armorset.getID() + " -> " + amount));

        try {
            // Any exception from the lookup or from reading the ID, such as calling getID on a
            // null set, prints No Armor Set instead.
            System.out.println(CrankedArmorAPI.getCurrentArmorSet(sender).getID());
        } catch (Exception e) {
            System.out.println("No Armor Set");
        }
    }

    // Adds every enchantment listed for the item's kind and marks the item protected. The kind is
    // the lowercased text after the first underscore of the material name: DIAMOND_SWORD gives
    // "sword" and DIAMOND_HELMET gives "helmet"; a name without one, such as BOW, is the kind
    // itself. Levels are random when random is true, otherwise max.
    private ItemStack applyEnchants(ItemStack itemStack, boolean random) {
        final EnchantRegister enchantRegister = CrankedEnchants.getInstance().getEnchantRegister();
        final EnchantedItemBuilder enchantedItemBuilder = new EnchantedItemBuilder(itemStack);

        for (final String enchantName : GodsetUtils.enchantments.get(itemStack.getType().name().replaceFirst("^[^_]*_", "").toLowerCase())) {
            final Enchantment enchantment = enchantRegister.getEnchantmentFromID(enchantName);
            final int level = random ? enchantment.getRandomLevel() : enchantment.getMax();
            enchantedItemBuilder.addEnchantment(enchantment, level);
        }

        // Sorting and the protected flag are applied after the loop, so they cover every
        // enchantment the loop added.
        enchantedItemBuilder.sortEnchantLore();
        enchantedItemBuilder.setProtected(true);

        return enchantedItemBuilder.build();
    }
}

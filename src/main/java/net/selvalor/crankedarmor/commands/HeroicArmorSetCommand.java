/*
 * Handles the /hca command and its aliases, which give heroic armor sets, weapons, hooks and
 * upgrade items. The bare command shows holders of cranked.admin the heroic help text and opens
 * the armor sets menu for everyone else, while every subcommand requires cranked.admin. The
 * set-based give subcommands share one pattern: check the set argument, pick the target as the
 * named player or else the sending player, then add items that ArmorSet builds and CrankedArmorAPI
 * makes heroic. Variants prefixed with "e" also pass each heroic item through applyEnchants, which
 * adds the enchantments listed for that item kind and marks the item protected.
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
import net.selvalor.crankedarmor.struct.ArmorSetRegister;
import net.selvalor.crankedarmor.struct.Axe;
import net.selvalor.crankedarmor.struct.Bow;
import net.selvalor.crankedarmor.struct.Sword;
import net.selvalor.crankedarmor.struct.Weapon;
import net.selvalor.crankedarmor.struct.config.ArmorConfigManager;
import net.selvalor.crankedenchants.CrankedEnchants;
import net.selvalor.crankedenchants.struct.EnchantRegister;
import net.selvalor.crankedenchants.struct.enchantstruct.Enchantment;
import net.selvalor.crankedenchants.struct.items.EnchantedItemBuilder;
import net.selvalor.crankedutils.utils.CC;
import net.selvalor.crankedutils.utils.GodsetUtils;

import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

@Command("hca")
@Alias({"heroicarmor", "hsets", "hna", "hcrankedarmor", "harmorset", "harmorsets"})
public class HeroicArmorSetCommand extends CommandBase {

    private final ArmorConfigManager armorConfigManager;
    private final LanguageHandler languageHandler;

    public HeroicArmorSetCommand(CrankedArmor plugin) {
        this.armorConfigManager = plugin.getArmorConfigManager();
        this.languageHandler = plugin.getLanguageHandler();
    }

    // The admin check comes first, so an admin who is also a player gets the help text instead of
    // the menu. A new ArmorSetsInventory is built on every call rather than reused.
    @Default
    public void mainCommand(CommandSender sender) {
        if (sender.hasPermission("cranked.admin")) {
            Language.ADMIN_COMMAND_HEROIC_HELP.send(sender);
            return;
        }
        Player player = (Player) sender;
        ArmorSetsInventory armorSetsInventory = new ArmorSetsInventory(player);
        armorSetsInventory.getUI().open(player);
    }

    @SubCommand("armorupgrade")
    @Alias("au")
    @WrongUsage("&cUsage: /hca armorupgrade [player]")
    @Permission("cranked.admin")
    public void heroicUpgradeCommand(final CommandSender sender, @Optional @Completion("#players") Player player) {
        // With no target, a player sender gets the item; the console with no target gets nothing.
        if (player == null && sender instanceof Player) player = (Player) sender;
        if (player == null) return;

        // No set argument is taken here: the upgrade is always built from the set registered under
        // the ID "spectre".
        ArmorSet spectreArmorSet = ArmorSetRegister.getInstance().getArmorSetFromID("spectre");
        player.getInventory().addItem(spectreArmorSet.buildHeroicArmorUpgrade(100));
        player.playSound(player.getLocation(), Sound.LAVA_POP, 2f, 2f);
        player.sendMessage(CC.translate("&aReceived heroic upgrade for " + spectreArmorSet.getNameWithColor() + " &aset"));
    }

    @SubCommand("weaponupgrade")
    @WrongUsage("&cUsage: /hca weaponupgrade [player]")
    @Permission("cranked.admin")
    public void heroicWeaponUpgradeCommand(final CommandSender sender, @Optional @Completion("#players") Player player) {
        // Uses the same target rule as armorupgrade: the named player, else the sending player,
        // else a silent return.
        if (player == null && sender instanceof Player) player = (Player) sender;
        if (player == null) return;

        // Like armorupgrade, this always builds from the "spectre" set; only the builder method
        // and the message differ.
        ArmorSet spectreArmorSet = ArmorSetRegister.getInstance().getArmorSetFromID("spectre");
        player.getInventory().addItem(spectreArmorSet.buildHeroicWeaponUpgrade(100));
        player.playSound(player.getLocation(), Sound.LAVA_POP, 2f, 2f);
        player.sendMessage(CC.translate("&aReceived heroic upgrade for " + spectreArmorSet.getNameWithColor() + " &aweapon"));
    }

    @SubCommand("hookupgrade")
    @WrongUsage("&cUsage: /hca hookupgrade [player]")
    @Permission("cranked.admin")
    public void heroicHookUpgradeCommand(final CommandSender sender, @Optional @Completion("#players") Player player) {
        if (player == null && sender instanceof Player) player = (Player) sender;
        if (player == null) return;

        // Uses the same "spectre" set again, this time with the hook upgrade builder.
        ArmorSet spectreArmorSet = ArmorSetRegister.getInstance().getArmorSetFromID("spectre");
        player.getInventory().addItem(spectreArmorSet.buildHeroicHookUpgrade(100));
        player.playSound(player.getLocation(), Sound.LAVA_POP, 2f, 2f);
        player.sendMessage(CC.translate("&aReceived heroic upgrade for " + spectreArmorSet.getNameWithColor() + " &ahook"));
    }

    @SubCommand("hook")
    @WrongUsage("&cUsage: /hca hook <type> [player]")
    @Permission("cranked.admin")
    public void hookCommand(final CommandSender commandSender, @Completion("#sets") final ArmorSet armorSet, @Completion("#players") @Optional Player player) {
        // The set is checked before the target is resolved, so an invalid set is reported even
        // when no player could receive anything.
        if (armorSet == null) {
            Language.INVALID_ARMOR_SET.send(commandSender);
            return;
        }

        // Only sets implementing Weapon are given a hook here; any other set gets this message and
        // nothing is added.
        if (!(armorSet instanceof Weapon)) {
            commandSender.sendMessage(CC.translate("&3&lSets &8➥ &cThis armor set has no weapon(s) attached"));
            return;
        }

        if (player == null && commandSender instanceof Player) {
            player = (Player) commandSender;
        }

        // A console sender with no player argument leaves player null, so the command ends without
        // giving anything or printing a message.
        if (player != null) player.getInventory().addItem(CrankedArmorAPI.heroifyHook(armorSet.tryBuildHook(), armorSet));
    }

    @SubCommand("ehook")
    @WrongUsage("&cUsage: /hca ehook <type> [player]")
    @Permission("cranked.admin")
    public void ehookCommand(final CommandSender commandSender, @Completion("#sets") final ArmorSet armorSet, @Completion("#players") @Optional Player player) {
        if (armorSet == null) {
            Language.INVALID_ARMOR_SET.send(commandSender);
            return;
        }

        if (!(armorSet instanceof Weapon)) {
            commandSender.sendMessage(CC.translate("&3&lSets &8➥ &cThis armor set has no weapon(s) attached"));
            return;
        }

        if (player == null && commandSender instanceof Player) {
            player = (Player) commandSender;
        }

        // Runs the same checks as hook. The heroic hook then goes through applyEnchants with
        // random set to false, so each listed enchantment is added at its maximum level.
        if (player != null) player.getInventory().addItem(applyEnchants(CrankedArmorAPI.heroifyHook(armorSet.tryBuildHook(), armorSet), false));
    }

    // The sword, axe and bow aliases all run this same method. The item kind comes from the set's
    // type in getWeaponFromSet, not from the alias typed, so /hca bow on a sword set still gives a
    // sword.
    @SubCommand("weapon")
    @Alias({"sword", "axe", "bow"})
    @WrongUsage("&cUsage: /hca weapon <type> [player]")
    @Permission("cranked.admin")
    public void weaponCommand(final CommandSender commandSender, @Completion("#sets") final ArmorSet armorSet, @Completion("#players") @Optional Player player) {
        if (armorSet == null) {
            Language.INVALID_ARMOR_SET.send(commandSender);
            return;
        }

        if (!(armorSet instanceof Weapon)) {
            commandSender.sendMessage(CC.translate("&3&lSets &8➥ &cThis armor set has no weapon(s) attached"));
            return;
        }

        if (player == null && commandSender instanceof Player) {
            player = (Player) commandSender;
        }

        if (player != null) player.getInventory().addItem(CrankedArmorAPI.heroifyWeapon(getWeaponFromSet(armorSet), armorSet));
    }

    @SubCommand("eweapon")
    @Alias({"esword", "eaxe", "ebow"})
    @WrongUsage("&cUsage: /hca eweapon <type> [player]")
    @Permission("cranked.admin")
    public void enchantedWeaponCommand(final CommandSender commandSender, @Completion("#sets") final ArmorSet armorSet, @Optional @Completion("#players") Player player) {
        // Unlike the other subcommands, this one resolves the target before it checks the set. The
        // order does not change the outcome, because neither check reads player.
        if (player == null && commandSender instanceof Player) {
            player = (Player) commandSender;
        }

        if (armorSet == null) {
            Language.INVALID_ARMOR_SET.send(commandSender);
            return;
        }

        if (!(armorSet instanceof Weapon)) {
            commandSender.sendMessage(CC.translate("&3&lSets &8➥ &cThis armor set has no weapon(s) attached"));
            return;
        }

        if (player != null) player.getInventory().addItem(applyEnchants(CrankedArmorAPI.heroifyWeapon(getWeaponFromSet(armorSet), armorSet), false));
    }

    @SubCommand("set")
    @WrongUsage("&cUsage: /hca set <armorset> [player]")
    @Permission("cranked.admin")
    public void setCommand(final CommandSender sender, @Completion("#sets") final ArmorSet armorSet, @Completion("#players") @Optional Player player) {
        if (armorSet == null) {
            Language.INVALID_ARMOR_SET.send(sender);
            return;
        }

        // An explicit player takes precedence over the sender. The set itself builds and delivers
        // the heroic pieces.
        if (player != null) {
            armorSet.givePlayerHeroifiedArmorSet(player);
            return;
        }

        // With neither a named player nor a player sender, nothing is given.
        if (sender instanceof Player) armorSet.givePlayerHeroifiedArmorSet((Player) sender);
    }

    @SubCommand("eset")
    @Alias("enchantedset")
    @WrongUsage("&cUsage: /hca eset <armorset> <player> [random]")
    @Permission("cranked.admin")
    public void enchantedSetCommand(final CommandSender commandSender, @Completion("#sets") final ArmorSet armorSet, @Optional @Completion("#players") Player player) {
        if (armorSet == null) {
            Language.INVALID_ARMOR_SET.send(commandSender);
            return;
        }

        // Each piece from getSetItemsWithData is made heroic first and then enchanted at maximum
        // levels. The list is built before the target is known, so it is built even when no one
        // receives it.
        List<ItemStack> items = armorSet.getSetItemsWithData()
                .stream().map(itemStack -> CrankedArmorAPI.heroifyArmor(itemStack, armorSet))
                .map(item -> applyEnchants(item, false)).collect(Collectors.toList());

        if (player != null) {
            // Pieces are added with one addItem call each, in list order.
            items.forEach(itemStack -> player.getInventory().addItem(itemStack));
            return;
        }

        if (commandSender instanceof Player) {
            Player sender = (Player) commandSender;
            items.forEach(itemStack -> sender.getInventory().addItem(itemStack));
        }
    }

    // The fallback index comes from nextInt(4), which ranges from 0 to 3, so getArmorSet must hold
    // at least four pieces.
    private ItemStack getWeaponFromSet(ArmorSet armorSet) {
        // Sets without weapons fall back to a random one of the four armor pieces
        if (!(armorSet instanceof Weapon)) return armorSet.applyData(armorSet.getArmorSet().get(ThreadLocalRandom.current().nextInt(4)));
        ItemStack weapon = null;

        // A Weapon set is checked as Sword, then Axe, then Bow, so a set implementing several of
        // these yields its sword. A Weapon set matching none of the three returns null.
        if (armorSet instanceof Sword) weapon = armorSet.tryBuildSword();
        else if (armorSet instanceof Axe) weapon = armorSet.tryBuildAxe();
        else if (armorSet instanceof Bow) weapon = armorSet.tryBuildBow();
        return weapon;
    }

    // The random flag chooses between getRandomLevel and getMax for each enchantment. Every caller
    // in this class passes false, so enchanted items here get maximum levels.
    private ItemStack applyEnchants(ItemStack itemStack, boolean random) {
        EnchantRegister enchantRegister = CrankedEnchants.getInstance().getEnchantRegister();
        EnchantedItemBuilder enchantedItemBuilder = new EnchantedItemBuilder(itemStack);
        // Enchantments are looked up by item kind, e.g. DIAMOND_HELMET -> "helmet", BOW -> "bow"
        for (String enchantName : GodsetUtils.enchantments.get(itemStack.getType().name().replaceFirst("^[^_]*_", "").toLowerCase())) {
            // Each listed name is resolved through the CrankedEnchants register, so the names in
            // GodsetUtils.enchantments must be IDs known to that register.
            Enchantment enchantment = enchantRegister.getEnchantmentFromID(enchantName);
            int level = random ? enchantment.getRandomLevel() : enchantment.getMax();
            enchantedItemBuilder.addEnchantment(enchantment, level);
        }
        // Lore is sorted once, after all enchantments are added, and protection is set before
        // build so that it is part of the returned item.
        enchantedItemBuilder.sortEnchantLore();
        enchantedItemBuilder.setProtected(true);
        return enchantedItemBuilder.build();
    }
}

/*
 * Holds every message and tunable number as an enum constant with a changeable value, so the whole
 * plugin shares one copy of each. LanguageHandler overwrites the values at load and at reload, and
 * send() splits a value into lines, fills placeholders and colour-translates each line. Number and
 * boolean settings are stored as text too, so one file format covers both messages and settings.
 */
package net.selvalor.crankedarmor.language;

import java.util.function.Function;

import net.selvalor.crankedutils.utils.CC;

import org.bukkit.command.CommandSender;

/**
 * Messages and settings read from the language file. Each constant starts with its default, and
 * LanguageHandler replaces it with the value found in the file. A value may hold several lines.
 */
public enum Language {

    /**
     * Joined with newlines, so send() later splits this back into 13 chat lines: the header and
     * twelve commands.
     */
    ADMIN_COMMAND_HELP(String.join("\n",
            "&3&lSets &8➥ &bAdmin Commands",
            "&b/ca sets|view &7- Open the armor sets menu",
            "&b/ca hook|ehook <type> [player] &7- Give a set's hook, plain or enchanted",
            "&b/ca weapon|sword|axe|bow <type> [player] &7- Give a set's weapon",
            "&b/ca eweapon|esword|eaxe|ebow <type> [player] &7- Give a set's enchanted weapon",
            "&b/ca set <armorset> [player] &7- Give an armor set",
            "&b/ca eset|enchantedset <armorset> <player> &7- Give an enchanted armor set",
            "&b/ca lootbox <armorset> [player] &7- Give an armor set lootbox",
            "&b/ca elootbox|enchantedlootbox <armorset> <player> &7- Give an enchanted lootbox",
            "&b/ca bundle <armorset> [player] &7- Give an armor set bundle",
            "&b/ca ebundle|enchantedbundle <armorset> <player> &7- Give an enchanted bundle",
            "&b/ca reload &7- Reload the language and set files",
            "&b/ca debug &7- Print your equipped sets to the console")),
    /**
     * Nine lines after the split: the header and eight commands.
     */
    ADMIN_COMMAND_HEROIC_HELP(String.join("\n",
            "&3&lSets &8➥ &bHeroic Admin Commands",
            "&b/hca armorupgrade|au [player] &7- Give a heroic armor upgrade",
            "&b/hca weaponupgrade [player] &7- Give a heroic weapon upgrade",
            "&b/hca hookupgrade [player] &7- Give a heroic hook upgrade",
            "&b/hca hook|ehook <type> [player] &7- Give a set's heroic hook, plain or enchanted",
            "&b/hca weapon|sword|axe|bow <type> [player] &7- Give a set's heroic weapon",
            "&b/hca eweapon|esword|eaxe|ebow <type> [player] &7- Give a set's enchanted heroic weapon",
            "&b/hca set <armorset> [player] &7- Give a heroic armor set",
            "&b/hca eset|enchantedset <armorset> <player> &7- Give an enchanted heroic armor set")),
    INVALID_ARMOR_SET("&3&lSets &8➥ &cThat armor set does not exist"),
    ADMIN_RELOADING("&3&lSets &8➥ &7Reloading the language and set files..."),
    ADMIN_RELOADED("&3&lSets &8➥ &aReloaded in &f%took%ms"),
    /**
     * Stored as strings like the messages. A value in the file that cannot be parsed as a number
     * only fails in the listener that parses it, not at load.
     */
    PER_PIECE_HEROIC_REDUCTION("2.5"),
    HEROIC_WEAPON_DAMAGE_INCREASE("10"),
    NO_SET_DAMAGE_REDUCTION("15"),
    WEIGHTED_PVP_DAMAGE_MULTIPLIER("0.5"),
    WEIGHTED_PVP_GO_BELOW_0("false");

    private final String defaultValue;
    /**
     * Not final, and shared by every caller, because an enum has one instance per constant. A
     * reload changes what every later getValue() and send() sees.
     */
    private String value;

    Language(String defaultValue) {
        this.defaultValue = defaultValue;
        this.value = defaultValue;
    }

    String getDefaultValue() {
        return defaultValue;
    }

    /**
     * The raw text from the file, without colour translation. The damage listeners parse it as a
     * number or a boolean.
     */
    public String getValue() {
        return value;
    }

    /**
     * Package-private, so only LanguageHandler in this package can change a value.
     */
    void setValue(String value) {
        this.value = value;
    }

    public void send(CommandSender sender) {
        send(sender, Function.identity());
    }

    /**
     * Fills placeholders with the given function, then sends each line colour-translated.
     */
    public void send(CommandSender sender, Function<String, String> placeholders) {
        // Placeholders are filled before the split, so a replacement that contains "\n" also makes
        // new lines. For example, send(sender, s -> s.replace("%took%", "42")) on ADMIN_RELOADED
        // sends one line that ends in "42ms".
        for (String line : placeholders.apply(value).split("\n")) {
            sender.sendMessage(CC.translate(line));
        }
    }
}

// Stand-in for the Minecraft server (Bukkit 1.8.8 API): a named command with aliases.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.bukkit.entity.Player;

public abstract class Command {
    private final String name;
    private String label;
    private List<String> aliases = new ArrayList<>();
    private CommandMap commandMap;

    protected Command(String name) {
        this.name = name;
        this.label = name;
    }

    public abstract boolean execute(CommandSender sender, String commandLabel, String[] args);

    /** Bukkit's default: the names of the online players the sender can see that start with the last argument. */
    public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
        // With no arguments this stub lists every visible player, unlike Bukkit, which returns an
        // empty list.
        String last = args.length == 0 ? "" : args[args.length - 1].toLowerCase(Locale.ENGLISH);
        List<String> names = new ArrayList<>();
        for (Player player : sender.getServer().getOnlinePlayers()) {
            boolean visible = !(sender instanceof Player p) || p.canSee(player);
            if (visible && player.getName().toLowerCase(Locale.ENGLISH).startsWith(last)) names.add(player.getName());
        }
        names.sort(String.CASE_INSENSITIVE_ORDER);
        return names;
    }

    public String getName() {
        return name;
    }

    public String getLabel() {
        return label;
    }

    public boolean setLabel(String label) {
        if (commandMap != null) return false;
        this.label = label;
        return true;
    }

    public List<String> getAliases() {
        return aliases;
    }

    public Command setAliases(List<String> aliases) {
        if (commandMap == null) this.aliases = new ArrayList<>(aliases);
        return this;
    }

    public boolean register(CommandMap commandMap) {
        if (this.commandMap != null && this.commandMap != commandMap) return false;
        this.commandMap = commandMap;
        return true;
    }

    public boolean unregister(CommandMap commandMap) {
        if (this.commandMap != commandMap) return false;
        this.commandMap = null;
        return true;
    }

    @Override
    public String toString() {
        return getClass().getName() + '(' + name + ')';
    }
}

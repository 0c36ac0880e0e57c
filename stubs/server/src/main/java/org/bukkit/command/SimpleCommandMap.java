// Stand-in for the Minecraft server (Bukkit 1.8.8 API): the server's command map (matt-framework reflects on knownCommands).
package org.bukkit.command;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Starts empty, unlike Bukkit, whose constructor registers version, reload, plugins and the other
 * built-in commands.
 */
public class SimpleCommandMap implements CommandMap {
    protected final Map<String, Command> knownCommands = new HashMap<>();

    /** As Bukkit: "prefix:label" always, "label" unless another command owns it, aliases where free. */
    @Override
    public boolean register(String label, String fallbackPrefix, Command command) {
        String prefix = fallbackPrefix.toLowerCase(Locale.ENGLISH).trim();
        boolean registered = register(label.toLowerCase(Locale.ENGLISH).trim(), command, false, prefix);
        command.getAliases().removeIf(alias -> !register(alias.toLowerCase(Locale.ENGLISH).trim(), command, true, prefix));
        if (!registered) command.setLabel(prefix + ":" + label);
        command.register(this);
        return registered;
    }

    private boolean register(String label, Command command, boolean isAlias, String prefix) {
        knownCommands.put(prefix + ":" + label, command);
        Command conflict = knownCommands.get(label);
        // Unlike Bukkit, a vanilla command is not refused a bare label that is already taken.
        if (conflict != null && (isAlias || conflict.getLabel().equals(label))) return false;
        if (!isAlias) command.setLabel(label);
        knownCommands.put(label, command);
        return true;
    }

    @Override
    public Command getCommand(String name) {
        return knownCommands.get(name.toLowerCase(Locale.ENGLISH));
    }

    @Override
    public boolean dispatch(CommandSender sender, String commandLine) throws CommandException {
        String[] args = commandLine.split(" ");
        if (args.length == 0) return false;
        String label = args[0].toLowerCase(Locale.ENGLISH);
        Command target = getCommand(label);
        if (target == null) return false;
        try {
            target.execute(sender, label, Arrays.copyOfRange(args, 1, args.length));
        } catch (CommandException e) {
            throw e;
        } catch (Throwable e) {
            throw new CommandException("Unhandled exception executing '" + commandLine + "' in " + target, e);
        }
        return true;
    }
}

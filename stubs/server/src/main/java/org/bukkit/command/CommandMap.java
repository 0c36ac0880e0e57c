// Stand-in for the Minecraft server (Bukkit 1.8.8 API): the registry of commands.
package org.bukkit.command;

public interface CommandMap {
    boolean register(String label, String fallbackPrefix, Command command);

    Command getCommand(String name);

    boolean dispatch(CommandSender sender, String commandLine) throws CommandException;
}

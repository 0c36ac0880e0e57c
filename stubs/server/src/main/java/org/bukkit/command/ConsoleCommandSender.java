// Stand-in for the Minecraft server (Bukkit 1.8.8 API): the server console as a command sender.
package org.bukkit.command;

public interface ConsoleCommandSender extends CommandSender {
}

// Stand-in for the Minecraft server (Bukkit 1.8.8 API): an unhandled error while running a command.
package org.bukkit.command;

public class CommandException extends RuntimeException {
    public CommandException(String msg, Throwable cause) {
        super(msg, cause);
    }
}

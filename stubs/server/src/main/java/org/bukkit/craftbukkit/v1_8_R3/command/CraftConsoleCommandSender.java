// Stand-in for the Minecraft server (CraftBukkit 1.8.8): the console; its messages go to the server log.
package org.bukkit.craftbukkit.v1_8_R3.command;

import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.command.ConsoleCommandSender;

public final class CraftConsoleCommandSender implements ConsoleCommandSender {
    private final Server server;

    public CraftConsoleCommandSender(Server server) {
        this.server = server;
    }

    @Override
    public void sendMessage(String message) {
        server.getLogger().info(ChatColor.stripColor(message));
    }

    @Override
    public void sendMessage(String[] messages) {
        for (String message : messages) sendMessage(message);
    }

    @Override
    public Server getServer() {
        return server;
    }

    @Override
    public String getName() {
        return "CONSOLE";
    }

    @Override
    public boolean hasPermission(String name) {
        // Every permission is granted here, while the real console is denied permissions whose
        // default is false or that are explicitly negated.
        return true;
    }

    @Override
    public boolean isOp() {
        return true;
    }

    @Override
    public void setOp(boolean value) {
        throw new UnsupportedOperationException("Cannot change operator status of server console");
    }
}

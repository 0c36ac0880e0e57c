// Stand-in for the Minecraft server (CraftBukkit 1.8.8): the start. A server in the folder given (default
// target/server) with the plug-ins of the class path and one op player, "Player", whose commands are read from
// standard input; what the player's game client would show is printed.
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.logging.Level;

import net.minecraft.server.v1_8_R3.Packet;
import net.minecraft.server.v1_8_R3.PacketPlayOutChat;
import net.minecraft.server.v1_8_R3.PacketPlayOutTitle;
import org.bukkit.ChatColor;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.command.CommandException;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public final class Main {
    private final CraftPlayer player;
    private final ItemStack[] lastInventory = new ItemStack[40];
    private int messagesShown;
    private int soundsShown;
    private int packetsShown;
    private InventoryView view;

    private Main(CraftPlayer player) {
        this.player = player;
        view = player.getOpenInventory();
    }

    public static void main(String[] args) throws InterruptedException {
        // Only the first argument is read, as the server folder; CraftBukkit's Main parses named
        // command-line options instead.
        CraftServer server = new CraftServer(new File(args.length > 0 ? args[0] : "target/server"));
        server.loadPlugins();
        server.enablePlugins();
        CraftPlayer player = server.join("Player");
        player.setOp(true);
        Main client = new Main(player);

        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread console = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) lines.add(line.trim());
            } catch (IOException e) {
                server.getLogger().log(Level.WARNING, "Cannot read standard input", e);
            }
            lines.add("stop");
        }, "console");
        console.setDaemon(true);
        console.start();

        // The server thread: 20 ticks a second; a line is taken each tick, once the player has been on for 2 s.
        long next = System.nanoTime();
        for (int tick = 1; ; tick++) {
            String line = tick > 40 ? lines.poll() : null;
            if ("stop".equals(line)) break;
            if (line != null && !line.isEmpty()) {
                try {
                    // Every line runs as a command, with or without its slash, while a real game
                    // client sends a line without a slash as chat.
                    player.performCommand(line.startsWith("/") ? line.substring(1) : line);
                } catch (CommandException e) {
                    server.getLogger().log(Level.SEVERE, "Couldn't process command '" + line + "'", e);
                    player.sendMessage(ChatColor.RED + "An internal error occurred while attempting to perform this command");
                }
            }
            server.tick();
            client.show();
            next += 50_000_000L;
            long wait = next - System.nanoTime();
            if (wait > 0) Thread.sleep(wait / 1_000_000L);
        }
        server.disablePlugins();
        client.show();
    }

    /** Prints what arrived since the last call. */
    private void show() {
        List<String> chat = player.getMessages();
        while (messagesShown < chat.size()) System.out.println("[chat] " + ChatColor.stripColor(chat.get(messagesShown++)));
        while (soundsShown < player.getSounds().size()) System.out.println("[sound] " + player.getSounds().get(soundsShown++));
        List<Packet> sent = player.getHandle().playerConnection.sent;
        while (packetsShown < sent.size()) {
            Packet packet = sent.get(packetsShown++);
            if (packet instanceof PacketPlayOutChat p) {
                System.out.println((p.position == 2 ? "[action bar] " : "[chat] ") + ChatColor.stripColor(p.message));
            } else if (packet instanceof PacketPlayOutTitle p) {
                System.out.println("[title] " + ChatColor.stripColor(p.title) + " | " + ChatColor.stripColor(p.subtitle));
            }
        }
        if (player.getOpenInventory() != view) {
            view = player.getOpenInventory();
            Inventory top = view.getTopInventory();
            System.out.println(view.getType() == InventoryType.CRAFTING ? "[inventory closed]" : "[inventory] " + ChatColor.stripColor(view.getTitle()));
            for (int slot = 0; slot < top.getSize() && top.getType() != InventoryType.CRAFTING; slot++) {
                if (top.getItem(slot) != null) System.out.println("  " + slot + ": " + name(top.getItem(slot)));
            }
        }
        for (int slot = 0; slot < lastInventory.length; slot++) {
            ItemStack item = player.getInventory().getItem(slot);
            if (item != null && (lastInventory[slot] == null || !lastInventory[slot].isSimilar(item) || item.getAmount() > lastInventory[slot].getAmount())) {
                System.out.println("[received] " + name(item));
            }
            lastInventory[slot] = item == null ? null : item.clone();
        }
    }

    private static String name(ItemStack item) {
        ItemMeta meta = item.getItemMeta();
        return (meta.hasDisplayName() ? ChatColor.stripColor(meta.getDisplayName()) : item.getType().name()) + " x" + item.getAmount();
    }
}

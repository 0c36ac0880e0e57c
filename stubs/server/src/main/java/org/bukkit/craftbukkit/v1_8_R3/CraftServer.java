// Stand-in for the Minecraft server (CraftBukkit 1.8.8): the server, with the plug-in loading, players joining
// and server ticks that tests and the start drive by hand.
package org.bukkit.craftbukkit.v1_8_R3;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Stream;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.SimpleCommandMap;
import org.bukkit.craftbukkit.v1_8_R3.command.CraftConsoleCommandSender;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftInventory;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftItemFactory;
import org.bukkit.craftbukkit.v1_8_R3.scheduler.CraftScheduler;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemFactory;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.SimplePluginManager;

public final class CraftServer implements Server {
    private final File root;
    private final Logger logger = Logger.getLogger("Minecraft");
    private final SimplePluginManager pluginManager = new SimplePluginManager(this);
    private final CraftScheduler scheduler = new CraftScheduler(logger);
    private final SimpleCommandMap commandMap = new SimpleCommandMap();
    private final ConsoleCommandSender console = new CraftConsoleCommandSender(this);
    private final List<World> worlds = new ArrayList<>();
    private final Map<UUID, CraftPlayer> players = new LinkedHashMap<>();

    /** A server in the given folder with one world, "world"; plug-in data folders are root/plugins/NAME. */
    public CraftServer(File root) {
        this.root = root;
        Bukkit.setServer(this);
        worlds.add(new CraftWorld(this, "world"));
    }

    public SimpleCommandMap getCommandMap() {
        return commandMap;
    }

    /** Loads every plugin.yml on the class path, each plug-in after those it depends or soft-depends on. */
    public void loadPlugins() {
        Map<String, PluginDescriptionFile> pending = new LinkedHashMap<>();
        try {
            // Plug-ins are found as plugin.yml resources on the class path rather than as jar
            // files in the plugins folder, as CraftBukkit does.
            for (URL url : Collections.list(getClass().getClassLoader().getResources("plugin.yml"))) {
                try (InputStream in = url.openStream()) {
                    PluginDescriptionFile description = new PluginDescriptionFile(in);
                    pending.putIfAbsent(description.getName(), description);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        while (!pending.isEmpty()) {
            PluginDescriptionFile next = pending.values().stream()
                    .filter(d -> Stream.concat(d.getDepend().stream(), d.getSoftDepend().stream()).noneMatch(pending::containsKey))
                    .findFirst().orElse(null);
            // Any cycle stops every remaining plug-in here, soft dependencies included; Bukkit
            // first retries while ignoring soft dependencies and only then reports the rest as
            // circular.
            if (next == null) {
                logger.severe("Could not load " + pending.keySet() + ": circular dependency");
                return;
            }
            pending.remove(next.getName());
            List<String> missing = next.getDepend().stream().filter(name -> pluginManager.getPlugin(name) == null).toList();
            if (!missing.isEmpty()) {
                logger.severe("Could not load '" + next.getName() + "': Unknown dependency " + missing);
                continue;
            }
            try {
                pluginManager.loadPlugin(next, new File(root, "plugins/" + next.getName()));
            } catch (Throwable e) {
                logger.log(Level.SEVERE, "Could not load '" + next.getName() + "'", e);
            }
        }
    }

    public void enablePlugins() {
        // All plug-ins are enabled at once, in load order, whereas CraftBukkit enables STARTUP
        // plug-ins before the worlds load and POSTWORLD ones after.
        for (Plugin plugin : pluginManager.getPlugins()) pluginManager.enablePlugin(plugin);
    }

    public void disablePlugins() {
        pluginManager.disablePlugins();
    }

    /** A new player (fresh UUID) standing in "world" at (0.5, 64, 0.5); PlayerJoinEvent is called. */
    public CraftPlayer join(String name) {
        CraftPlayer player = new CraftPlayer(this, name, new Location(getWorld("world"), 0.5, 64, 0.5));
        players.put(player.getUniqueId(), player);
        // Only PlayerJoinEvent is called, and the join message is not broadcast; a real login also
        // calls PlayerLoginEvent first.
        pluginManager.callEvent(new PlayerJoinEvent(player, ChatColor.YELLOW + name + " joined the game"));
        return player;
    }

    /** The player's open inventory is closed, PlayerQuitEvent is called and the player goes offline. */
    public void quit(Player player) {
        player.closeInventory();
        pluginManager.callEvent(new PlayerQuitEvent(player, ChatColor.YELLOW + player.getName() + " left the game"));
        players.remove(player.getUniqueId());
    }

    /** One server tick: due tasks run (async ones too, on this thread), potion effects count down. */
    public void tick() {
        scheduler.mainThreadHeartbeat();
        for (CraftPlayer player : List.copyOf(players.values())) player.tickPotionEffects();
        for (World world : worlds) ((CraftWorld) world).tick();
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) tick();
    }

    @Override
    public String getBukkitVersion() {
        return "1.8.8-R0.1-SNAPSHOT";
    }

    /** A snapshot, so that players may join or quit while it is iterated (CraftBukkit's list is copy-on-write). */
    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        return List.copyOf(players.values());
    }

    /** Exact name in any case, else the online player whose name starts with it most closely, as Bukkit. */
    @Override
    public Player getPlayer(String name) {
        String lower = name.toLowerCase(Locale.ENGLISH);
        Player found = null;
        int delta = Integer.MAX_VALUE;
        for (Player player : players.values()) {
            if (player.getName().equalsIgnoreCase(name)) return player;
            int curDelta = player.getName().length() - lower.length();
            if (player.getName().toLowerCase(Locale.ENGLISH).startsWith(lower) && curDelta < delta) {
                found = player;
                delta = curDelta;
            }
        }
        return found;
    }

    @Override
    public Player getPlayer(UUID id) {
        return players.get(id);
    }

    @Override
    public World getWorld(String name) {
        return worlds.stream().filter(w -> w.getName().equals(name)).findFirst().orElse(null);
    }

    @Override
    public SimplePluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public CraftScheduler getScheduler() {
        return scheduler;
    }

    @Override
    public Logger getLogger() {
        return logger;
    }

    @Override
    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    @Override
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        if (commandMap.dispatch(sender, commandLine)) return true;
        sender.sendMessage("Unknown command. Type \"/help\" for help.");
        return false;
    }

    @Override
    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        if (size % 9 != 0) throw new IllegalArgumentException("Chests must have a size that is a multiple of 9!");
        return new CraftInventory(owner, InventoryType.CHEST, size, title);
    }

    @Override
    public Inventory createInventory(InventoryHolder owner, InventoryType type, String title) {
        return new CraftInventory(owner, type, type.getDefaultSize(), title);
    }

    @Override
    public ItemFactory getItemFactory() {
        return CraftItemFactory.instance();
    }
}

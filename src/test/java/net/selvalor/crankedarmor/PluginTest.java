/*
 * Base for the plug-in tests: startServer brings up one shared server, and static helpers then act
 * as players and the server, reading back what the plug-ins did. The server field and the player
 * counter are static, so every test class in the run shares one server, its joined players and its
 * plug-in state. A typical test calls wearing or join, then dress, hit or click, and checks the
 * outcome with level, items, lastMessage or nbt. dress relies on /ca set putting the four pieces
 * into slots 0 to 3, helmet first.
 */
package net.selvalor.crankedarmor;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.tr7zw.nbtapi.NBTItem;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.stream.Stream;

import net.selvalor.crankedarmor.struct.ArmorSet;
import net.selvalor.crankedarmor.struct.ArmorSetRegister;
import net.selvalor.crankedutils.events.ArmorEquipEvent;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Entity;
import org.bukkit.event.Event;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType.SlotType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.BeforeAll;

/**
 * Starts the server stand-in once per test run, with the plug-ins of the class path loaded from
 * their plugin.yml and enabled as the start does, and drives it as players and the server would.
 */
public abstract class PluginTest {

    /**
     * Null until the first startServer call; after that, every subclass uses this same server.
     */
    protected static CraftServer server;
    /**
     * Never reset, so player names stay unique across all test classes: Player1, Player2 and so
     * on.
     */
    private static int players;

    @BeforeAll
    static void startServer() throws IOException {
        // @BeforeAll runs once for each test class, so this guard makes the second and later
        // classes reuse the running server.
        if (server != null) return;
        Path root = Path.of("target", "test-server");
        if (Files.exists(root)) {
            try (Stream<Path> files = Files.walk(root)) {
                // Reverse order puts deeper paths first, since a path sorts after its own prefix:
                // plugins/x.yml comes before plugins, which comes before test-server. Each
                // directory is therefore empty when its turn comes. File.delete reports failure
                // only through its return value, which is ignored here.
                files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
            }
        }
        server = new CraftServer(root.toFile());
        // Plug-ins must be loaded before they can be enabled; enabling runs their onEnable, which
        // writes the files that StartTest reads.
        server.loadPlugins();
        server.enablePlugins();
    }

    /**
     * A new player joins, an op when admin is true, and stays until the join refresh has run.
     */
    protected static CraftPlayer join(boolean admin) {
        // The pre-increment makes the first name Player1, not Player0.
        CraftPlayer player = server.join("Player" + ++players);
        player.setOp(admin);
        server.tick(30);
        return player;
    }

    protected static void command(CraftPlayer player, String line) {
        player.performCommand(line);
    }

    /**
     * Bukkit's callEvent runs the listeners synchronously, so the returned event already shows
     * their changes, such as cancellation or new damage.
     */
    protected static <T extends Event> T call(T event) {
        Bukkit.getPluginManager().callEvent(event);
        return event;
    }

    /**
     * A melee hit of the given damage, passed through every listener. Returns the event.
     */
    protected static EntityDamageByEntityEvent hit(Entity damager, Entity victim, double damage) {
        return call(new EntityDamageByEntityEvent(damager, victim, DamageCause.ENTITY_ATTACK, damage));
    }

    /**
     * Puts the pieces on, helmet first as getArmorSet lists them, and lets the armor change be
     * noticed as CrankedUtils reports it.
     */
    protected static void wear(CraftPlayer player, List<ItemStack> pieces) {
        // pieces must hold at least four items, in the order helmet, chestplate, leggings, boots;
        // a shorter list throws IndexOutOfBoundsException.
        player.getInventory().setHelmet(pieces.get(0));
        player.getInventory().setChestplate(pieces.get(1));
        player.getInventory().setLeggings(pieces.get(2));
        player.getInventory().setBoots(pieces.get(3));
        // Setting armour slots directly fires no ArmorEquipEvent (CrankedUtils raises one only for
        // clicks and right-clicks), so it is fired here. The tick that follows lets scheduled work
        // run.
        call(new ArmorEquipEvent(player));
        server.tick();
    }

    /**
     * Gives the player the set with /ca set and puts its four pieces on, out of the inventory.
     */
    protected static CraftPlayer dress(CraftPlayer player, String id) {
        command(player, "ca set " + id);
        List<ItemStack> pieces = new ArrayList<>();
        // Each of slots 0 to 3 is emptied after it is read, so the pieces end up worn and not also
        // kept in the inventory.
        for (int slot = 0; slot < 4; slot++) {
            pieces.add(player.getInventory().getItem(slot));
            player.getInventory().setItem(slot, null);
        }
        wear(player, pieces);
        // Fails the test at once if the plug-in did not recognise the worn pieces as the requested
        // set.
        assertEquals(id, CrankedArmorAPI.getCurrentArmorSet(player).getID());
        return player;
    }

    protected static CraftPlayer wearing(String id) {
        // The player joins as an op (join(true)) before dressing.
        return dress(join(true), id);
    }

    protected static ArmorSet set(String id) {
        return ArmorSetRegister.getInstance().getArmorSetFromID(id);
    }

    /**
     * A left click on a raw slot of the player's open inventory view.
     */
    protected static InventoryClickEvent click(CraftPlayer player, int rawSlot) {
        // The slot type, click type and action are fixed, so listeners always see a plain
        // left-click pickup, whatever the raw slot holds.
        return call(new InventoryClickEvent(player.getOpenInventory(), SlotType.CONTAINER, rawSlot, ClickType.LEFT, InventoryAction.PICKUP_ALL));
    }

    protected static List<ItemStack> items(CraftPlayer player) {
        // Empty slots come back as null and are dropped, so positions in this list are not slot
        // numbers.
        return Arrays.stream(player.getInventory().getContents()).filter(Objects::nonNull).toList();
    }

    protected static String name(ItemStack item) {
        return item.getItemMeta().getDisplayName();
    }

    /**
     * The shown level of the player's effect of that type, 0 without one.
     */
    protected static int level(CraftPlayer player, PotionEffectType type) {
        // The amplifier counts from zero, so adding one gives the shown level: amplifier 1 becomes
        // level 2. When there are several effects of that type, the first one found counts.
        return player.getActivePotionEffects().stream().filter(effect -> effect.getType().equals(type))
                .mapToInt(effect -> effect.getAmplifier() + 1).findFirst().orElse(0);
    }

    protected static String lastMessage(CraftPlayer player) {
        List<String> messages = player.getMessages();
        // Null when the player has received no messages.
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    protected static NBTItem nbt(ItemStack itemStack) {
        return new NBTItem(itemStack);
    }
}

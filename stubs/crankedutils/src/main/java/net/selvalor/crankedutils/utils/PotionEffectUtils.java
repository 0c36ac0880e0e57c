// Stand-in for the CrankedUtils plug-in: keyed potion effects; per type the strongest live keyed one is applied.
package net.selvalor.crankedutils.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/** Levels are 1-based (amplifier = level - 1), durations are seconds; no seconds = until removed by key. */
public class PotionEffectUtils {
    private static final List<PotionEffectType> DEBUFFS = Arrays.asList(PotionEffectType.SLOW, PotionEffectType.WEAKNESS,
            PotionEffectType.POISON, PotionEffectType.WITHER, PotionEffectType.BLINDNESS, PotionEffectType.CONFUSION,
            PotionEffectType.HUNGER, PotionEffectType.SLOW_DIGGING, PotionEffectType.HARM);
    private static final Map<UUID, Map<String, Keyed>> effects = new HashMap<>();
    private static long now; // ticks counted by tick()

    private record Keyed(PotionEffectType type, int amplifier, long end) {
    }

    public static void addPotionEffect(Player player, PotionEffectType type, int level, String key, int seconds) {
        add(player, new Keyed(type, level - 1, now + seconds * 20L), key);
    }

    public static void addPotionEffect(Player player, PotionEffectType type, int level, String key) {
        add(player, new Keyed(type, level - 1, Long.MAX_VALUE), key);
    }

    /** Same as the permanent keyed add (e.g. HEALTH_BOOST 2 = +4 max hearts). */
    public static void addExtraPotionEffect(Player player, PotionEffectType type, int level, String key) {
        addPotionEffect(player, type, level, key);
    }

    /** Removes only the effect added under this key; the next strongest keyed effect of its type comes back. */
    public static void removePotionEffect(Player player, String key) {
        Keyed removed = of(player).remove(key);
        if (removed != null) sync(player, removed.type(), removed.amplifier());
    }

    public static boolean hasPotionEffect(Player player, String key) {
        Keyed keyed = of(player).get(key);
        return keyed != null && keyed.end() > now;
    }

    /** The shown level of the player's current effect of that type, 0 when he has none. */
    public static int getPlayerEffectLevel(Player player, PotionEffectType type) {
        PotionEffect current = current(player, type);
        return current == null ? 0 : current.getAmplifier() + 1;
    }

    public static Collection<PotionEffectType> getDebuffsList() {
        return DEBUFFS;
    }

    /** Clears the player's debuffs, keyed ones included. */
    public static void bless(Player player) {
        of(player).values().removeIf(keyed -> DEBUFFS.contains(keyed.type()));
        for (PotionEffectType type : DEBUFFS) {
            if (player.hasPotionEffect(type)) player.removePotionEffect(type);
        }
    }

    /** Called every server tick by CrankedUtils: timed keys expire. */
    public static void tick() {
        now++;
        for (Map.Entry<UUID, Map<String, Keyed>> entry : effects.entrySet()) {
            Player player = Bukkit.getPlayer(entry.getKey());
            List<Keyed> expired = new ArrayList<>();
            for (Iterator<Keyed> it = entry.getValue().values().iterator(); it.hasNext(); ) {
                Keyed keyed = it.next();
                if (keyed.end() <= now) {
                    expired.add(keyed);
                    it.remove();
                }
            }
            if (player != null) expired.forEach(keyed -> sync(player, keyed.type(), keyed.amplifier()));
        }
    }

    private static void add(Player player, Keyed keyed, String key) {
        Keyed old = of(player).put(key, keyed);
        if (old != null && !old.type().equals(keyed.type())) sync(player, old.type(), old.amplifier());
        sync(player, keyed.type(), old != null && old.type().equals(keyed.type()) ? old.amplifier() : -1);
    }

    /** Applies the strongest live keyed effect of the type; dropped = amplifier of a keyed effect just gone (-1 if none). */
    private static void sync(Player player, PotionEffectType type, int dropped) {
        Keyed best = null;
        for (Keyed keyed : of(player).values()) {
            if (keyed.type().equals(type) && keyed.end() > now && (best == null || keyed.amplifier() > best.amplifier()
                    || (keyed.amplifier() == best.amplifier() && keyed.end() > best.end()))) {
                best = keyed;
            }
        }
        PotionEffect current = current(player, type);
        if (current != null && current.getAmplifier() > Math.max(dropped, best == null ? -1 : best.amplifier())) {
            return; // a stronger effect from elsewhere holds
        }
        if (best == null) {
            if (current != null && current.getAmplifier() == dropped) player.removePotionEffect(type);
            return;
        }
        int ticks = best.end() == Long.MAX_VALUE ? Integer.MAX_VALUE : (int) Math.min(Integer.MAX_VALUE, best.end() - now);
        player.addPotionEffect(new PotionEffect(type, ticks, best.amplifier()), true);
    }

    private static PotionEffect current(Player player, PotionEffectType type) {
        for (PotionEffect effect : player.getActivePotionEffects()) {
            if (effect.getType().equals(type)) return effect;
        }
        return null;
    }

    private static Map<String, Keyed> of(Player player) {
        return effects.computeIfAbsent(player.getUniqueId(), id -> new HashMap<>());
    }
}

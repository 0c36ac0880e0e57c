/*
 * Keeps the armor sets in a map keyed by each set's ID, and registers each set as a Bukkit event
 * listener of the main plugin when it is stored. initialize fills the map with a fixed list of
 * fourteen newly built sets. unregisterAll clears both the listeners and the map, and reload runs
 * the two in that order. Lookups lowercase the incoming name, and both getters fall back to the
 * entry stored under "phantom" when nothing matches. The constructor stores itself as the static
 * instance that getInstance returns.
 */
package net.selvalor.crankedarmor.struct;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.selvalor.crankedarmor.CrankedArmor;
import net.selvalor.crankedarmor.armorsets.cadia.CadiaKothArmorSet;
import net.selvalor.crankedarmor.armorsets.current.AssassinArmorSet;
import net.selvalor.crankedarmor.armorsets.current.BardArmorSet;
import net.selvalor.crankedarmor.armorsets.current.DemonArmorSet;
import net.selvalor.crankedarmor.armorsets.current.DracoArmorSet;
import net.selvalor.crankedarmor.armorsets.current.DragonArmorSet;
import net.selvalor.crankedarmor.armorsets.current.GoblinArmorSet;
import net.selvalor.crankedarmor.armorsets.current.MageArmorSet;
import net.selvalor.crankedarmor.armorsets.current.NightmareArmorSet;
import net.selvalor.crankedarmor.armorsets.current.PhantomArmorSet;
import net.selvalor.crankedarmor.armorsets.current.ReaperArmorSet;
import net.selvalor.crankedarmor.armorsets.current.WraithArmorSet;
import net.selvalor.crankedarmor.armorsets.current.YetiArmorSet;
import net.selvalor.crankedarmor.armorsets.current.YijkiArmorSet;

import org.bukkit.Bukkit;
import org.bukkit.event.HandlerList;

public class ArmorSetRegister {

    /**
     * Set by every constructor call, so the most recently built register wins; it is null until
     * one is built.
     */
    private static ArmorSetRegister instance;

    /**
     * Keyed by getID(); a later set with the same ID replaces the earlier entry in the map.
     */
    private final Map<String, ArmorSet> sets;

    public ArmorSetRegister() {
        instance = this;

        this.sets = new HashMap<>();
    }

    public void initialize() {
        // Builds new instances on every call, which is what lets reload put fresh objects in place
        // of the old ones.
        this.registerAll(
                new GoblinArmorSet(),
                new PhantomArmorSet(),
                new YetiArmorSet(),
                new YijkiArmorSet(),
                new DragonArmorSet(),
                new CadiaKothArmorSet(),
                new AssassinArmorSet(),
                new NightmareArmorSet(),
                new WraithArmorSet(),
                new DracoArmorSet(),
                new ReaperArmorSet(),
                new BardArmorSet(),
                new DemonArmorSet(),
                new MageArmorSet());
    }

    public void registerAll(ArmorSet... armorSets) {
        for (ArmorSet set : armorSets) {
            this.register(set);
        }
    }

    /**
     * Stores the set first, then registers it with the plugin manager so its event handlers fire.
     * Any exception is logged as a warning naming the set ID, its message is printed, and nothing
     * is rethrown.
     */
    public void register(ArmorSet set) {
        try {
            this.sets.put(set.getID(), set);
            CrankedArmor.getInstance().getServer().getPluginManager().registerEvents(set, CrankedArmor.getInstance());

        } catch (Exception e) {
            Bukkit.getLogger().warning("Failed to register armor set " + set.getID());
            System.out.println(e.getMessage());
        }
    }

    public void unregisterAll() {
        // HandlerList.unregisterAll takes each set out of every handler list it joined, and only
        // then is the map emptied.
        this.sets.values().forEach(HandlerList::unregisterAll);
        this.sets.clear();
    }

    public void unregister(ArmorSet set) {
        HandlerList.unregisterAll(set);
        // Removes by the set's ID, so another object stored under that ID is dropped from the map
        // as well.
        this.sets.remove(set.getID());
    }

    /**
     * Clears the map and the old sets' listeners, then fills it with freshly constructed set
     * instances.
     */
    public void reload() {
        this.unregisterAll();
        this.initialize();
    }

    public boolean isArmorSet(String name) {
        // The argument is lowercased with the default locale, so only stored IDs that are already
        // lowercase can match; a null name throws NullPointerException.
        return this.sets.containsKey(name.toLowerCase());
    }

    public ArmorSet getArmorSetFromID(String name) {
        // An unknown ID resolves to the set stored under "phantom", or to null if no such set is
        // stored.
        if (sets.get(name.toLowerCase()) == null) {
            return this.sets.get("phantom");
        }

        return this.sets.get(name.toLowerCase());
    }

    public ArmorSet getArmorSetFromName(String name) {
        // Strips spaces and lowercases first, so "Ab Cd" becomes "abcd" before the lookup, which
        // uses the same phantom fallback.
        name = this.getArmorIDFromName(name);

        if (sets.get(name.toLowerCase()) == null) {
            return this.sets.get("phantom");
        }

        return this.sets.get(name.toLowerCase());

    }

    public String getArmorIDFromName(String name) {
        // Only space characters are removed, not tabs or other whitespace; Locale.ROOT keeps the
        // result the same whatever the server's locale is.
        return name.replace(" ", "").toLowerCase(Locale.ROOT);
    }

    public Collection<ArmorSet> getArmorSets() {
        // A read-only view over the live map values, so it shows later registrations and throws if
        // a caller tries to modify it.
        return Collections.unmodifiableCollection(this.sets.values());
    }

    public static ArmorSetRegister getInstance() {
        return instance;
    }
}

/*
 * Keeps a map from upper-cased effect name to MageEffect and registers each effect with the plugin
 * as a Bukkit listener. The constructor stores itself as the static instance, and initialize must
 * then be called to fill the map with the six built-in effects. reload clears the map and fills it
 * again. The click listener queries it by material name through isMageEffect and
 * getMageEffectFromName.
 */
package net.selvalor.crankedarmor.mage;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.selvalor.crankedarmor.CrankedArmor;
import net.selvalor.crankedarmor.mage.effects.Coal;
import net.selvalor.crankedarmor.mage.effects.GoldenNugget;
import net.selvalor.crankedarmor.mage.effects.InkSack;
import net.selvalor.crankedarmor.mage.effects.RottenFlesh;
import net.selvalor.crankedarmor.mage.effects.Seeds;
import net.selvalor.crankedarmor.mage.effects.SpiderEye;

import org.bukkit.Bukkit;
import org.bukkit.event.HandlerList;

public class MageEffectRegister {
    /**
     * Set by the constructor; getInstance returns null until a register has been built, and the
     * most recently built one after that.
     */
    private static MageEffectRegister instance;
    private final Map<String, MageEffect> mageEffects;

    public MageEffectRegister() {
        instance = this;
        this.mageEffects = new HashMap<>();
    }

    public void initialize() {
        this.registerAll(
                new Coal(),
                new GoldenNugget(),
                new InkSack(),
                new RottenFlesh(),
                new Seeds(),
                new SpiderEye()
        );
    }

    public void registerAll(final MageEffect... mageEffects) {
        for(final MageEffect mageEffect : mageEffects) {
            this.register(mageEffect);
        }
    }

    public void register(final MageEffect mageEffect) {
        try {
            // Keys are upper-cased with the root locale, so "coal" and "COAL" collide, and a later
            // effect with the same name replaces the earlier one.
            this.mageEffects.put(mageEffect.getName().toUpperCase(Locale.ROOT), mageEffect);
            CrankedArmor.getInstance().getServer().getPluginManager().registerEvents(mageEffect, CrankedArmor.getInstance());
        } catch(final Exception e) {
            Bukkit.getLogger().warning("Failed to register mage effect " + mageEffect.getName());
            System.out.println(e.getMessage());
        }
    }

    public void unregisterAll() {
        // Listeners are detached before the map is cleared, because clearing first would lose the
        // references that unregisterAll needs.
        this.mageEffects.values().forEach(HandlerList::unregisterAll);
        this.mageEffects.clear();
    }

    public void unregister(final MageEffect mageEffect) {
        HandlerList.unregisterAll(mageEffect);
        this.mageEffects.remove(mageEffect.getName());
    }

    public void reload() {
        this.unregisterAll();
        this.initialize();
    }

    public boolean isMageEffect(final String name) {
        return getMageEffectFromID(name) != null;
    }

    public MageEffect getMageEffectFromID(final String name) {
        // Upper-cases the argument so lookups ignore case, for example "gold_nugget" finds
        // GOLD_NUGGET.
        return this.mageEffects.get(name.toUpperCase(Locale.ROOT));
    }

    public MageEffect getMageEffectFromName(String name) {
        name = getMageEffectIDFromName(name);
        if(this.mageEffects.get(name) == null) {
            // When the converted name has no entry, the entry under the SUGAR key is returned
            // instead, or null if there is none.
            return this.mageEffects.get("SUGAR");
        }
        return this.mageEffects.get(name.toUpperCase(Locale.ROOT));
    }

    /**
     * Turns spaces into underscores and upper-cases, e.g. "Gold Nugget" becomes "GOLD_NUGGET".
     */
    public String getMageEffectIDFromName(final String name) {
        return name.replace(" ", "_").toUpperCase(Locale.ROOT);
    }

    public Collection<MageEffect> getMageEffects() {
        // This is a read-only view backed by the map, so later registrations and removals show
        // through it.
        return Collections.unmodifiableCollection(this.mageEffects.values());
    }

    public static MageEffectRegister getInstance() {
        return instance;
    }
}

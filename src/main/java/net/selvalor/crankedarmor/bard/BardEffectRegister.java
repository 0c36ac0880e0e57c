/*
 * Keeps a map from upper-cased effect names to bard effects and registers each effect as an event
 * listener of the plugin. The constructor stores itself in a static field, so getInstance returns
 * the most recently built register. initialize registers the five built-in effects, and reload
 * unregisters everything and then runs initialize again, creating new effect instances. Lookups
 * upper-case the key with Locale.ROOT, and lookups by name also turn spaces into underscores.
 */
package net.selvalor.crankedarmor.bard;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.selvalor.crankedarmor.CrankedArmor;
import net.selvalor.crankedarmor.bard.effects.BlazePowder;
import net.selvalor.crankedarmor.bard.effects.Feather;
import net.selvalor.crankedarmor.bard.effects.GhastTear;
import net.selvalor.crankedarmor.bard.effects.IronIngot;
import net.selvalor.crankedarmor.bard.effects.Sugar;

import org.bukkit.Bukkit;
import org.bukkit.event.HandlerList;

public class BardEffectRegister{
    
    private static BardEffectRegister instance;
    
    /**
     * Keyed by getName() upper-cased. A second effect with the same name replaces the first in the
     * map, but the first one is never unregistered as a listener.
     */
    private final Map<String, BardEffect> bardEffects;
    
    public BardEffectRegister(){
        instance = this;
        bardEffects = new HashMap<>();
    }
    
    public void initialize(){
        registerAll(
                new Sugar(), new Feather(), new BlazePowder(), new GhastTear(), new IronIngot()
        );
    }
    
    public void registerAll(BardEffect... bardEffects){
        for(BardEffect bardEffect : bardEffects){
            register(bardEffect);
        }
    }
    
    public void register(BardEffect bardEffect){
        try{
            // The map entry is added before the event registration. If registerEvents throws, the
            // effect stays in the map without receiving events, and the exception is logged rather
            // than rethrown.
            this.bardEffects.put(bardEffect.getName().toUpperCase(Locale.ROOT), bardEffect);
            CrankedArmor.getInstance().getServer().getPluginManager().registerEvents(bardEffect, CrankedArmor.getInstance());
        }catch(Exception e){
            Bukkit.getLogger().warning("Failed to register bard effect " + bardEffect.getName());
            System.out.println(e.getMessage());
        }
    }
    
    /**
     * Clears the lookup map and takes the effects' listeners off the plugin manager.
     */
    public void unregisterAll(){
        // Listeners are removed before the map is cleared, because this step reads the effects
        // from the map's values.
        bardEffects.values().forEach(HandlerList::unregisterAll);
        bardEffects.clear();
    }
    
    public void unregister(BardEffect bardEffect){
        HandlerList.unregisterAll(bardEffect);
        // HandlerList removal goes by the given instance, while map removal goes by name, so a
        // different instance with the same name would still be removed from the map.
        bardEffects.remove(bardEffect.getName().toUpperCase(Locale.ROOT));
    }
    
    public void reload(){
        unregisterAll();
        initialize();
    }
    
    public boolean isBardEffect(String name){
        return getBardEffectFromID(name) != null;
    }
    
    public BardEffect getBardEffectFromID(String name){
        // Only upper-cases the key, with no space-to-underscore step, so it expects an ID such as
        // "BLAZE_POWDER". A null name throws at toUpperCase.
        return bardEffects.get(name.toUpperCase(Locale.ROOT));
    }
    
    /**
     * Spaces become underscores before lookup, so "Blaze Powder" becomes "BLAZE_POWDER". Unknown
     * names fall back to the entry keyed "SUGAR" rather than returning null.
     */
    public BardEffect getBardEffectFromName(String name){
        name = getBardEffectIDFromName(name);
        if(bardEffects.get(name) == null){
            return bardEffects.get("SUGAR");
        }
        // The name is already upper-case from getBardEffectIDFromName, so this second toUpperCase
        // changes nothing.
        return bardEffects.get(name.toUpperCase(Locale.ROOT));
    }
    
    public String getBardEffectIDFromName(String name){
        return name.replace(" ", "_").toUpperCase(Locale.ROOT);
    }

    public Collection<BardEffect> getBardEffects(){
        // A read-only view backed by the map, so later register or unregister calls show up
        // through it.
        return Collections.unmodifiableCollection(bardEffects.values());
    }

    public static BardEffectRegister getInstance(){
        return instance;
    }
}

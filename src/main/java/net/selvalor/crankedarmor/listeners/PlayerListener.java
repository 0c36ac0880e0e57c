/*
 * Drives armor-set behaviour from Bukkit player events. Join, death and armor-equip events
 * schedule a later call to CrankedArmorAPI.refreshArmorSets, which keeps each player's "armor_set"
 * cache current. The four damage handlers read that state. Two call the current set's onAttacked
 * or onAttack hooks inside regions where WorldGuard allows PvP. The other two call
 * onWeaponAttacked or onWeaponAttack when the held weapon matches the set and the set is a Weapon.
 * All damage handlers run at LOW priority, so they see the event before NORMAL and higher
 * listeners and can change it for them.
 */
package net.selvalor.crankedarmor.listeners;

import net.selvalor.crankedarmor.CrankedArmor;
import net.selvalor.crankedarmor.CrankedArmorAPI;
import net.selvalor.crankedarmor.struct.ArmorSet;
import net.selvalor.crankedarmor.struct.Weapon;
import net.selvalor.crankedarmor.struct.cache.ArmorSetCache;
import net.selvalor.crankedutils.events.ArmorEquipEvent;
import net.selvalor.crankedutils.utils.WorldGuardUtils;
import net.selvalor.crankedutils.utils.cache.CacheManager;

import org.bukkit.Bukkit;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerListener implements Listener {

    @EventHandler(priority = EventPriority.HIGH)
    public void onJoin(PlayerJoinEvent event){
        // The refresh runs 30 ticks later (1.5 seconds at the normal 20 ticks per second) rather
        // than inside the join event, so it sees the player as they are once joining has finished.
        Bukkit.getScheduler().runTaskLater(CrankedArmor.getInstance(), () -> CrankedArmorAPI.refreshArmorSets(event.getPlayer()), 30);
    }

    @EventHandler
    public void onDeath(PlayerDeathEvent event){
        if(event.getEntity() != null){
            // Uses the same 30-tick delay as on join, so the refresh reflects the player after the
            // death event has completed.
            Bukkit.getScheduler().runTaskLater(CrankedArmor.getInstance(), () -> CrankedArmorAPI.refreshArmorSets(event.getEntity()), 30);
        }
    }


    @EventHandler(priority = EventPriority.HIGH)
    public void onArmorChange(ArmorEquipEvent event){
        // Deferred one tick so the refresh runs after this handler has returned, not inside the
        // equip event. The refresh creates the cache when the player has none yet.
        Bukkit.getScheduler().runTaskLater(CrankedArmor.getInstance(), () -> CrankedArmorAPI.refreshArmorSets(event.getPlayer()), 1);
    }

    @EventHandler(priority = EventPriority.LOW)
    public void onReceiveDamage(EntityDamageByEntityEvent event){
        Entity attacker = event.getDamager();
        Entity attacked = event.getEntity();

        if(attacked instanceof Player){
            // Both the attacked player's location and the attacker's location must allow PvP, or
            // no set hook runs. Only the attacked side has to be a Player, so mobs and projectiles
            // also reach this check.
            if(!WorldGuardUtils.canPvPInRegion(attacked.getLocation()) || !WorldGuardUtils.canPvPInRegion(attacker.getLocation())) return;

            // The set comes from the attacked player's cache under the "armor_set" key; a null
            // cache or a null current set skips the hook.
            ArmorSetCache cache = (ArmorSetCache) CacheManager.getInstance().getCachedPlayer((Player) attacked).getCache("armor_set");
            if(cache == null) return;
            if(cache.getCurrentArmorSet() == null) return;
            cache.getCurrentArmorSet().onAttacked((Player) attacked, attacker, event);
        }
    }

    @EventHandler(priority = EventPriority.LOW)
    public void onSendDamage(EntityDamageByEntityEvent event){
        Entity attacker = event.getDamager();
        Entity attacked = event.getEntity();

        if(attacker instanceof Player){
            // Mirrors onReceiveDamage from the attacker's side: the attacker must be a Player, the
            // attacked entity may be any entity, and both locations must allow PvP.
            if(!WorldGuardUtils.canPvPInRegion(attacked.getLocation()) || !WorldGuardUtils.canPvPInRegion(attacker.getLocation())) return;

            ArmorSetCache cache = (ArmorSetCache) CacheManager.getInstance().getCachedPlayer((Player) attacker).getCache("armor_set");
            if(cache == null) return;
            if(cache.getCurrentArmorSet() == null) return;
            cache.getCurrentArmorSet().onAttack((Player) attacker, attacked, event);
        }

    }
    @EventHandler(priority = EventPriority.LOW)
    public void checkWeaponAttacked(EntityDamageByEntityEvent event){
        if(event.getEntity() == null) return;
        if(event.getDamager() == null) return;

        if(!(event.getEntity() instanceof Player)) return;
        Player player = (Player) event.getEntity();
        // Unlike the set hooks above, this path makes no WorldGuard check. It fires only when
        // isPlayersWeaponSameAsSet holds for the attacked player and the current set is also a
        // Weapon.
        if(CrankedArmorAPI.isPlayersWeaponSameAsSet(player)){
            ArmorSet armorSet = CrankedArmorAPI.getCurrentArmorSet(player);

            if(armorSet == null) return;
            if(!(armorSet instanceof Weapon)) return;

            armorSet.onWeaponAttacked(player, event.getDamager(), event);
        }
    }

    @EventHandler(priority = EventPriority.LOW)
    public void checkWeaponAttack(EntityDamageByEntityEvent event){
        if(event.getEntity() == null) return;
        if(event.getDamager() == null) return;

        // Same as checkWeaponAttacked with the roles swapped: the damaging player's set receives
        // onWeaponAttack, with the damaged entity as the target.
        if(!(event.getDamager() instanceof Player)) return;

        Player player = (Player) event.getDamager();
        if(CrankedArmorAPI.isPlayersWeaponSameAsSet(player)){
            ArmorSet armorSet = CrankedArmorAPI.getCurrentArmorSet(player);

            if(armorSet == null) return;
            if(!(armorSet instanceof Weapon)) return;

            armorSet.onWeaponAttack(player, event.getEntity(), event);
        }
    }
}

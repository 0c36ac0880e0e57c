/*
 * Applies a timed "headless" debuff to a player: activateAbility swaps the victim's helmet for an
 * enchanted jack-o'-lantern, records the original helmet in the headless map, and schedules its
 * return 100 ticks later. While a player's UUID is a key in that map, the listeners add damage to
 * hits they take and block helmet changes by right-click or by clicking the helmet slot. Death,
 * kick and quit restore or drop the saved helmet and remove the entry, so the scheduled task then
 * finds no key and does nothing. The map is the only shared state, and the presence of a key, not
 * its value, is what marks a player as headless.
 */
package net.selvalor.crankedarmor.managers;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.selvalor.crankedarmor.CrankedArmor;
import net.selvalor.crankedarmor.CrankedArmorAPI;
import net.selvalor.crankedarmor.cooldowns.old.HeadlessAbilityCooldown;
import net.selvalor.crankedutils.CrankedUtils;
import net.selvalor.crankedutils.utils.CC;
import net.selvalor.crankedutils.utils.CooldownUtils;
import net.selvalor.crankedutils.utils.items.ItemBuilder;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;

public class HeadlessAbilityManager implements Listener {
    /**
     * Maps each headless player's UUID to a clone of their prior helmet, or to null when they wore
     * none; a null value still counts as headless because every check uses containsKey.
     */
    private final Map<UUID, ItemStack> headless = new HashMap<>();

    public void activateAbility(Player attacker, Player attacked) {
        // The cooldown is keyed on the victim, so a player cannot be headlessed again while it
        // runs, whoever attacks; 300 is passed to HeadlessAbilityCooldown unchanged.
        if (CooldownUtils.isCooldownActive(attacked, "headlessAbility")) return;
        CooldownUtils.registerCooldown(attacked, new HeadlessAbilityCooldown("headlessAbility", 300));

        attacker.sendMessage(CC.translate("&6&l** HEADLESS ABILITY &7[" + attacked.getName() + "] &6&l**"));
        attacked.sendMessage(CC.translate("&6&l** HEADLESS ABILITY &7[&c" + attacker.getName() + "&7] &6&l**"));

        // The helmet must be saved before the pumpkin is set below, or the pumpkin itself would be
        // stored and later restored; a clone is stored so the saved copy is separate from the
        // stack in the slot.
        if (attacked.getInventory().getHelmet() != null) {
            headless.put(attacked.getUniqueId(), attacked.getInventory().getHelmet().clone());
        } else {
            headless.put(attacked.getUniqueId(), null);
        }

        ItemStack pumpkin = new ItemBuilder(Material.JACK_O_LANTERN).setName("&6&lHeadless Ability").addLoreLine("&7&o" + attacker.getName() + "'s Nightmare Armorset Ability.").addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 4).colorize().build();
        pumpkin = CrankedArmorAPI.addWineArmorOverride(pumpkin, 3);

        attacked.getInventory().setHelmet(pumpkin);


        // 100 ticks is five seconds at the normal 20 ticks per second. If death, kick or quit
        // already removed the entry, the early return keeps this task from overwriting whatever
        // the player now wears.
        Bukkit.getScheduler().runTaskLater(CrankedArmor.getInstance(), () -> {
            if (!headless.containsKey(attacked.getUniqueId())) return;
            attacked.getInventory().setHelmet(headless.get(attacked.getUniqueId()));
            attacked.sendMessage(CC.translate("&6&l** HEADLESS ABILITY &7(Expired) &6&l**"));
            headless.remove(attacked.getUniqueId());
        }, 100L);
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onDamageWhileHeadlessed(EntityDamageByEntityEvent event) {
        if (event.getEntity() == null) return;
        if (!(event.getEntity() instanceof Player)) return;
        Player victim = (Player) event.getEntity();
        if (!headless.containsKey(victim.getUniqueId())) return;
        // Any hit from an entity on a headless player goes through the shared damage handler with
        // 30 under the HeadlessAbilityDmg tag; HIGHEST priority lets lower-priority listeners
        // adjust the event first.
        CrankedUtils.instance.getDamageHandler().increaseDamage(30D, event, "HeadlessAbilityDmg");
    }

    @EventHandler(priority = EventPriority.LOWEST)
    public void onDeath(PlayerDeathEvent event) {
        // The saved helmet is added to the drops and jack-o'-lantern stacks are removed so the
        // temporary helmet is not dropped; the slot is cleared and the entry removed so the
        // pending restore task does nothing.
        if (headless.containsKey(event.getEntity().getUniqueId())) {
            ItemStack originalHelmet = headless.get(event.getEntity().getUniqueId());
            if (originalHelmet != null) {
                event.getDrops().add(originalHelmet);
            }
            event.getDrops().removeIf(item -> item.getType() == Material.JACK_O_LANTERN);
            event.getEntity().getInventory().setHelmet(null);
            headless.remove(event.getEntity().getUniqueId());
        }
    }

    @EventHandler(priority = EventPriority.LOWEST)
    public void onKick(PlayerKickEvent event) {
        if (headless.containsKey(event.getPlayer().getUniqueId())) {
            // Puts the saved helmet back and drops the entry so the pumpkin is not left on a
            // player who is disconnected; the scheduled task then returns early.
            event.getPlayer().getInventory().setHelmet(headless.get(event.getPlayer().getUniqueId()));
            headless.remove(event.getPlayer().getUniqueId());
        }
    }

    @EventHandler(priority = EventPriority.LOWEST)
    public void onQuit(PlayerQuitEvent event) {
        if (headless.containsKey(event.getPlayer().getUniqueId())) {
            event.getPlayer().getInventory().setHelmet(headless.get(event.getPlayer().getUniqueId()));
            headless.remove(event.getPlayer().getUniqueId());
        }
    }

    @EventHandler(priority = EventPriority.LOWEST)
    public void onArmorSwitch(PlayerInteractEvent event) {
        if (!headless.containsKey(event.getPlayer().getUniqueId())) return;
        if (event.getItem() == null) return;
        // Blocks right-click equipping of any held item whose material name ends in _HELMET, so
        // the pumpkin cannot be swapped out by hand.
        if (!event.getItem().getType().name().endsWith("_HELMET")) return;
        event.setCancelled(true);
    }

    @EventHandler
    public void onClickHelmet(InventoryClickEvent event) {
        // Slot 39 of a player inventory is the helmet slot; clicks there in the player's own
        // inventory are cancelled while they are headless.
        if (headless.containsKey(event.getWhoClicked().getUniqueId()) && event.getClickedInventory() == event.getWhoClicked().getInventory() && event.getSlot() == 39) {
            event.setCancelled(true);
        }
    }
}

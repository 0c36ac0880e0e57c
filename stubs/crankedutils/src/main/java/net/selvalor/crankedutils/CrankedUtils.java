// Stand-in for the CrankedUtils plug-in: owns the damage handler and cache manager, fires ArmorEquipEvent.
package net.selvalor.crankedutils;

import net.selvalor.crankedutils.events.ArmorEquipEvent;
import net.selvalor.crankedutils.utils.DamageHandler;
import net.selvalor.crankedutils.utils.PotionEffectUtils;
import net.selvalor.crankedutils.utils.cache.CacheManager;
import net.selvalor.crankedutils.utils.items.ItemUtils;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.java.JavaPlugin;

public class CrankedUtils extends JavaPlugin implements Listener {
    public static CrankedUtils instance;
    private final DamageHandler damageHandler = new DamageHandler();

    public CrankedUtils() {
        instance = this; // set before any dependent plug-in loads or enables
    }

    public static CrankedUtils getInstance() {
        return instance;
    }

    public DamageHandler getDamageHandler() {
        return damageHandler;
    }

    public CacheManager getCacheManager() {
        return CacheManager.getInstance();
    }

    @Override
    public void onEnable() {
        getServer().getPluginManager().registerEvents(this, this);
        getServer().getScheduler().runTaskTimer(this, PotionEffectUtils::tick, 1L, 1L);
    }

    // Worn armour may change: a click on an armour slot (player inventory slots 36-39) or a shift-click of armour.
    @EventHandler(priority = EventPriority.MONITOR)
    public void onInventoryClick(InventoryClickEvent event) {
        if (!(event.getWhoClicked() instanceof Player player)) return;
        if ((event.getClickedInventory() instanceof PlayerInventory && event.getSlot() >= 36)
                || (event.getAction() == InventoryAction.MOVE_TO_OTHER_INVENTORY && ItemUtils.isArmor(event.getCurrentItem()))) {
            getServer().getPluginManager().callEvent(new ArmorEquipEvent(player));
        }
    }

    // Right-clicking with an armour piece in hand equips it.
    @EventHandler(priority = EventPriority.MONITOR)
    public void onInteract(PlayerInteractEvent event) {
        if ((event.getAction() == Action.RIGHT_CLICK_AIR || event.getAction() == Action.RIGHT_CLICK_BLOCK)
                && ItemUtils.isArmor(event.getItem())) {
            getServer().getPluginManager().callEvent(new ArmorEquipEvent(event.getPlayer()));
        }
    }
}

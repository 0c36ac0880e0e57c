package net.selvalor.crankedarmor.listeners;

import java.util.Arrays;
import java.util.List;

import net.selvalor.crankedarmor.CrankedArmorAPI;
import net.selvalor.crankedutils.utils.items.ItemUtils;

import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

/**
 * Cancels interactions with a hoe that is a registered weapon, so a weapon hoe cannot perform its
 * vanilla block action.
 */
public class AntiHarvesterListener implements Listener {

    private static final List<Material> disallowedMaterials = Arrays.asList(
            Material.DIRT,
            Material.GRASS
    );

    @EventHandler
    public void onHarvest(PlayerInteractEvent event) {
        if (event.getClickedBlock() == null) {
            return;
        }

        if (event.getPlayer() == null) {
            return;
        }

        if (ItemUtils.isAirOrNull(event.getItem())) {
            return;
        }

        // Matches any material name ending in "_HOE", so every hoe tier counts.
        if (!event.getItem().getType().name().endsWith("_HOE")) {
            return;
        }

        // Right-clicking any block but dirt or grass is let through, even with a weapon hoe.
        // Tilling and every other action fall through to the weapon check.
        if (event.getAction() == Action.RIGHT_CLICK_BLOCK) {
            if (!disallowedMaterials.contains(event.getClickedBlock().getType())) {
                return;
            }
        }

        if (!CrankedArmorAPI.isWeapon(event.getItem())) {
            //only hoes that are set weapons get their interaction blocked
            return;
        }

        event.setCancelled(true);
    }
}

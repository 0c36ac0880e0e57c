// Stand-in for the CrankedUtils plug-in: triumph-gui helpers.
package net.selvalor.crankedutils.utils;

import dev.triumphteam.gui.guis.GuiItem;
import net.selvalor.crankedutils.utils.items.ItemBuilder;
import org.bukkit.Material;

public class GuiUtil {
    /** A blank-named grey glass pane whose click does nothing. */
    public static GuiItem createFillerGuiItem() {
        return new GuiItem(new ItemBuilder(Material.STAINED_GLASS_PANE, " ").setDurability((short) 7).build(),
                event -> event.setCancelled(true));
    }
}

// Stand-in for the Minecraft server (Bukkit 1.8.8 API): an event's handler list. The plugin manager keeps the
// handlers itself and dispatches by parameter type, which is what Bukkit's per-class lists amount to.
package org.bukkit.event;

import org.bukkit.Bukkit;
import org.bukkit.plugin.SimplePluginManager;

public class HandlerList {
    /** Drops every handler of the listener, whatever its event. */
    public static void unregisterAll(Listener listener) {
        ((SimplePluginManager) Bukkit.getPluginManager()).unregisterEvents(listener);
    }
}

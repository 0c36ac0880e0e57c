// Stand-in for the Minecraft server (Bukkit 1.8.8 API): the plug-ins and their event handlers.
package org.bukkit.plugin;

import org.bukkit.event.Event;
import org.bukkit.event.Listener;

public interface PluginManager {
    Plugin getPlugin(String name);

    Plugin[] getPlugins();

    void enablePlugin(Plugin plugin);

    void disablePlugin(Plugin plugin);

    void disablePlugins();

    void callEvent(Event event);

    void registerEvents(Listener listener, Plugin plugin);
}

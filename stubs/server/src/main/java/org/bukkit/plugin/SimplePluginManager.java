// Stand-in for the Minecraft server (Bukkit 1.8.8 API): the plugin manager; events go to every handler whose
// parameter accepts them, LOWEST..MONITOR, then in registration order.
package org.bukkit.plugin;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;

import org.bukkit.Server;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.server.PluginDisableEvent;
import org.bukkit.plugin.java.JavaPluginLoader;

public final class SimplePluginManager implements PluginManager {
    private final Server server;
    private final JavaPluginLoader loader;
    private final List<Plugin> plugins = new ArrayList<>();
    private final List<Handler> handlers = new ArrayList<>();

    private record Handler(Listener listener, Plugin plugin, Method method, EventHandler info) {
    }

    public SimplePluginManager(Server server) {
        this.server = server;
        this.loader = new JavaPluginLoader(server);
    }

    /** Creates the plug-in's main class and runs its onLoad. */
    public Plugin loadPlugin(PluginDescriptionFile description, File dataFolder) {
        Plugin plugin = loader.loadPlugin(description, dataFolder);
        plugins.add(plugin);
        plugin.onLoad();
        return plugin;
    }

    @Override
    public Plugin getPlugin(String name) {
        return plugins.stream().filter(p -> p.getName().equals(name)).findFirst().orElse(null);
    }

    @Override
    public Plugin[] getPlugins() {
        return plugins.toArray(new Plugin[0]);
    }

    @Override
    public void enablePlugin(Plugin plugin) {
        if (plugin.isEnabled()) return;
        try {
            loader.enablePlugin(plugin);
        } catch (Throwable e) {
            server.getLogger().log(Level.SEVERE, "Error occurred while enabling " + plugin.getDescription().getFullName() + " (Is it up to date?)", e);
            // Bukkit only logs an onEnable that throws and leaves the plug-in enabled; here the
            // plug-in is disabled again, which runs onDisable and fires a PluginDisableEvent.
            disablePlugin(plugin);
        }
    }

    @Override
    public void disablePlugin(Plugin plugin) {
        if (!plugin.isEnabled()) return;
        try {
            callEvent(new PluginDisableEvent(plugin));
            loader.disablePlugin(plugin);
        } catch (Throwable e) {
            server.getLogger().log(Level.SEVERE, "Error occurred while disabling " + plugin.getDescription().getFullName() + " (Is it up to date?)", e);
        }
        server.getScheduler().cancelTasks(plugin);
        handlers.removeIf(handler -> handler.plugin == plugin);
    }

    @Override
    public void disablePlugins() {
        for (int i = plugins.size() - 1; i >= 0; i--) disablePlugin(plugins.get(i));
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        if (!plugin.isEnabled()) throw new IllegalPluginAccessException("Plugin attempted to register " + listener + " while not enabled");
        Set<Method> methods = new LinkedHashSet<>(Arrays.asList(listener.getClass().getMethods()));
        methods.addAll(Arrays.asList(listener.getClass().getDeclaredMethods()));
        for (Method method : methods) {
            EventHandler info = method.getAnnotation(EventHandler.class);
            if (info == null || method.isBridge() || method.isSynthetic() || method.getParameterCount() != 1
                    || !Event.class.isAssignableFrom(method.getParameterTypes()[0])) continue;
            method.setAccessible(true);
            handlers.add(new Handler(listener, plugin, method, info));
        }
    }

    public void unregisterEvents(Listener listener) {
        handlers.removeIf(handler -> handler.listener == listener);
    }

    @Override
    public void callEvent(Event event) {
        // Any handler whose parameter type accepts the event runs, so one taking a parent event
        // class also gets its subclasses; Bukkit files handlers under their class's HandlerList
        // and rejects a class without one.
        List<Handler> matching = handlers.stream().filter(h -> h.method.getParameterTypes()[0].isInstance(event))
                .sorted(Comparator.comparing(h -> h.info.priority())).toList();
        for (Handler handler : matching) {
            if (handler.info.ignoreCancelled() && event instanceof Cancellable c && c.isCancelled()) continue;
            try {
                handler.method.invoke(handler.listener, event);
            } catch (InvocationTargetException e) {
                server.getLogger().log(Level.SEVERE, "Could not pass event " + event.getEventName() + " to "
                        + handler.plugin.getDescription().getFullName(), e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}

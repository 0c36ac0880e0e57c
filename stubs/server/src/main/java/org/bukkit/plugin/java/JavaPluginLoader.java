// Stand-in for the Minecraft server (Bukkit 1.8.8 API): creates plug-ins from their main class on the class
// path and switches them on and off.
package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.Server;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public final class JavaPluginLoader {
    private static JavaPluginLoader loading;
    private static PluginDescriptionFile loadingDescription;
    private static File loadingFolder;
    private final Server server;

    public JavaPluginLoader(Server server) {
        this.server = server;
    }

    /** Instantiates the main class; JavaPlugin's constructor takes its server, description and folder from here. */
    public Plugin loadPlugin(PluginDescriptionFile description, File dataFolder) {
        loading = this;
        loadingDescription = description;
        loadingFolder = dataFolder;
        try {
            return Class.forName(description.getMain()).asSubclass(JavaPlugin.class).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | ClassCastException e) {
            throw new IllegalArgumentException("Cannot load " + description.getFullName(), e);
        } finally {
            loading = null;
        }
    }

    static void initialize(JavaPlugin plugin) {
        if (loading == null) throw new IllegalStateException("JavaPlugin requires " + JavaPluginLoader.class.getName());
        plugin.init(loading.server, loadingDescription, loadingFolder);
    }

    /**
     * Bukkit's loader also catches and logs a failing onEnable and then fires a PluginEnableEvent;
     * this only switches the state.
     */
    public void enablePlugin(Plugin plugin) {
        ((JavaPlugin) plugin).setEnabled(true);
    }

    public void disablePlugin(Plugin plugin) {
        ((JavaPlugin) plugin).setEnabled(false);
    }
}

// Stand-in for the Minecraft server (Bukkit 1.8.8 API): the base class of plug-ins.
package org.bukkit.plugin.java;

import java.io.File;
import java.net.URL;
import java.security.CodeSource;
import java.util.Objects;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {
    private boolean isEnabled;
    private Server server;
    private PluginDescriptionFile description;
    private File dataFolder;
    private Logger logger;

    public JavaPlugin() {
        JavaPluginLoader.initialize(this);
    }

    final void init(Server server, PluginDescriptionFile description, File dataFolder) {
        this.server = server;
        this.description = description;
        this.dataFolder = dataFolder;
        // Bukkit's PluginLogger puts the plug-in's name in brackets before each message; this
        // logger, named after the plug-in, adds no prefix.
        this.logger = Logger.getLogger(description.getName());
    }

    @Override
    public final String getName() {
        return description.getName();
    }

    @Override
    public final PluginDescriptionFile getDescription() {
        return description;
    }

    @Override
    public final File getDataFolder() {
        return dataFolder;
    }

    @Override
    public Logger getLogger() {
        return logger;
    }

    @Override
    public final Server getServer() {
        return server;
    }

    @Override
    public final boolean isEnabled() {
        return isEnabled;
    }

    protected final void setEnabled(boolean enabled) {
        if (isEnabled == enabled) return;
        isEnabled = enabled;
        if (enabled) onEnable();
        else onDisable();
    }

    @Override
    public void onLoad() {
    }

    @Override
    public void onEnable() {
    }

    @Override
    public void onDisable() {
    }

    @Override
    public String toString() {
        return description.getFullName();
    }

    /**
     * The plug-in whose jar or classes folder holds the class. A class from none of them is a library that a real
     * server would find shaded into the plug-in using it, so the first caller on the stack from a plug-in decides.
     */
    public static JavaPlugin getProvidingPlugin(Class<?> clazz) {
        // Bukkit reads the owner off the class's PluginClassLoader and throws for a class from any
        // other loader, with no stack walk.
        JavaPlugin plugin = ownerOf(clazz);
        if (plugin == null) {
            plugin = StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE)
                    .walk(frames -> frames.map(f -> ownerOf(f.getDeclaringClass())).filter(Objects::nonNull).findFirst().orElse(null));
        }
        if (plugin == null) throw new IllegalArgumentException(clazz + " is not provided by a plug-in");
        return plugin;
    }

    private static JavaPlugin ownerOf(Class<?> clazz) {
        String source = codeSource(clazz);
        if (source == null) return null;
        for (Plugin plugin : Bukkit.getPluginManager().getPlugins()) {
            if (plugin instanceof JavaPlugin javaPlugin && source.equals(codeSource(javaPlugin.getClass()))) return javaPlugin;
        }
        return null;
    }

    private static String codeSource(Class<?> clazz) {
        CodeSource source = clazz.getProtectionDomain().getCodeSource();
        URL location = source == null ? null : source.getLocation();
        return location == null ? null : location.toString();
    }
}

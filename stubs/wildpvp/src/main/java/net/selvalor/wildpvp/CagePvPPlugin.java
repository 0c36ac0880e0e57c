// Stand-in for the CagePvP plug-in: holds the wild PvP manager.
package net.selvalor.wildpvp;

import org.bukkit.plugin.java.JavaPlugin;

public class CagePvPPlugin extends JavaPlugin {

    private static CagePvPPlugin instance;
    private final WildPvPManager wildPvPManager = new WildPvPManager();

    public CagePvPPlugin() {
        instance = this;
    }

    public static CagePvPPlugin getInstance() {
        return instance;
    }

    public WildPvPManager getWildPvPManager() {
        return wildPvPManager;
    }
}

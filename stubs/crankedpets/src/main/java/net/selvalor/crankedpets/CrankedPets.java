// Stand-in for the CrankedPets plug-in: only its instance is used (as a task owner).
package net.selvalor.crankedpets;

import org.bukkit.plugin.java.JavaPlugin;

public class CrankedPets extends JavaPlugin {

    private static CrankedPets instance;

    public CrankedPets() {
        instance = this;
    }

    public static CrankedPets getInstance() {
        return instance;
    }
}

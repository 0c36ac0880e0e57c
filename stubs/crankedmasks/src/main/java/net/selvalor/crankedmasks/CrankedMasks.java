// Stand-in for the CrankedMasks plug-in: holds the masks register.
package net.selvalor.crankedmasks;

import net.selvalor.crankedmasks.struct.MasksRegister;
import org.bukkit.plugin.java.JavaPlugin;

public class CrankedMasks extends JavaPlugin {

    private static CrankedMasks instance;
    private final MasksRegister masksRegister = new MasksRegister();

    public CrankedMasks() {
        instance = this;
    }

    public static CrankedMasks getInstance() {
        return instance;
    }

    public MasksRegister getMasksRegister() {
        return masksRegister;
    }
}

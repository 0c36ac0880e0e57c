// Stand-in for the CrankedUtils plug-in: a named cooldown lasting a number of seconds from its creation.
package net.selvalor.crankedutils.utils.cache.cooldown;

import net.selvalor.crankedutils.utils.cache.Cache;

public class CurrentCooldown extends Cache {
    private final long endMillis;

    public CurrentCooldown(String name, int seconds) {
        super(name);
        this.endMillis = System.currentTimeMillis() + seconds * 1000L;
    }

    public boolean isActive() {
        return getRemainingMillis() > 0;
    }

    public long getRemainingMillis() {
        return Math.max(0, endMillis - System.currentTimeMillis());
    }
}

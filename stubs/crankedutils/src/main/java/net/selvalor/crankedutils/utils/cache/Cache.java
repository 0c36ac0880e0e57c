// Stand-in for the CrankedUtils plug-in: base of every per-player cache, stored under its name.
package net.selvalor.crankedutils.utils.cache;

public abstract class Cache {
    private final String name;

    protected Cache(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
